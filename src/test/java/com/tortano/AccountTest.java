/*
 * Exercises account changes after a login, seen through MainActivity and its ViewPager of tab
 * fragments. It covers logging out from the mine tab, switching to a second role, losing the
 * session when the server expires tokens before a resume, and the about screen. Activities are
 * kept in a list so the @After hook can tear each one down. page() reads the current pager item,
 * which is how the tests tell which fragment a role's tabs lead to. Each test logs in first
 * through the base class, then waits on asynchronous results with waitFor or AppStart.idle.
 */
package com.tortano;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.mine.ChangeRoleActivity;
import com.tortano.ui.view.setting.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After login: logout from the mine page, switching role, the token check on resume, the about page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountTest extends CampusTestCase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Builds and shows an activity, destroyed after the test so its observers leave StateManager. */
    private <A extends Activity> A open(Class<A> type) {
        ActivityController<A> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void destroyOpened() {
        // Goes through pause, stop and destroy in lifecycle order for every controller, including
        // the one the token test adds by hand.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    private static int page(Activity main) {
        return ((ViewPager) main.findViewById(R.id.main_svp)).getCurrentItem();
    }

    @Test
    public void logoutFromTheMinePageReturnsMainToTheGuestTabs() throws Exception {
        login("S2023001", "stu123");
        Activity main = open(MainActivity.class);
        main.findViewById(R.id.tab_mine_ll).performClick();
        // Gives the tab switch 300 ms, six 50 ms slices of looper and real time, before the pager
        // is read.
        AppStart.idle(300);
        assertEquals(9, page(main)); // MineLoginFragment
        main.findViewById(R.id.mine_go_logout_tv).performClick();
        // Logout finishes asynchronously, so the test polls for the login flag to drop before
        // asserting on it.
        waitFor(() -> !DataManager.isLogin());
        assertFalse(DataManager.isLogin());
        // Logout is expected to start LoginActivity; getNextStartedActivity takes that intent off
        // the shadow's queue.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the guest's (role "4") tabs: learn shown again, home and mine at HomeFragment and MineFragment
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_learn_fl).getVisibility());
        assertEquals(main.getString(R.string.tab_find), ((TextView) main.findViewById(R.id.tab_find_tv)).getText().toString());
        // After logout the pager is back at item 0, and the mine tab now leads to item 8 instead
        // of the logged-in item 9.
        assertEquals(0, page(main));
        main.findViewById(R.id.tab_mine_ll).performClick();
        assertEquals(8, page(main));
    }

    @Test
    public void changeRoleSwitchesToTheOtherAccountAndItsTabs() throws Exception {
        login("T2002", "dual123");
        Activity main = open(MainActivity.class);
        // This account has two roles, and the teacher role is the one active right after login.
        assertEquals(1, page(main)); // HomeTeacherNewFragment
        Activity change = open(ChangeRoleActivity.class);
        RecyclerView roles = change.findViewById(R.id.change_role_rv);
        // getChildCount counts the rows that are laid out, so both roles must be bound on screen.
        assertEquals(2, roles.getChildCount());
        // Picking the second row and confirming switches the session to the other account.
        roles.getChildAt(1).performClick();
        change.findViewById(R.id.confirm_tv).performClick();
        // ChangeRoleActivity finishes itself once the switch is done; waitFor bounds how long the
        // test waits for that.
        waitFor(change::isFinishing);
        assertTrue(change.isFinishing());
        assertEquals("S2002", DataManager.getAccount());
        // Account and role type change together, and MainActivity, which stayed open, redraws its
        // tabs: learn hidden and the home tab at item 2.
        assertEquals("2", DataManager.getRoleType());
        assertEquals(View.GONE, main.findViewById(R.id.tab_learn_fl).getVisibility());
        assertEquals(2, page(main)); // HomeStudentNewFragment
    }

    @Test
    public void expiredTokenFoundOnResumeEndsLoggedOut() throws Exception {
        login("S2023001", "stu123");
        // Built here instead of through open() so the test keeps the controller for the pause and
        // resume below; it still goes into opened for teardown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        AppStart.idle(500);
        assertEquals(View.GONE, controller.get().findViewById(R.id.tab_learn_fl).getVisibility());
        // From here on the server rejects the current token, which the app is expected to find on
        // its next resume.
        server.expireTokens();
        // Pausing and then resuming replays onResume, where the token check runs.
        controller.pause().resume();
        waitFor(() -> !DataManager.isLogin());
        assertFalse(DataManager.isLogin());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tab_learn_fl).getVisibility());
        assertEquals(0, page(controller.get()));
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        Activity about = open(AboutActivity.class);
        assertTrue(AppStart.texts(about.getWindow().getDecorView()).contains(about.getString(R.string.app_name)));
        // The version line must be the formatted about_version string filled with the configured
        // version name.
        assertEquals(about.getString(R.string.about_version, AppConfig.getVersionName()),
                ((TextView) about.findViewById(R.id.about_version_tv)).getText().toString());
    }
}
