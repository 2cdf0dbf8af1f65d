/*
 * Keeps each opened ActivityController in a list that the @After hook tears down. It also records
 * in shown the fragment behind the last opened tab, which subclasses cast in order to call into
 * it. open logs in, builds the activity and idles 1.5 s for its first requests; openTab builds on
 * it, taps a tab and reads the fragment at the pager's current item. The static helpers reach
 * lists through their RecyclerView's adapter, popups through the application's latest popup
 * window, and opened pages through the next intent the application started.
 */
package com.tortano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortano.app.AppAdapter;
import com.tortano.base.FragmentPagerAdapter;
import com.tortano.manager.DataManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the course and live screens: opens MainActivity's tabs or an activity after a login,
 * reads their lists and popups, and closes what it opened so that no fragment stays in StateManager.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class CourseScreenTestCase extends CampusTestCase {

    /**
     * JUnit makes a fresh instance for each test method, so this list only ever holds the current
     * test's controllers.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** The fragment of the tab that openTab tapped. */
    Fragment shown;

    /** Destroys what the test opened, so its fragments leave StateManager. */
    @After
    public void closeActivities() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    /** Logs in and opens an activity. */
    <A extends Activity> A open(String account, String password, Class<A> activity) throws InterruptedException {
        // Login happens before the activity is built, so the activity starts in the logged-in
        // state.
        login(account, password);
        ActivityController<A> controller = Robolectric.buildActivity(activity).setup();
        opened.add(controller);
        // 1500 ms, thirty 50 ms slices, for the screen's first requests.
        AppStart.idle(1500);
        return controller.get();
    }

    /** Logs in, opens MainActivity and taps one of its tabs; returns the page that the tab shows. */
    View openTab(String account, String password, int tab) throws InterruptedException {
        MainActivity main = open(account, password, MainActivity.class);
        main.findViewById(tab).performClick();
        // Two seconds for the tapped tab's fragment to load its data.
        AppStart.idle(2000);
        ViewPager pager = main.findViewById(R.id.main_svp);
        // The fragment is taken from the pager adapter at the pager's current item, so it follows
        // the tab just tapped.
        shown = ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem());
        return shown.getView();
    }

    @SuppressWarnings("unchecked")
    static <T> AppAdapter<T> adapter(View root, int id) {
        // Unchecked cast: the caller picks T, and a wrong choice only fails when an item is read
        // as that type.
        return (AppAdapter<T>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** Taps the row at position of a list (in a page or a popup). */
    static void tap(View root, int list, int position) throws InterruptedException {
        ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The row must already be laid out, because findViewHolderForAdapterPosition returns null
        // for a row that has no view holder.
        AppStart.idle(100);
    }

    /** The content of the popup that is up (CourseSelectDialog, LiveSelectDialog, TermCourseDialog). */
    static View popup() {
        // Takes the latest popup window the application has shown, so it must be called after the
        // popup opens and before any other one does.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The address of the web page that the last tap opened. */
    static String openedUrl() {
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Takes the next started intent off the queue and reads the redirect address of its
        // ModuleBean extra; it needs a started activity, or web is null.
        return web.<ModuleBean>getParcelableExtra(OpenActivityManager.KEY_WEB_CONTENT).getRedirect();
    }

    static String token() {
        // Read at call time, so it is the token of whoever is logged in now.
        return DataManager.getInstance().getUserInfoData().getTokenId();
    }
}
