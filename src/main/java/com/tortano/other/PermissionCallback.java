/*
 * Supplies a default onDenied that shows a permission-rejected toast for every denial, permanent
 * or not; subclasses supply the remaining callbacks.
 */
package com.tortano.other;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;
import com.tortano.R;

import java.util.List;

/**
 * 权限申请回调：被拒绝时默认提示用户
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        ToastUtils.show(R.string.common_permission_reject_hint);
    }
}
