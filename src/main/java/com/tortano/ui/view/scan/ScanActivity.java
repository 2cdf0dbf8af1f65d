/*
 * Opens the HMS scan kit to read a code, then either returns the decoded text to the caller or
 * opens it directly. start refuses to stack a second scanner on one already on top and passes
 * whether the caller wants a result. initData checks camera and image permissions, asks for them
 * through a dialog if needed, and starts scanning once all of them are granted. onActivityResult
 * receives the scan, and parseResult packs its text as result_type 1 or, when hasCallBack is
 * false, hands it to OpenActivityManager; a response without an HmsScan returns result_type 2 with
 * an empty string.
 */
package com.tortano.ui.view.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tortano.R;
import com.tortano.app.AppActivity;
import com.tortano.base.BaseDialog;
import com.tortano.manager.ActivityManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.other.PermissionCallback;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ScanActivity extends AppActivity {

    /**
     * Checked in onActivityResult so that only responses from this scan are parsed.
     */
    private static final int REQUEST_CODE_SCAN_ONE = 0x01;//{@link ScanUtil#startScan(Activity,int,HmsScanAnalyzerOptions)} 启动页面的请求码。

    /**
     * Read from the HAS_CALL_BACK extra in initData; parseResult uses it to decide whether the
     * text is returned or opened here.
     */
    boolean hasCallBack = false;


    public static void start(Context context, boolean callBack) {
        // Returns without launching when a scanner is already on top, so repeated calls open only
        // one screen.
        if (ActivityManager.getInstance().getTopActivity() instanceof ScanActivity) {
            return;
        }
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("HAS_CALL_BACK", callBack);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.a_activity_hms_scan;
    }


    @Override
    protected void initData() {
        // Defaults to true when the extra is missing, so the text is then returned to the caller.
        hasCallBack = getBoolean("HAS_CALL_BACK", true);

        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.CAMERA");
        // From TIRAMISU on the media-image permission is requested; on earlier versions the
        // storage-management permission is requested instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add("android.permission.READ_MEDIA_IMAGES");
        } else {
            permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        }

        // When every listed permission is already granted, the scanner opens at once with no
        // dialog.
        if (XXPermissions.isGranted(this, permissionList)) {
            openRealScan();
        } else {
            new MessageDialog.Builder(this)
                    .setTitle(R.string.common_permission_title_for_web_no)
                    .setMessage(R.string.common_permission_scan)
                    .setConfirm(R.string.common_web_location_permission_allow)
                    .setCancel(R.string.common_web_location_permission_reject)
                    .setCancelable(false)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            XXPermissions.with(getActivity())
                                    .permission(permissionList)
                                    .request(new PermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {//全部被授权时打开扫码
                                            // A partial grant does not open the scanner.
                                            if (all) {
                                                openRealScan();
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            super.onDenied(permissions, never);
                                            // A denial only shows a toast; unlike the reject
                                            // button, it does not finish the activity.
                                            toast(R.string.common_permission_scan_no);
                                        }
                                    });
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            toast(R.string.common_permission_scan_no);
                            // Rejecting closes the screen without setting a result.
                            finish();
                        }
                    })
                    .show();
        }
    }


    private void openRealScan() {
        // Default analyzer options are used, and the scan comes back to onActivityResult with
        // REQUEST_CODE_SCAN_ONE.
        ScanUtil.startScan(this, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().create());
    }


    /**
     * @param requestCode：请求码，与调用startActivityForResult()传入的请求码值一致。
     * @param resultCode：处理结果的状态码。
     * @param data：回传给请求页面的数据。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK code or a missing intent finishes the activity; an intent that is present is
        // still parsed below.
        if (resultCode != RESULT_OK || data == null) {
            finish();
        }
        if ((requestCode == REQUEST_CODE_SCAN_ONE) && (data != null)) {
            HmsScan hmsScan = data.getParcelableExtra(ScanUtil.RESULT);
            if (hmsScan != null) {
                parseResult(hmsScan);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Type 2 with an empty string tells the caller nothing could be read, as opposed
                // to type 1 from parseResult.
                bundle.putInt("result_type", 2);
                bundle.putString("result_string", "");
                toast("解析失败！");
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    private void parseResult(HmsScan hmsScan) {
        String result = hmsScan.getOriginalValue();
        // A scan without an original value shows a toast and returns without setting a result or
        // finishing.
        if (result == null) {
            toast("请扫描/选择正确的二维码");
            return;
        }

        Timber.e("扫描结果 -- %s", result);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 1);
        bundle.putString("result_string", result);
        intent.putExtras(bundle);
        // With a callback the caller receives the text; without one the text is opened as a module
        // with an empty title.
        if (hasCallBack) {
            setResult(RESULT_OK, intent);
        } else {
            OpenActivityManager.getInstance().openApp(new ModuleBean("", result));
        }
        // Both branches end the scan screen once the text has been delivered.
        finish();
    }
}
