/*
 * Intercepts the execution of methods annotated with Permissions and runs them only after the
 * requested permissions are granted. The request goes through XXPermissions using the top Activity
 * from ActivityManager. The original body runs later, from the grant callback.
 */
package com.tortano.aop;

import android.app.Activity;

import com.hjq.permissions.XXPermissions;
import com.tortano.manager.ActivityManager;
import com.tortano.other.PermissionCallback;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import java.util.List;

import timber.log.Timber;

/**
 * 权限申请切面：带 {@link Permissions} 注解的方法在权限全部授予后才执行。
 * 已织入的类通过 aspectOf() 取单例并调用 aroundJoinPoint（这里不用 ajc，单例是手写的）。
 */
@Aspect
public final class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 方法切入点
     */
    @Pointcut("execution(@com.tortano.aop.Permissions * *(..))")
    public void method() {
    }

    /**
     * 在连接点进行方法替换
     */
    @Around("method() && @annotation(permissions)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // With no usable Activity the request cannot be shown, so the method body is skipped
            // without notice.
            return;
        }
        XXPermissions.with(activity)
                .permission(permissions.value())
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant also skips the method.
                        if (!all) {
                            return;
                        }
                        try {
                            // 获得权限，执行原方法
                            joinPoint.proceed();
                        } catch (Throwable e) {
                            Timber.e(e);
                        }
                    }
                });
    }
}
