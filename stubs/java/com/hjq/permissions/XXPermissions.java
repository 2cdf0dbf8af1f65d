// STUB: stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves. Written from the app's callers.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the XXPermissions library (com.hjq.permissions, not served by any registry here).
 * Written from its callers: isGranted(Context, ...) checks, and
 * with(activity).permission(...).request(callback) asks Android's runtime permissions through a
 * headless fragment and reports granted / denied. MANAGE_EXTERNAL_STORAGE is the all-files
 * setting page from Android 11 on, and the two storage permissions below it.
 */
public final class XXPermissions {

    private final Activity mActivity;
    private final Set<String> mPermissions = new LinkedHashSet<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGrantedOne(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGrantedOne(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        for (String runtime : toRuntime(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.checkSelfPermission(runtime) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 申请时真正要向系统请求的运行时权限 */
    private static List<String> toRuntime(String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Collections.emptyList()
                    : Arrays.asList(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Collections.singletonList(permission);
    }

    public void request(OnPermissionCallback callback) {
        // No manifest check is made here; XXPermissions checks in debug builds that each requested
        // permission is declared in the manifest and throws otherwise.
        List<String> requested = new ArrayList<>(mPermissions);
        if (isGranted(mActivity, requested)) {
            callback.onGranted(requested, true);
            return;
        }
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = requested;
        fragment.mCallback = callback;
        FragmentManager manager = mActivity.getFragmentManager();
        manager.beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * 无界面的申请页：先请求运行时权限，再（Android 11 起）打开所有文件访问的设置页，最后汇总结果
     */
    public static final class RequestFragment extends Fragment {

        private static final int CODE_RUNTIME = 1024;
        private static final int CODE_MANAGE_STORAGE = 1025;

        List<String> mPermissions;
        OnPermissionCallback mCallback;
        private boolean mAsked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // 重建后已没有回调，直接移除
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mAsked || mCallback == null) {
                return;
            }
            mAsked = true;
            List<String> runtime = new ArrayList<>();
            for (String permission : mPermissions) {
                for (String name : toRuntime(permission)) {
                    if (!runtime.contains(name) && !isGrantedOne(getActivity(), name)) {
                        runtime.add(name);
                    }
                }
            }
            if (!runtime.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(runtime.toArray(new String[0]), CODE_RUNTIME);
            } else {
                askManageStorage();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == CODE_RUNTIME) {
                askManageStorage();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == CODE_MANAGE_STORAGE) {
                finishRequest();
            }
        }

        private void askManageStorage() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && mPermissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                    && !Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName()));
                try {
                    startActivityForResult(intent, CODE_MANAGE_STORAGE);
                    return;
                } catch (android.content.ActivityNotFoundException e) {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), CODE_MANAGE_STORAGE);
                        return;
                    } catch (android.content.ActivityNotFoundException ignored) {
                        // 没有设置页可以打开，按未授予处理
                    }
                }
            }
            finishRequest();
        }

        private void finishRequest() {
            Activity activity = getActivity();
            OnPermissionCallback callback = mCallback;
            mCallback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (activity == null || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : mPermissions) {
                if (isGrantedOne(activity, permission)) {
                    granted.add(permission);
                    continue;
                }
                denied.add(permission);
                // 被拒绝且系统不再显示申请说明：用户选了"不再询问"
                for (String name : toRuntime(permission)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGrantedOne(activity, name)
                            && !activity.shouldShowRequestPermissionRationale(name)) {
                        never = true;
                    }
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted(granted, true);
                return;
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            }
            callback.onDenied(denied, never);
        }
    }
}
