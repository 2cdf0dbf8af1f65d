/*
 * Contract for one dot: the view added to the grid, plus a setter taking the state constants
 * below.
 */
package com.tortano.widget.lock;

import android.view.View;

/**
 * 手势密码中的一个点
 */
public interface ILockView {

    /** 未选中 */
    int STATE_NORMAL = 0;
    /** 已连接 */
    int STATE_SELECTED = 1;
    /** 手势错误 */
    int STATE_ERROR = 2;

    View getView();

    void setState(int state);
}
