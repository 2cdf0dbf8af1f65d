/*
 * A Fragment base that inflates its layout in onCreateView but puts off presenter, view and data
 * setup until the first onResume after each view creation. It keeps the host activity between
 * attach and detach for hiding the keyboard, finishing, and result-callback launches, and it
 * receives key-down events from BaseActivity's dispatch.
 */
package com.tortano.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tortano.base.action.ClickAction;
import com.tortano.base.action.HandlerAction;
import com.tortano.base.action.ResourcesAction;

/**
 * Fragment 基类：布局、初始化顺序（presenter → 控件 → 数据）、点击、宿主 Activity
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements ResourcesAction, HandlerAction, ClickAction {

    private A mActivity;
    private boolean mLoaded;
    private View mRootView;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A is erased to BaseActivity, so a host that is not a BaseActivity throws
        // ClassCastException here.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 or less returns null, giving a fragment with no view; findViewById then
        // always returns null.
        mRootView = getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
        return mRootView;
    }

    /**
     * 懒加载：第一次 onResume 时才初始化，ViewPager 只让当前页 resume，相邻页不加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // mLoaded limits setup to once per created view. Because onDestroyView resets it together
        // with the root view, a recreated view, for example after the page leaves a ViewPager's
        // cache, runs setup again on its next resume.
        if (!mLoaded) {
            mLoaded = true;
            initPresenter();
            initView();
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        mLoaded = false;
    }

    protected void initPresenter() {
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 宿主 Activity，未附加时为 null
     */
    public A getAttachActivity() {
        return mActivity;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(@IdRes int id) {
        return mRootView == null ? null : (V) mRootView.findViewById(id);
    }


    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public void hideKeyboard(View view) {
        if (mActivity != null) {
            mActivity.hideKeyboard(view);
        }
    }

    /**
     * 按键事件，由 BaseActivity 分发，返回 true 表示已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, BaseActivity.OnActivityCallback callback) {
        mActivity.startActivityForResult(new Intent(mActivity, clazz), callback);
    }

    /**
     * 关闭宿主 Activity
     */
    public void finish() {
        // Skips when detached or already finishing, so repeated calls finish the activity only
        // once.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public void onDestroy() {
        removeCallbacks();
        super.onDestroy();
    }
}
