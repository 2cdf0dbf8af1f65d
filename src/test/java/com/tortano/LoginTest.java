/*
 * typeAndLogin builds LoginActivity, fills in the account and password and taps login.
 * loginAndOpenMain waits for that screen to finish, checks that DataManager holds the login, the
 * account and the role code, and then builds MainActivity for the role tests to inspect its tabs.
 * The failure tests check that a wrong password shows an error dialog and that an empty field only
 * toasts its hint. Both failures leave the user logged out and the login screen open.
 */
package com.tortano;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortano.http.ok.HttpClient;
import com.tortano.manager.DataManager;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The login screen against the campus stand-in: each role's tabs on MainActivity, a wrong password, an empty field. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest extends CampusTestCase {

    /**
     * Only set by loginAndOpenMain, so it stays null in the failure tests.
     */
    private ActivityController<MainActivity> mMain;

    /** MainActivity's pages leave StateManager, so that a later logout reloads none of them. */
    @After
    public void destroyMain() {
        // Null when no MainActivity was built, as in the failure tests.
        if (mMain != null) mMain.pause().stop().destroy();
    }

    /** Types the account and password into LoginActivity and taps its login button. */
    private static Activity typeAndLogin(String account, String password) throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        // The click only sends the request; callers wait for the outcome themselves.
        login.findViewById(R.id.login_commit_tv).performClick();
        return login;
    }

    /** Lets the main looper run until the condition holds, at most 10 s. */
    private Activity loginAndOpenMain(String account, String password, String role) throws InterruptedException {
        Activity login = typeAndLogin(account, password);
        // The login screen finishing is what marks a successful login here.
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(DataManager.isLogin());
        assertEquals(account, DataManager.getAccount());
        // The role code is "2" for the student account and "1" for the teacher account in the
        // tests below.
        assertEquals(role, DataManager.getRoleType());
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        return mMain.get();
    }

    @Test
    public void studentLoginShowsTheCourseTabAndNoLearnTab() throws Exception {
        Activity main = loginAndOpenMain("S2023001", "stu123", "2");
        // For a student the learn tab is hidden and the service tab carries the student course
        // label.
        assertEquals(View.GONE, main.findViewById(R.id.tab_learn_fl).getVisibility());
        assertEquals(main.getString(R.string.common_course_student),
                ((TextView) main.findViewById(R.id.tab_service_tv)).getText().toString());
    }

    @Test
    public void teacherLoginShowsTheTeachingTab() throws Exception {
        Activity main = loginAndOpenMain("T1001", "tea123", "1");
        // For a teacher the learn tab is shown with the teacher label.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_learn_fl).getVisibility());
        assertEquals(main.getString(R.string.common_learn_teacher),
                ((TextView) main.findViewById(R.id.tab_learn_tv)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysLoggedOutWithAnError() throws Exception {
        // error dialogs are throttled process-wide; an earlier test's error must not hide this one
        HttpClient.getInstance().setShowErrorTime(0);
        Activity login = typeAndLogin("S2023001", "wrong");
        // Both conditions are needed: getLatestDialog is null until some dialog has been made, and
        // a dialog can exist before it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(DataManager.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsShowTheirHintAndSendNothing() throws Exception {
        Activity login = typeAndLogin("", "stu123");
        // The toast is read right after the click, with no idling, so the hint comes up without
        // any request.
        assertEquals(login.getString(R.string.login_account_hint), toastText());
        ((EditText) login.findViewById(R.id.login_account_et)).setText("S2023001");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("");
        login.findViewById(R.id.login_commit_tv).performClick();
        assertEquals(login.getString(R.string.login_password_hint), toastText());
        // The idle gives any request that was wrongly sent time to log in before the check.
        AppStart.idle(500);
        assertFalse(DataManager.isLogin());
        assertFalse(login.isFinishing());
    }
}
