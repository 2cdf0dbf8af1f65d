/*
 * Drives MainActivity's mine tab under Robolectric and checks what it shows and where each entry
 * leads, first as a guest and then after CampusTestCase's login. openMineTab builds the activity,
 * clicks the mine tab, waits, and takes the shown page from the pager's adapter. tap and text then
 * read views from that page. Each tap is checked by the class name of the intent that
 * AppStart.waitForNext returns for the page's activity. The main field is shared with the @After
 * method, which tears the activity down after every test.
 */
package com.tortano;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tortano.base.FragmentPagerAdapter;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.course.CourseMyClassListActivity;
import com.tortano.ui.view.home.CertListActivity;
import com.tortano.ui.view.home.MessageListActivity;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.mine.ApplyForActivity;
import com.tortano.ui.view.mine.ChangeRoleActivity;
import com.tortano.ui.view.mine.MineCardActivity;
import com.tortano.ui.view.mine.MineFragment;
import com.tortano.ui.view.mine.MineLoginFragment;
import com.tortano.ui.view.mine.MineOrderListActivity;
import com.tortano.ui.view.setting.AboutActivity;
import com.tortano.ui.view.setting.FeedbackActivity;
import com.tortano.ui.view.setting.SettingActivity;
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

/** The mine tab of MainActivity against the campus stand-in: the guest page and the logged-in page with its entries. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineTest extends CampusTestCase {

    /**
     * Set only by openMineTab. It stays null when a test fails before the tab opens, and
     * destroyMain checks for that.
     */
    private ActivityController<MainActivity> main;

    /** MainActivity is destroyed after the test so that its pages leave StateManager. */
    @After
    public void destroyMain() {
        // The lifecycle is walked pause, stop, destroy in that order after setup. Otherwise the
        // activity and its pages stay alive into the next test.
        if (main != null) main.pause().stop().destroy();
    }

    /** Opens MainActivity, taps the mine tab and returns the page the pager shows. */
    private Fragment openMineTab() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_mine_ll).performClick();
        // The fixed 1500 ms wait gives the tab switch and the page's loading time to finish before
        // the pager is read.
        AppStart.idle(1500);
        ViewPager pager = main.get().findViewById(R.id.main_svp);
        // Asks the adapter for the item at the current index, which the test treats as the
        // fragment that is on screen. The cast requires the pager's adapter to be the project's
        // FragmentPagerAdapter.
        return ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** Taps the entry and returns the activity it starts. */
    private static String tap(Fragment page, int id) throws InterruptedException {
        // requireView throws if the page has no view yet, so this is only usable after openMineTab
        // has let the page render.
        page.requireView().findViewById(id).performClick();
        Intent next = AppStart.waitForNext(page.requireActivity());
        // getComponent is non-null only for explicit intents. Every entry checked here starts an
        // activity by class.
        return next.getComponent().getClassName();
    }

    /**
     * The id must name a TextView in the page's layout, or the cast fails.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void guestEntriesLeadToLoginFeedbackAboutAndSettings() throws Exception {
        Fragment page = openMineTab();
        // still the guest page: its neighbour, the logged-in page, sent nothing that logs the guest "out" to home
        assertTrue(page instanceof MineFragment);
        // The four entries that need an account all send a guest to LoginActivity. Each is tapped
        // and checked in turn on the same page.
        for (int id : new int[]{R.id.mine_order_ll, R.id.mine_collect_ll, R.id.mine_course_ll, R.id.mine_go_login_tv}) {
            assertEquals(LoginActivity.class.getName(), tap(page, id));
        }
        assertEquals(FeedbackActivity.class.getName(), tap(page, R.id.feedback_sb));
        assertEquals(AboutActivity.class.getName(), tap(page, R.id.about_sb));
        assertEquals(SettingActivity.class.getName(), tap(page, R.id.setting_sb));
    }

    @Test
    public void loggedInPageShowsTheProfileCountsAndOpensEachEntry() throws Exception {
        // Logging in before the tab opens makes the pager show MineLoginFragment instead of
        // MineFragment.
        login("S2002", "dual123");
        Fragment page = openMineTab();
        assertTrue(page instanceof MineLoginFragment);
        assertEquals("赵强，你好", text(page, R.id.mine_name_tv));
        assertEquals("S2002", text(page, R.id.mine_account_tv));
        assertEquals("硕士/ 软件工程", text(page, R.id.tv_zy));
        assertEquals("信息学院", text(page, R.id.tv_part));
        assertEquals("学生", text(page, R.id.mine_role_tv));
        // one unpaid order; eleven messages to S2002 or to all, none read
        assertEquals("1笔", text(page, R.id.mine_order_num_tv));
        assertEquals("11", text(page, R.id.message_count_tv));
        // The account-switch entry is visible for this account. The teacher test below expects it
        // gone.
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.change_account_ll).getVisibility());

        assertEquals(MineOrderListActivity.class.getName(), tap(page, R.id.mine_order_ll));
        assertEquals(MineCardActivity.class.getName(), tap(page, R.id.mine_collect_ll));
        assertEquals(CourseMyClassListActivity.class.getName(), tap(page, R.id.mine_course_ll));
        assertEquals(FeedbackActivity.class.getName(), tap(page, R.id.feedback_sb));
        assertEquals(AboutActivity.class.getName(), tap(page, R.id.about_sb));
        assertEquals(SettingActivity.class.getName(), tap(page, R.id.setting_sb));
        assertEquals(ChangeRoleActivity.class.getName(), tap(page, R.id.change_account_ll));
        assertEquals(MessageListActivity.class.getName(), tap(page, R.id.message_fl));
        assertEquals(WebActivity.class.getName(), tap(page, R.id.zhinan_sb));
        assertEquals(CertListActivity.class.getName(), tap(page, R.id.llay_cer_download));
        // The to-do and application entries both open ApplyForActivity and are told apart only by
        // the typeFrom extra: 1 for to-do, 2 for application. The default of 0 makes a missing
        // extra fail both checks.
        page.requireView().findViewById(R.id.mine_daiban_ll).performClick();
        Intent todo = AppStart.waitForNext(page.requireActivity());
        assertEquals(ApplyForActivity.class.getName(), todo.getComponent().getClassName());
        assertEquals(1, todo.getIntExtra("typeFrom", 0));
        page.requireView().findViewById(R.id.mine_shenqing_ll).performClick();
        assertEquals(2, AppStart.waitForNext(page.requireActivity()).getIntExtra("typeFrom", 0));
    }

    @Test
    public void teacherWithoutMajorOrOtherRoleOrUnpaidOrder() throws Exception {
        login("T1001", "tea123");
        Fragment page = openMineTab();
        assertTrue(page instanceof MineLoginFragment);
        // An account with no major leaves tv_zy as an empty string.
        assertEquals("", text(page, R.id.tv_zy));
        assertEquals(View.GONE, page.requireView().findViewById(R.id.change_account_ll).getVisibility());
        // With no unpaid order, the order count is hidden, not shown as a number.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.mine_order_num_tv).getVisibility());
        // Four messages for this account, against eleven for S2002 in the test above.
        assertEquals("4", text(page, R.id.message_count_tv));
    }
}
