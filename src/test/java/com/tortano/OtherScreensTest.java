/*
 * A parameterized run opens each listed activity on its own. Each row gives the screen class, an
 * account or null for a guest, an optional FINGER_PRINT_LOCK_ACTION extra, a view id that must
 * exist, and an optional Check. opensWithItsLayout logs in, grants the permissions and storage the
 * screens check at startup, and builds the activity from an explicit intent. After a wait it
 * requires the layout view to exist and the activity not to be finishing, runs the Check, and
 * destroys the activity in finally.
 */
package com.tortano;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.course.CourseFavoriteActivity;
import com.tortano.ui.view.course.LearnedListActivity;
import com.tortano.ui.view.find.LiveListActivity;
import com.tortano.ui.view.find.OpenListActivity;
import com.tortano.ui.view.home.def.HomeDefaultActivity;
import com.tortano.ui.view.iflytek.VirualActivity;
import com.tortano.ui.view.message.UserMessageActivity;
import com.tortano.ui.view.notification.NotificationActivity;
import com.tortano.ui.view.search.SearchActivity;
import com.tortano.ui.view.setting.FingerPrintActivity;
import com.tortano.ui.view.setting.SettingSafeActivity;
import com.tortano.ui.view.setting.SoterFaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameter;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activities of other versions that nothing in this one starts: each opens with its layout, and where its
 * presenter asks the server, what it shows comes from the stand-in.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherScreensTest extends CampusTestCase {

    interface Check {
        void check(Activity activity) throws Exception;
    }

    /**
     * Label {0} names each run after the row's screen class.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                // the default home asks for the version: the stand-in's is newer, so the update dialog shows
                {HomeDefaultActivity.class, "S2023001", null, R.id.activity_xd_svp, (Check) a -> {
                    // The update dialog is taken to be the latest dialog shown. Its title is the
                    // formatted update_title string with the version.
                    Dialog update = ShadowDialog.getLatestDialog();
                    assertEquals(a.getString(R.string.uikit_update_title, "2.0.6"),
                            ((TextView) update.findViewById(R.id.uikit_update_name_tv)).getText().toString());
                }},
                {LearnedListActivity.class, "S2023001", null, R.id.search_content_et, (Check) a -> assertEquals(2, items(a, R.id.content_rv))},
                {CourseFavoriteActivity.class, "S2023001", null, R.id.search_content_et, (Check) a -> assertEquals(2, items(a, R.id.content_rv))},
                {LiveListActivity.class, null, null, R.id.search_content_et, (Check) a -> assertEquals(4, items(a, R.id.content_rv))},
                {OpenListActivity.class, null, null, R.id.search_content_et, (Check) a -> assertEquals(5, items(a, R.id.content_rv))},
                {SearchActivity.class, null, null, R.id.activity_search_result_rv, null},
                {SettingSafeActivity.class, "S2023001", null, R.id.activity_setting_safe_update_password_sb, null},
                {FingerPrintActivity.class, "S2023001", "ACTION_VERIFY", R.id.activity_safe_finger_print_message_tv, null},
                {SoterFaceActivity.class, "S2023001", "ACTION_VERIFY", R.id.activity_safe_finger_print_message_tv, null},
                {UserMessageActivity.class, "S2023001", null, R.id.activity_user_message_rv, null},
                // the first category's notices that a student sees
                {NotificationActivity.class, "S2023001", null, R.id.fragment_news_SmartRefreshLayout,
                        (Check) a -> assertEquals(2, items(a, R.id.fragment_home_news_tab_subscribe_rv))},
                // AIKit's licence check is not served: its failure shows as the screen reports it
                {VirualActivity.class, null, null, R.id.btn_start, (Check) a -> {
                    // waitFor keeps waiting until some toast has appeared, and the toast's full
                    // text is then compared as shown.
                    waitFor(() -> ShadowToast.getLatestToast() != null);
                    assertEquals("认证结果 -- > -1", toastText());
                }},
        });
    }

    @Parameter(0) public Class<? extends Activity> mScreen;
    /**
     * Null runs the screen as a guest, with no login.
     */
    @Parameter(1) public String mAccount;
    /**
     * Only the fingerprint and face screens get this extra.
     */
    @Parameter(2) public String mAction;
    @Parameter(3) public int mLayoutView;
    @Parameter(4) public Check mCheck;

    static int items(Activity activity, int id) {
        // The id must name a RecyclerView with an adapter, or this throws.
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void opensWithItsLayout() throws Exception {
        // Same rule as the other suites: accounts starting with S use the student password, others
        // the teacher password.
        if (mAccount != null) login(mAccount, mAccount.startsWith("S") ? "stu123" : "tea123");
        // Granted before the activity is built, so permission checks made during creation already
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // the all-files check (MANAGE_EXTERNAL_STORAGE) looks at the first external storage, which Robolectric has none of
        ShadowEnvironment.addExternalDir("sdcard");
        // An explicit intent is built so that the optional extra can be added before the build.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mScreen);
        if (mAction != null) intent.putExtra("FINGER_PRINT_LOCK_ACTION", mAction);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(mScreen, intent).setup();
        try {
            Activity activity = controller.get();
            AppStart.idle(1000);
            assertNotNull(activity.findViewById(mLayoutView));
            // The screen must not have closed itself during startup, since a closing activity
            // could still hold its layout view.
            assertFalse(activity.isFinishing());
            if (mCheck != null) mCheck.check(activity);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
