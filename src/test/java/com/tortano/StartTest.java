/*
 * Tests the first launch: SplashActivity shows a consent dialog, and either choice leads to
 * MainActivity. This class starts its own CampusServer before each test and stops it afterwards,
 * instead of using the shared base class. consent() builds the splash screen, clicks one button of
 * the latest dialog and waits for the intent it starts. The refusal test then checks the fixed
 * device id, agrees on a later launch to store and upload the real id, and checks that the launch
 * after that shows no dialog.
 */
package com.tortano;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tortano.manager.DataManager;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.splash.SplashActivity;
import com.tortano.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubs.campus.CampusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: the launcher activity, the consent dialog, then MainActivity on the guest home tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    /**
     * Created before each test and stopped after it; the second test reads the installs the server
     * recorded.
     */
    private CampusServer mServer;

    @Before
    public void startServer() throws Exception {
        // XDApplication registers its crash handler once per process, while Robolectric makes an
        // application per test: it is made here, after a plain handler is put back
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // With LazyApplication on, the application would be created later; calling this creates it
        // now, after the handler reset.
        RuntimeEnvironment.getApplication();
        mServer = CampusServer.startForApp();
    }

    @After
    public void stopServer() {
        // Stops the server after every test, so each test starts with a fresh one.
        mServer.stop();
    }

    private Intent consent(int button) throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog is already showing after setup, so the button can be clicked straight
        // away.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return AppStart.waitForNext(splash);
    }

    @Test
    public void agreeingEndsOnMainWithTheGuestHomeTab() throws Exception {
        Intent next = consent(R.id.agree_tv);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        Activity main = controller.get();
        ViewPager pager = main.findViewById(R.id.main_svp);
        // A guest starts on page 0, the home page.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llay_home_stu_iv).getVisibility());
        // Agreeing saves the IS_ENABLE_IMEI flag as true.
        assertTrue(SpUtils.getBoolean("SYS_INFO", "IS_ENABLE_IMEI"));
        // the guest's mine tab is MineFragment
        main.findViewById(R.id.tab_mine_ll).performClick();
        // For a guest, the mine tab is page 8.
        assertEquals(8, pager.getCurrentItem());
        controller.pause().stop().destroy();
    }

    @Test
    public void refusingAlsoReachesMainWithThePlaceholderIdAndAsksAgainUntilAgreed() throws Exception {
        Intent next = consent(R.id.cancel_tv);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Refusing stores the fixed id of 24 f characters, both in DataManager and in SpUtils.
        assertEquals("ffffffffffffffffffffffff", DataManager.getInstance().getDeviceId());
        assertEquals("ffffffffffffffffffffffff", SpUtils.getString("SYS_INFO", "STRING_IMEI"));
        // the next launch asks again; agreeing then takes the device's own id, saves and uploads it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        consent(R.id.agree_tv);
        assertEquals("a1b2c3d4e5f60718", SpUtils.getString("SYS_INFO", "STRING_IMEI"));
        // The last install the server recorded carries the new id.
        assertEquals("a1b2c3d4e5f60718", mServer.getInstalls().get(mServer.getInstalls().size() - 1).get("imei"));
        // and the launch after that goes straight on
        AppStart.waitForNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The latest dialog is not showing, so this launch did not ask for consent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
