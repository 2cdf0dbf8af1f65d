/*
 * Finds the device's current address and hands it to every registered OnLocationListener.
 * getLocation checks location permission and picks the most accurate last-known fix among enabled
 * providers. It reverse-geocodes that fix to one Address and delivers it on the top Activity's UI
 * thread. Without permission or providers, it shows a dialog on the top Activity asking for
 * permission. A refusal, an empty result or a geocoder error delivers a fixed default address
 * instead. Listeners must be registered before a result arrives, since delivery iterates the
 * listener set.
 */
package com.tortano.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tortano.R;
import com.tortano.base.BaseDialog;
import com.tortano.base.action.HandlerAction;
import com.tortano.base.action.ResourcesAction;
import com.tortano.other.PermissionCallback;
import com.tortano.ui.dialog.MessageDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class AddressManager implements ResourcesAction, HandlerAction {

    private static volatile AddressManager mAddressManager;

    public static AddressManager getInstance() {
        if (mAddressManager == null) {
            synchronized (DataManager.class) {
                if (mAddressManager == null) {
                    mAddressManager = new AddressManager();
                }
            }
        }
        return mAddressManager;
    }

    private AddressManager() {

    }

    private HashSet<OnLocationListener> listenerList;
    private Activity mLastActivity;
    private BaseDialog mDialog;
    /**
     * Counts created dialogs; once one exists, an empty provider list no longer opens the
     * permission dialog.
     */
    private int requestNum = 0;

    private void createDialog() {
        requestNum = requestNum + 1;
        mDialog = new MessageDialog.Builder(mLastActivity)
                .setMessage(R.string.common_permission_hint_location_for_weather)
                .setConfirm(R.string.common_web_location_permission_allow)
                .setCancel(R.string.common_web_location_permission_reject)
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        //去申请定位权限
                        XXPermissions.with(mLastActivity)
                                // 申请定位精确权限
                                .permission(Permission.ACCESS_FINE_LOCATION)
                                // 申请定位模糊权限
                                .permission(Permission.ACCESS_COARSE_LOCATION)
                                .request(new PermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // all is false when only part of the request was granted,
                                        // and then nothing is delivered.
                                        if (all) {
                                            getLocation();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        super.onDenied(permissions, never);
                                        //给个默认地址
                                        setDefAddress();
                                    }
                                });
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        //给个默认地址
                        setDefAddress();
                    }
                }).create();
        mDialog.show();
    }

    //获取权限
    private void getLocationPermission() {
        // For the same top Activity, the existing dialog is shown again instead of a new one being
        // built, so repeated requests do not stack dialogs.
        if (ActivityManager.getInstance().getTopActivity().equals(mLastActivity)) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } else {
            mLastActivity = ActivityManager.getInstance().getTopActivity();
            createDialog();
        }
    }

    //设置一个默认地址
    private void setDefAddress() {
        List<Address> addressList = new ArrayList<>();
        // The default address uses the device locale and has only the admin area and locality set.
        Address address = new Address(Locale.getDefault());
        address.setAdminArea("北京市");
        address.setLocality("北京市市辖区");
        addressList.add(address);
        for (OnLocationListener listener : listenerList) {
            listener.getAddress(addressList);
        }
    }

    /**
     * 获取当前位置
     */
    @SuppressLint("MissingPermission")
    public void getLocation() {
        if (XXPermissions.isGranted(getContext(), Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)) {
            // The provider scan and geocoding run in a task posted through HandlerAction rather
            // than inside this call, so results come back through the listeners.
            post(() -> {
                LocationManager locationManager = getSystemService(LocationManager.class);
                List<String> providers = locationManager.getProviders(true);
                // With an empty provider list, the dialog opens only if none was created yet.
                // Otherwise the loop finds nothing and listeners get the default address.
                if ((providers == null || providers.size() <= 0) && requestNum < 1) {
                    //没有获取到数据 去获取权限
                    getLocationPermission();
                } else {
                    Location location = null;
                    for (String provider : providers) {
                        Location l = locationManager.getLastKnownLocation(provider);
                        if (l == null) {
                            continue;
                        }
                        // Accuracy is a radius in metres, so the smaller value wins: a 5 m GPS fix
                        // beats a 30 m network fix.
                        if (location == null || l.getAccuracy() < location.getAccuracy()) {
                            location = l;
                        }
                    }
                    try {
                        List<Address> addressList = new ArrayList<>();
                        if (location != null) {
                            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
                            // Asks for at most one result; an empty list from the geocoder falls
                            // through to the default address in setAddress.
                            addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        }
                        setAddress(addressList);
                    } catch (IOException e) {
                        // On a geocoder IOException listeners get the default address.
                        e.printStackTrace();
                        setAddress(new ArrayList<>());
                    }
                }
            });
        } else {
            //去获取权限
            getLocationPermission();
        }
    }

    //设置返回数据
    private void setAddress(List<Address> data) {
        // Runs on the top Activity's UI thread, so listeners may update views.
        ActivityManager.getInstance().getTopActivity().runOnUiThread(() -> {
            if (data == null || data.size() == 0) {
                setDefAddress();
            } else {
                for (OnLocationListener listener : listenerList) {
                    listener.getAddress(data);
                }
            }
        });
    }

    private void getAddress(Location location) {

    }

    @Override
    public Context getContext() {
        // The context is the Application, so the system service and the geocoder are not tied to
        // one Activity.
        return ActivityManager.getInstance().getApplication();
    }

    /**
     * Receives either the geocoded list or the one default address. The method has an empty
     * default body, so a listener need not override it.
     */
    public interface OnLocationListener {

        //接受当前位置
        default void getAddress(List<Address> addressList) {

        }
    }

    //把回调放在一个集合里面
    public synchronized AddressManager setOnLocationListener(OnLocationListener listener) {
        // Creates the set lazily under the lock. A HashSet keeps one entry per listener, so adding
        // the same listener twice delivers to it once.
        if (listenerList == null) {
            listenerList = new HashSet<>();
        }
        listenerList.add(listener);
        // Returns this so registration can chain into getLocation.
        return this;
    }

    public void removeLocationListener(OnLocationListener listener) {
        // A null listener, or no set yet, is ignored.
        if (listenerList != null && listener != null) {
            listenerList.remove(listener);
        }
    }
}
