/*
 * Drives the app's crash path end to end. crash() reads the installed default uncaught-exception
 * handler and calls it under a SecurityManager that turns the process exit into a
 * SecurityException, then returns the activity start the handler queued on the application.
 * openErrorScreen() checks that this start names UploadErrorActivity and builds the screen from
 * it. The first test reads the report the server recorded and taps through to SplashActivity. The
 * second stops the server first, so the report stays in DataManager's error log until a fresh
 * MainActivity sends it.
 */
package com.tortano;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tortano.http.ok.HttpClient;
import com.tortano.manager.BnuCrashHandler;
import com.tortano.manager.DataManager;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.error.UploadErrorActivity;
import com.tortano.ui.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.security.Permission;
import java.util.Map;

import stubs.campus.CampusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** BnuCrashHandler as XDApplication registers it: the crash screen uploads the report, keeps it when that fails, restarts on tap. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CrashReportTest extends CampusTestCase {

    /** Lets the app's handler run to its end, where it exits the process: the exit is refused and the start it asked for returned. */
    @SuppressWarnings("removal")
    private static Intent crash(Throwable e) {
        // The handler is read back rather than built, so the test covers the instance the
        // application installed; the class check fails early if some other handler replaced it.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertEquals(BnuCrashHandler.class, handler.getClass());
        // Only checkExit refuses anything; checkPermission is overridden empty so that no other
        // check made through this manager rejects the handler's work.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // Reaching fail() means the handler returned without asking for an exit.
            handler.uncaughtException(Thread.currentThread(), e);
            fail("the crash handler did not end the process");
        } catch (SecurityException expected) {
            // The message carries the status the handler passed to exit, so this pins that status
            // to 10.
            assertEquals("exit 10", expected.getMessage());
        } finally {
            // Removed in finally so that a failed assertion cannot leave the exit-refusing manager
            // in place for later tests.
            System.setSecurityManager(null);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The handler's start is read from the application's shadow, because that is where the
        // test finds it, not on an activity.
        return shadowOf(app).getNextStartedActivity();
    }

    private static Activity openErrorScreen(Intent started) throws InterruptedException {
        assertEquals(UploadErrorActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so its own start-up work
        // begins here; the idle after it gives that work time before the caller checks results.
        Activity screen = Robolectric.buildActivity(UploadErrorActivity.class, started).setup().get();
        AppStart.idle(500);
        return screen;
    }

    @Test
    public void crashOpensTheErrorScreenWhichUploadsTheReportAndRestartsOnTap() throws Exception {
        login("S2023001", "stu123");
        Activity screen = openErrorScreen(crash(new IllegalStateException("课表为空")));
        // The upload is asynchronous, so the test waits until the server has recorded at least one
        // error before asserting on the list.
        waitFor(() -> !server.getErrors().isEmpty());

        assertEquals(1, server.getErrors().size());
        Map<String, String> report = server.getErrors().get(0);
        assertEquals("unexpectedexit", report.get("errorType"));
        assertEquals("S2023001", report.get("account"));
        assertTrue(report.get("errorInfo").contains("java.lang.IllegalStateException: 课表为空"));
        // The report's stack trace must contain this test method's frame, because crash() was
        // called from here with a freshly built exception.
        assertTrue(report.get("errorInfo").contains("CrashReportTest.crashOpensTheErrorScreen"));
        // A successful upload must leave nothing behind in the local error log.
        assertTrue(DataManager.getInstance().getErrorLog().isEmpty());

        // Tapping the screen's root layout must start SplashActivity and finish the error screen.
        screen.findViewById(R.id.activity_upload_error_fl).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReportThatFailsToUploadIsKeptAndMainActivitySendsItLater() throws Exception {
        // With the server stopped the upload cannot succeed, so exactly one report is expected to
        // stay in DataManager's error log.
        server.stop();
        openErrorScreen(crash(new NullPointerException("头像为空")));
        assertEquals(1, DataManager.getInstance().getErrorLog().size());

        // The new server is stored in the field, so the later getErrors() reads the instance that
        // received the resend.
        server = CampusServer.startForApp();
        // Sets the error-display interval to 0 so that an error shown after the failed upload does
        // not suppress a later one.
        HttpClient.getInstance().setShowErrorTime(0);
        // A fresh MainActivity is what picks up the kept report and sends it.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !server.getErrors().isEmpty());
        assertEquals(1, server.getErrors().size());
        assertTrue(server.getErrors().get(0).get("errorInfo").contains("头像为空"));
        // The extra idle gives the app time to clear its log after the send, since checking right
        // after the server saw the report could race it.
        AppStart.idle(300);
        assertTrue(DataManager.getInstance().getErrorLog().isEmpty());
    }
}
