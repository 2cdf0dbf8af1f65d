/*
 * Tests the gesture lock, the fingerprint lock and the lock shown on resume, using real activities
 * under Robolectric. GestureLockActivity is built from an intent whose GESTURE_LOCK_ACTION extra
 * chooses between setting and verifying a pattern. draw() sends a synthetic touch path through the
 * dots of GestureLockLayout and returns the hint shown straight after the finger lifts. The stored
 * pattern is read back from DataManager's user info, in the string form that PATTERN holds. Tests
 * that need an existing pattern write it into the logged-in user's info before the verify screen
 * opens.
 */
package com.tortano;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tortano.manager.ActivityManager;
import com.tortano.manager.DataManager;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.setting.GestureLockActivity;
import com.tortano.ui.view.setting.SettingActivity;
import com.tortano.ui.view.setting.SettingSafe2Activity;
import com.tortano.ui.view.setting.SoterFingerActivity;
import com.tortano.widget.lock.GestureLockLayout;
import com.tortano.widget.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The security centre: the gesture lock (set, verify, retry limit), the fingerprint lock and the lock on resume. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SafeLockTest extends CampusTestCase {

    /**
     * The stored form of the dot indices 0, 1, 2 and 5, the same dots the tests draw.
     */
    private static final String PATTERN = "[0, 1, 2, 5]";

    private static Activity gesture(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureLockActivity.class)
                .putExtra("GESTURE_LOCK_ACTION", action);
        // setup() runs create, start and resume, so the lock layout exists before touches are
        // sent.
        return Robolectric.buildActivity(GestureLockActivity.class, intent).setup().get();
    }

    /** Draws through the centres of the given dots, then lifts the finger, and lets the screen answer. */
    private static String draw(Activity lock, int... dots) throws InterruptedException {
        GestureLockLayout layout = lock.findViewById(R.id.activity_gesture_lock_GestureLockLayout);
        // One timestamp serves as both the down time and the event time of every event.
        long time = SystemClock.uptimeMillis();
        // Runs dots.length + 1 times: step 0 is DOWN, the middle steps are MOVE, and the extra
        // last step is UP. For dots 0,1,2,5 that gives DOWN on 0, MOVE on 1, 2 and 5, and UP on 5.
        for (int i = 0; i <= dots.length; i++) {
            // Math.min points the extra final step back at the last dot, so UP lands where the
            // last MOVE ended. An empty dots array would index -1 and throw.
            View dot = layout.getChildAt(dots[Math.min(i, dots.length - 1)]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event hits the centre of the dot in the layout's own coordinates, with
            // metaState 0.
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    (dot.getLeft() + dot.getRight()) / 2f, (dot.getTop() + dot.getBottom()) / 2f, 0));
        }
        // The hint is read before idling, because the screen's delayed work may reset it.
        String hint = ((TextView) lock.findViewById(R.id.activity_gesture_lock_hint_tv)).getText().toString();
        // Lets the screen's delayed reaction run, such as clearing the path or finishing.
        AppStart.idle(600);
        return hint;
    }

    private static String password() {
        return DataManager.getInstance().getUserInfoData().getGestureLockPassword();
    }

    @Test
    public void gestureSetThenVerifiedWithWrongAndRightPattern() throws Exception {
        login("S2023001", "stu123");
        Activity safe = Robolectric.buildActivity(SettingSafe2Activity.class).setup().get();
        SwitchButton gestureSwitch = safe.findViewById(R.id.activity_setting_safe_gesture_sb);
        // The switch does not turn on directly; it starts the gesture screen for a result.
        gestureSwitch.performClick();
        Intent open = shadowOf(safe).getNextStartedActivityForResult().intent;
        Activity set = Robolectric.buildActivity(GestureLockActivity.class, open).setup().get();
        // The first drawing only asks for confirmation, and the second drawing of the same path
        // stores it.
        assertEquals("确认解锁图案", draw(set, 0, 1, 2, 5));
        draw(set, 0, 1, 2, 5);
        assertEquals(PATTERN, password());
        // Passes the gesture screen's result code back to the security screen, as the system
        // would, so the switch and the settings row update.
        shadowOf(safe).receiveResult(open, shadowOf(set).getResultCode(), null);
        assertTrue(gestureSwitch.isChecked());
        assertEquals(View.VISIBLE, safe.findViewById(R.id.activity_setting_safe_gesture_SettingBar).getVisibility());

        ((XDApplication) RuntimeEnvironment.getApplication()).setSafeLockArguments("locked");
        Activity verify = gesture(GestureLockActivity.ACTION_VERIFY);
        // A three-dot path does not match, so the screen stays open and the hint reports the tries
        // left.
        assertEquals("还有4次机会", draw(verify, 0, 1, 2));
        assertFalse(verify.isFinishing());
        draw(verify, 0, 1, 2, 5);
        // The screen finishes only after a delay, hence the longer idle.
        AppStart.idle(2000);
        assertTrue(verify.isFinishing());
        assertEquals("", ((XDApplication) RuntimeEnvironment.getApplication()).getSafeLockArguments());
        assertTrue(DataManager.isLogin());
    }

    @Test
    public void fiveWrongPatternsLogTheUserOut() throws Exception {
        // The user info returned by login gets the pattern and is saved back, so verification has
        // something to compare against.
        DataManager.getInstance().setUserInfoData(login("S2023001", "stu123").setGestureLockPassword(PATTERN));
        Activity verify = gesture(GestureLockActivity.ACTION_VERIFY);
        // The path 3,4,5 never matches PATTERN, so this uses up five tries.
        for (int i = 0; i < 5; i++) draw(verify, 3, 4, 5);
        assertFalse(DataManager.isLogin());
        // Logging out this way also clears the stored pattern.
        assertEquals("", password());
    }

    @Test
    public void lockOpensOnlyAfterMoreThanFiveSecondsInTheBackground() throws Exception {
        DataManager.getInstance().setUserInfoData(login("T1001", "tea123").setGestureLockPassword(PATTERN));
        // ActivityManager outlives a test in the sandbox, with the resumed activities of earlier tests counted
        Field count = ActivityManager.class.getDeclaredField("mActivityCount");
        count.setAccessible(true);
        // Starts the count at zero, so it reflects only the SettingActivity built below.
        count.setInt(ActivityManager.getInstance(), 0);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // Drops the starts caused by setup, so the later checks see only what resuming starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        controller.pause().stop();
        // A short trip to the background, so resuming must start nothing.
        controller.restart().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        controller.pause().stop();
        // the lock reads the wall clock
        Thread.sleep(5100);
        controller.restart().resume();
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(GestureLockActivity.ACTION_VERIFY, lock.getStringExtra("GESTURE_LOCK_ACTION"));
        controller.pause();
    }

    @Test
    public void fingerprintSwitchEnrolsThroughTheHost() throws Exception {
        login("S2023001", "stu123");
        // Hardware and one enrolled fingerprint are set before the security screen is built, so
        // the screen sees them when it starts.
        ShadowFingerprintManager host = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        host.setIsHardwareDetected(true);
        host.setDefaultFingerprints(1);
        Activity safe = Robolectric.buildActivity(SettingSafe2Activity.class).setup().get();
        safe.findViewById(R.id.activity_setting_safe_finger_sb).performClick();
        Intent open = shadowOf(safe).getNextStartedActivityForResult().intent;
        // The fingerprint switch starts SoterFingerActivity with the open action, for a result.
        assertEquals("ACTION_OPEN", open.getStringExtra("FINGER_PRINT_LOCK_ACTION"));

        Activity finger = Robolectric.buildActivity(SoterFingerActivity.class, open).setup().get();
        // Simulates a successful scan; the activity finishes only after the idle that follows.
        host.authenticationSucceeds();
        AppStart.idle(2100);
        assertTrue(finger.isFinishing());
        assertEquals(5001, shadowOf(finger).getResultCode());
        assertTrue(DataManager.getInstance().getUserInfoData().isSetFingerPassword());
    }
}
