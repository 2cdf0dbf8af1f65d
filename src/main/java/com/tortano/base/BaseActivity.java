/*
 * An Activity base whose onCreate runs a fixed setup chain of layout, presenter, views and then
 * data, each a hook that subclasses override. It also sends result callbacks through random
 * request codes kept in a SparseArray, reads intent extras, hides the soft keyboard, and lets
 * resumed BaseFragments claim key-down events before normal dispatch.
 */
package com.tortano.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tortano.base.action.ClickAction;
import com.tortano.base.action.HandlerAction;

import java.io.Serializable;
import java.util.Random;

/**
 * Activity 基类：布局、初始化顺序、点击、参数读取、带回调的 startActivityForResult
 */
public abstract class BaseActivity extends AppCompatActivity
        implements HandlerAction, ClickAction {

    /** 请求码 → 结果回调 */
    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>(1);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    /**
     * 初始化顺序：布局 → presenter → 控件 → 数据
     */
    protected void initActivity() {
        // The layout is set first so initView can find its views, and the presenter exists before
        // initView and initData run, so both may use it.
        initLayout();
        initPresenter();
        initView();
        initData();
    }

    protected void initLayout() {
        // A layout id of 0 or less skips setContentView entirely.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected void initPresenter() {
    }

    /** 布局 id */
    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 和 setContentView 对应的容器
     */
    public ViewGroup getContentView() {
        return findViewById(Window.ID_ANDROID_CONTENT);
    }

    /**
     * Reads from the launching intent; a missing extra yields defaultValue.
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        return getIntent().getBooleanExtra(name, defaultValue);
    }

    public Serializable getSerializable(String name) {
        return getIntent().getSerializableExtra(name);
    }


    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        hideKeyboard(getCurrentFocus());
    }

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public void hideKeyboard(View view) {
        // A null view, for example when nothing has focus in hideSoftKeyboard, returns early with
        // nothing to hide.
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 启动并在返回时回调结果，请求码随机生成（FragmentActivity 只接受低 16 位）
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        int requestCode;
        Random random = new Random();
        // nextInt(0xFFFF) returns 0 to 65534, so codes range from 1 to 65535; a draw of 41 gives
        // code 42. The loop draws again while that code still has a pending callback, so two
        // outstanding requests never share a slot.
        do {
            requestCode = random.nextInt(0xFFFF) + 1;
        } while (mActivityCallbacks.get(requestCode) != null);
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only codes issued by the callback overload are in the map. The entry is removed before
        // the callback runs, so the callback fires once and its code can be drawn again; unknown
        // codes go to super.
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback != null) {
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 按键先交给可见的 BaseFragment 处理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is offered to fragments. The first resumed BaseFragment that
            // returns true consumes the event and the activity's own dispatch never sees it, while
            // up events always go to super.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseFragment && fragment.isResumed()
                        && ((BaseFragment<?>) fragment).onKeyDown(event.getKeyCode(), event)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // removeCallbacks from HandlerAction runs before super.onDestroy.
        removeCallbacks();
        super.onDestroy();
    }

    /**
     * startActivityForResult 的结果回调
     */
    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
