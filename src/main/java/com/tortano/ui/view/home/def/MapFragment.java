/*
 * Shows a single map web page in a BrowserView beneath a title bar emptied of its children.
 * initData fits the title bar below the status bar, installs the two inner clients and only then
 * loads the page, so the first load's start is already observed. The clients drive one
 * ProgressBar: it becomes visible when a page starts, updates as progress arrives, and hides when
 * the page finishes.
 */
package com.tortano.ui.view.home.def;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tortano.R;
import com.tortano.app.AbsTitleFragment;
import com.tortano.widget.BrowserView;

public final class MapFragment extends AbsTitleFragment<HomeDefaultActivity> {

    private TitleBar mTitleBar;

    private BrowserView mWebView;
    private ProgressBar mProgressBar;


    @Override
    protected void initView() {
        super.initView();
        mIsNeedCheckToken = false;
        findView();
    }

    private void findView() {
        mTitleBar = findViewById(R.id.fragment_TitleBar);

        mWebView = findViewById(R.id.fragment_map_wv);
        mProgressBar = findViewById(R.id.pb_browser_progress);
    }

    @Override
    protected void initData() {
        // The title bar's own children are removed; it stays only to take the status-bar padding
        // set next.
        mTitleBar.removeAllViews();
        // 给 TitleBar 设置顶部内边距，避开状态栏
        ImmersionBar.setTitleBar(this, mTitleBar);
        // statusBarDarkFont(false) keeps light status-bar icons over the page.
        getStatusBarConfig().statusBarDarkFont(false).init();
        mWebView.setBrowserViewClient(new MyBrowserViewClient());
        mWebView.setBrowserChromeClient(new MyBrowserChromeClient(mWebView));
        mWebView.loadUrl("https://map.example/#/live");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xd_fragment_home_map;
    }

    @Override
    protected void getNewData() {

    }

    private class MyBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
        }

    }

    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress is the WebView's load percentage, from 0 to 100.
            mProgressBar.setProgress(newProgress);
        }
    }

}
