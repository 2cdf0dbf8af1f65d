/*
 * Shows three clearable cache categories (app files, cookie or login state, and cached home-screen
 * data), each as a row whose tap toggles a checkbox, with a size label filled in by initData. The
 * commit button checks each box in turn. App data is cleared from memory at once and from disk on
 * a worker thread. Home data is deleted from Hawk synchronously. The cookie state is reset only
 * after the user confirms a dialog. Each clear path re-runs the matching size getter so its label
 * refreshes.
 */
package com.tortano.ui.view.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.orhanobut.hawk.Hawk;
import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.http.glide.GlideApp;
import com.tortano.manager.CacheDataManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.dialog.MessageDialog;
import com.tortano.ui.view.login.bean.UserLoginBean;

import timber.log.Timber;

/**
 *  清除缓存界面
 */
public final class ClearCacheActivity extends AbsActivity {

    /**
     * Each category has a row layout as the tap target, a checkbox recording whether it will be
     * cleared, and a text view showing its size.
     */
    private LinearLayout mAppLL;
    private AppCompatCheckBox mAppCB;
    private AppCompatTextView mAppTV;

    private LinearLayout mCookieLL;
    private AppCompatCheckBox mCookieCB;
    private AppCompatTextView mCookieTV;

    private LinearLayout mHomeLL;
    private AppCompatCheckBox mHomeCB;
    private AppCompatTextView mHomeTV;

    private AppCompatButton mClearCacheBTN;

    @Override
    protected int getLayoutId() {
        return R.layout.gk_activity_clear_cache;
    }

    @Override
    protected void initView() {
        mIsNeedCheckToken = false;

        mAppLL = findViewById(R.id.activity_clear_cache_app_ll);
        mAppCB = findViewById(R.id.activity_clear_cache_app_cb);
        mAppTV = findViewById(R.id.activity_clear_cache_app_tv);

        mCookieLL = findViewById(R.id.activity_clear_cache_cookie_ll);
        mCookieCB = findViewById(R.id.activity_clear_cache_cookie_cb);
        mCookieTV = findViewById(R.id.activity_clear_cache_cookie_tv);

        mHomeLL = findViewById(R.id.activity_clear_cache_home_ll);
        mHomeCB = findViewById(R.id.activity_clear_cache_home_cb);
        mHomeTV = findViewById(R.id.activity_clear_cache_home_tv);

        mClearCacheBTN = findViewById(R.id.activity_clear_cache_commit_btn);
        // Only the rows and the button get listeners; the checkboxes change state through onClick
        // toggling them, so tapping anywhere on a row flips its box.
        setOnClickListener(mAppLL, mCookieLL, mHomeLL, mClearCacheBTN);
    }

    @Override
    protected void initData() {
        getAppCache();
        // The cookie label is given a fixed size text rather than a measured one; clearCookieCache
        // later replaces it with "0kb".
        getCookieCache("10kb");
        getHomeCache();
    }

    private void getAppCache() {
        // The text comes straight from CacheDataManager's formatted total for this activity; this
        // is called again from clearAppCache after the disk clear finishes.
        mAppTV.setText(CacheDataManager.getTotalCacheSize(getActivity()));
    }

    private void getCookieCache(String size) {
        // Inserts the given size text into the string resource as its format argument.
        mCookieTV.setText(getString(R.string.common_clear_cache_cookie_size, size));
    }

    private void getHomeCache() {
        // Estimates the home cache by concatenating the string form of every value stored under
        // the same eighteen Hawk keys that clearHomeCache deletes; a missing key contributes an
        // empty string, so an empty store yields length 0.
        StringBuffer buffer = new StringBuffer();
        Object noDegree = Hawk.get("GET_COURSE_NO_DEGREE");
        buffer.append(noDegree != null ? noDegree.toString() : "");

        Object courseState = Hawk.get("GET_COURSE_STATE");
        buffer.append(courseState != null ? courseState.toString() : "");

        Object learning1 = Hawk.get("GET_COURSE_LEARNING_1");
        buffer.append(learning1 != null ? learning1.toString() : "");

        Object learning2 = Hawk.get("GET_COURSE_LEARNING_2");
        buffer.append(learning2 != null ? learning2.toString() : "");

        Object favorite = Hawk.get("GET_COURSE_FAVORITE");
        buffer.append(favorite != null ? favorite.toString() : "");

        Object live = Hawk.get("GET_COURSE_LIVE");
        buffer.append(live != null ? live.toString() : "");

        Object open = Hawk.get("GET_COURSE_OPEN");
        buffer.append(open != null ? open.toString() : "");

        Object defBanner = Hawk.get("GET_DEF_BANNER");
        buffer.append(defBanner != null ? defBanner.toString() : "");

        Object recommendCourse = Hawk.get("GET_TJKC");
        buffer.append(recommendCourse != null ? recommendCourse.toString() : "");

        Object newsTabBanner = Hawk.get("GET_HOME_NEWS_TAB_BANNER");
        buffer.append(newsTabBanner != null ? newsTabBanner.toString() : "");

        Object defAdvert = Hawk.get("GET_DEF_ADVERT");
        buffer.append(defAdvert != null ? defAdvert.toString() : "");

        Object advert = Hawk.get("GET_ADVERT");
        buffer.append(advert != null ? advert.toString() : "");

        Object banner = Hawk.get("GET_BANNER");
        buffer.append(banner != null ? banner.toString() : "");

        Object term = Hawk.get("GET_TERM");
        buffer.append(term != null ? term.toString() : "");

        Object todo = Hawk.get("GET_MY_TODO");
        buffer.append(todo != null ? todo.toString() : "");

        Object recommendApp = Hawk.get("GET_RECOMMEND_APP");
        buffer.append(recommendApp != null ? recommendApp.toString() : "");

        Object cert = Hawk.get("GET_CERT");
        buffer.append(cert != null ? cert.toString() : "");

        Object serviceList = Hawk.get("GET_SERVICE_LIST");
        buffer.append(serviceList != null ? serviceList.toString() : "");

        Timber.e(buffer.toString());
        // The figure is a character count of the combined text, not a byte size of the stored
        // data; for example, two values whose text forms are 300 and 724 characters give 1024
        // passed to getFormatSize.
        mHomeTV.setText(CacheDataManager.getFormatSize(buffer.length()));
    }

    private void clearAppCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the memory
        // clear runs here and the disk work moves to a new thread.
        GlideApp.get(getActivity()).clearMemory();
        new Thread(() -> {
            CacheDataManager.clearAllCache(ClearCacheActivity.this);
            GlideApp.get(getActivity()).clearDiskCache();
            // The label update is posted back so the view is touched on the UI thread, after both
            // the app cache and the Glide disk cache have been cleared.
            post(this::getAppCache);
        }).start();
    }

    private void clearCookieCache() {
        // Pushes a new, empty UserLoginBean through StateManager with this activity, then shows
        // 0kb and closes the screen; this runs only from the confirmation dialog's listener.
        StateManager.getInstance().updateStateChangeStatus(this, new UserLoginBean());
        getCookieCache("0kb");
        finish();
    }

    private void clearHomeCache() {
        Hawk.delete("GET_COURSE_NO_DEGREE");
        Hawk.delete("GET_COURSE_STATE");
        Hawk.delete("GET_COURSE_LEARNING_1");
        Hawk.delete("GET_COURSE_LEARNING_2");
        Hawk.delete("GET_COURSE_FAVORITE");
        Hawk.delete("GET_COURSE_LIVE");
        Hawk.delete("GET_COURSE_OPEN");
        Hawk.delete("GET_DEF_BANNER");
        Hawk.delete("GET_TJKC");
        Hawk.delete("GET_HOME_NEWS_TAB_BANNER");
        Hawk.delete("GET_DEF_ADVERT");
        Hawk.delete("GET_ADVERT");
        Hawk.delete("GET_BANNER");
        Hawk.delete("GET_TERM");
        Hawk.delete("GET_MY_TODO");
        Hawk.delete("GET_RECOMMEND_APP");
        Hawk.delete("GET_CERT");
        Hawk.delete("GET_SERVICE_LIST");

        // Recomputes the label after deletion; with every key gone each lookup is null, so the
        // length is 0.
        getHomeCache();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_clear_cache_app_ll:
                mAppCB.setChecked(!mAppCB.isChecked());
                break;
            case R.id.activity_clear_cache_cookie_ll:
                mCookieCB.setChecked(!mCookieCB.isChecked());
                break;
            case R.id.activity_clear_cache_home_ll:
                mHomeCB.setChecked(!mHomeCB.isChecked());
                break;
            case R.id.activity_clear_cache_commit_btn:
                // The three clears are independent. The app and home clears start immediately,
                // while the cookie clear waits for the dialog, so if the user confirms it, the
                // activity finishes after the other two have already started.
                if (mAppCB.isChecked()) {
                    clearAppCache();
                }
                if (mCookieCB.isChecked()) {
                    new MessageDialog.Builder(this)
                            .setMessage(R.string.common_clear_cache_hint_2)
                            .setListener(dialog -> clearCookieCache())
                            .create().show();
                }
                if (mHomeCB.isChecked()) {
                    clearHomeCache();
                }
                break;
            default:
        }
    }
}
