package com.tortano.soter;

/**
 * 生物验证结果回调。每个界面只覆写自己用到的方法，其余为空实现。
 */
public interface SoterListener {

    /** 开启指纹验证的结果 */
    default void fingerOpenResult(boolean result) {}

    /** 关闭指纹验证的结果 */
    default void fingerCloseResult(boolean result) {}

    /** 指纹验证的结果 */
    default void fingerVerifyResult(boolean result) {}

    /** 开启面容验证的结果 */
    default void faceOpenResult(boolean result) {}

    /** 关闭面容验证的结果 */
    default void faceCloseResult(boolean result) {}

    /** 面容验证的结果 */
    default void faceVerifyResult(boolean result) {}

    /** 识别到了但不匹配，可以再试 */
    default void notMatching() {}

    /** 失败次数过多，设备被锁定 */
    default void fingerLocked() {}
}
