/*
 * Each test logs in or stays a guest, opens MainActivity and asserts that the pager starts on that
 * role's home page: 0 for a guest, 1 for a teacher, 2 for a student. It then works on that
 * fragment's root view. list() measures and lays out a RecyclerView by hand so that its view
 * holders can be looked up by position. tap() clicks a view and returns the intent MainActivity
 * started, and redirect() asserts that the intent opens WebActivity and returns its module's URL.
 * The counts, texts and URL endings asserted are the data the server serves for each account.
 */
package com.tortano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tortano.base.FragmentPagerAdapter;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.course.CourseNoDegreeListActivity;
import com.tortano.ui.view.home.MessageListActivity;
import com.tortano.ui.view.news.NewsActivity;
import com.tortano.ui.view.service.ServiceActivity;
import com.tortano.ui.view.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of each role on MainActivity against the stand-in: its sections and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTabsTest extends CampusTestCase {

    /**
     * Kept in a field so that closeMain can destroy the activity after each test, including a
     * failed one.
     */
    private ActivityController<MainActivity> mMain;

    @After
    public void closeMain() {
        // Null when a test failed before openHome built the activity.
        if (mMain != null) mMain.pause().stop().destroy();
    }

    /** Opens MainActivity and returns the root view of its current (home) page. */
    private View openHome(int page) throws Exception {
        // The 1500 ms idle gives the home page time to load its sections before the views are
        // read.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        AppStart.idle(1500);
        ViewPager pager = mMain.get().findViewById(R.id.main_svp);
        assertEquals(page, pager.getCurrentItem());
        // The fragment is taken from the app's own pager adapter at the expected index; its view
        // is the page's root.
        Fragment home = ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(page);
        return home.getView();
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // The width is fixed at exactly 1080 and the height is allowed up to 4000, so each row of
        // these short lists gets a view; findViewHolderForAdapterPosition depends on this layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private Intent tap(View view) throws Exception {
        view.performClick();
        // Each tap is expected to start one screen from MainActivity, and that screen's intent is
        // returned.
        return AppStart.waitForNext(mMain.get());
    }

    private static String redirect(Intent web) {
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Web screens receive a ModuleBean under KEY_WEB_CONTENT; its redirect is the URL the
        // callers check.
        return web.<ModuleBean>getParcelableExtra(OpenActivityManager.KEY_WEB_CONTENT).getRedirect();
    }

    @Test
    public void guestHomeShowsItsSectionsAndOpensTheirScreens() throws Exception {
        View home = openHome(0);
        // For a guest the banner is shown and the home title is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_home_banner_root_rfl).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_title_v).getVisibility());
        // the banner's current page opens its public module
        ViewPager2 pages = (ViewPager2) ((ViewGroup) home.findViewById(R.id.fragment_home_banner)).getChildAt(0);
        View page = ((RecyclerView) pages.getChildAt(0)).getLayoutManager().findViewByPosition(pages.getCurrentItem());
        String banner = redirect(tap(page));
        // Either banner URL is accepted because the current page is not fixed; the actual URL is
        // put in the failure message.
        assertTrue(banner, banner.endsWith("/web/welcome") || banner.endsWith("/web/notice/course"));
        RecyclerView open = list(home, R.id.home_course_open_resource_rv);
        assertEquals(4, open.getAdapter().getItemCount());
        // The first open-course card shows the count 1520 in its class_num_1_tv.
        assertEquals("1520", ((TextView) open.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.class_num_1_tv)).getText().toString());
        assertEquals(2, list(home, R.id.no_degree_rv).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_advert_rfl).getVisibility());
        // three channels; the first one's news is listed, and another tab loads its own
        TabLayout tabs = home.findViewById(R.id.fragment_home_news_tab);
        assertEquals(3, tabs.getTabCount());
        RecyclerView news = list(home, R.id.fragment_home_news_rv);
        assertEquals(3, news.getAdapter().getItemCount());
        assertTrue(redirect(tap(news.findViewHolderForAdapterPosition(0).itemView)).endsWith("/web/news/n1"));
        // Selecting the second channel reloads the news list, so after idling the list is measured
        // again before its first row is tapped.
        tabs.getTabAt(1).select();
        AppStart.idle(1000);
        news = list(home, R.id.fragment_home_news_rv);
        // The second channel's first item is n5, not the first channel's n1, which shows that the
        // list was reloaded.
        assertTrue(redirect(tap(news.findViewHolderForAdapterPosition(0).itemView)).endsWith("/web/news/n5"));

        assertTrue(redirect(tap(home.findViewById(R.id.home_advert_rfl))).endsWith("/web/advert/library"));
        assertEquals(NewsActivity.class.getName(), tap(home.findViewById(R.id.fragment_home_news_more_ll)).getComponent().getClassName());
        assertEquals(CourseNoDegreeListActivity.class.getName(), tap(home.findViewById(R.id.no_degree_more_ll)).getComponent().getClassName());
        // Screens without an import here are compared by their class name as a string.
        assertEquals("com.tortano.ui.view.setting.AboutActivity", tap(home.findViewById(R.id.home_about_us_cv)).getComponent().getClassName());
        assertEquals("com.tortano.ui.view.login.LoginActivity", tap(home.findViewById(R.id.home_go_login_ll)).getComponent().getClassName());
    }

    @Test
    public void studentHomeShowsBadgeCoursesAndRecommendedApps() throws Exception {
        login("S2023001", "stu123");
        View home = openHome(2);
        // The student's badge shows 5 unread messages.
        assertEquals("5", ((TextView) home.findViewById(R.id.message_count_tv)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_banner).getVisibility());
        assertEquals(3, list(home, R.id.course_rv).getAdapter().getItemCount());
        // 图书馆, 成绩查询, 课表 and the "更多" that opens all services
        RecyclerView apps = list(home, R.id.recycler_recommend);
        assertEquals(4, apps.getAdapter().getItemCount());
        // Position 1 is 成绩查询, which opens the score page.
        assertTrue(redirect(tap(apps.findViewHolderForAdapterPosition(1).itemView)).endsWith("/web/app/score"));
        // Position 3 is the trailing 更多 cell, which opens ServiceActivity instead of a web page.
        assertEquals(ServiceActivity.class.getName(), tap(apps.findViewHolderForAdapterPosition(3).itemView).getComponent().getClassName());
        assertEquals(MessageListActivity.class.getName(), tap(home.findViewById(R.id.message_fl)).getComponent().getClassName());
    }

    @Test
    public void teacherHomeShowsBadgeAndTheTeachersCourses() throws Exception {
        login("T1001", "tea123");
        View home = openHome(1);
        // The teacher's badge shows 4 unread messages.
        assertEquals("4", ((TextView) home.findViewById(R.id.message_count_tv)).getText().toString());
        RecyclerView courses = list(home, R.id.course_rv);
        assertEquals(1, courses.getAdapter().getItemCount());
        // the course opens with the user's token appended
        String url = redirect(tap(courses.findViewHolderForAdapterPosition(0).itemView));
        // The token is read from DataManager after login, so the URL must end with the same token
        // the app holds.
        assertTrue(url, url.endsWith("/web/course/c1?token=" + com.tortano.manager.DataManager.getInstance().getUserInfoData().getTokenId()));
    }
}
