/*
 * Sets up each Robolectric test with its own campus server, a logged-out DataManager and a plain
 * default crash handler, and puts the handler back after the server stops. Subclasses attach a
 * presenter to a Recorder-based view, call presenter methods, and block in Recorder.await until
 * the named callback has been recorded. Requests answer on other threads, so await and waitFor
 * both alternate between running the main looper and sleeping. login chains these pieces: it
 * drives UserContractImpl, awaits the login callback and stores the user, so later requests run as
 * that user.
 */
package com.tortano.ui.model;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tortano.app.IAbsView;
import com.tortano.app.IAppPresenter;
import com.tortano.manager.DataManager;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.controller.impl.UserContractImpl;
import com.tortano.ui.view.login.bean.UserLoginBean;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubs.campus.CampusServer;

/**
 * Base of the tests that drive a presenter, its model and AbsObserver against the campus stand-in
 * (stubs.campus.CampusServer, one per test, found through the system properties it sets).
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class CampusTestCase {

    /**
     * Started in startServer and stopped in stopServer, so no two tests share one; subclasses read
     * its URL and the requests it recorded.
     */
    protected CampusServer server;

    @Before
    public void startServer() throws Exception {
        // XDApplication registers BnuCrashHandler once per process and refuses a second one, while
        // Robolectric makes an application per test in the same JVM: the app is made here, after
        // handing it a plain handler (and the next test gets one too, in stopServer)
        plainCrashHandler();
        // Forces the lazily loaded application to be made at this point, right after the plain
        // handler is installed, rather than on first use somewhere later.
        RuntimeEnvironment.getApplication();
        server = CampusServer.startForApp();
        // DataManager outlives a test in the sandbox: start logged out
        DataManager.getInstance().setUserInfoData(new UserLoginBean());
    }

    @After
    public void stopServer() {
        server.stop();
        // Installs the plain handler again, so the application of the next test in this JVM starts
        // from one.
        plainCrashHandler();
    }

    private static void plainCrashHandler() {
        // Replaces whatever handler the previous application left installed with one that only
        // prints the stack trace.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    /**
     * Binds the view and the application to the presenter and returns it typed as P, so a test can
     * attach and call in one expression, e.g. attach(new FindContractImpl(),
     * view).getCourseLiveList(1).
     */
    protected static <V extends IAbsView, P extends IAppPresenter<V>> P attach(P presenter, V view) {
        presenter.onAttach(view, RuntimeEnvironment.getApplication());
        return presenter;
    }

    /** Logs in through the user presenter and keeps the user in DataManager, as LoginActivity does. */
    protected UserLoginBean login(String account, String password) {
        UserView view = new UserView();
        // The four empty strings fill the remaining userLogin parameters; the result arrives later
        // through the view's login callback.
        attach(new UserContractImpl(), view).userLogin(account, password, "", "", "", "");
        // Fails with an AssertionError after 10 s if no login callback is recorded, for example
        // when the server answers through onError instead.
        UserLoginBean user = view.await("login");
        DataManager.getInstance().setUserInfoData(user);
        return user;
    }

    /** Runs the main looper until the condition holds (answers come on other threads), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of a 10 ms looper advance plus a 10 ms sleep, which is 10 s of
        // sleeping. The sleep gives the other threads real time, and idleFor runs what they posted
        // to the main thread.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more so that a condition that became true during the last round still
        // passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if
        // root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (ToastUtils draws it in its own TextView). */
    protected static String toastText() {
        // Throws NullPointerException when no toast has been shown yet in this test.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** A view that records each callback by name; onError and onTokenInvalidation as "error" and "token". */
    public static class Recorder implements IAbsView {
        /**
         * Keeps only the latest value per name, so a second callback of the same name before await
         * overwrites the first. The instance lock guards it because callbacks come from other
         * threads.
         */
        private final Map<String, Object> calls = new HashMap<>();

        protected synchronized void record(String name, Object value) {
            calls.put(name, value);
        }

        @Override
        public void onError(String message) {
            record("error", message);
        }

        @Override
        public void onTokenInvalidation() {
            record("token", true);
        }

        /** Runs the main looper until the callback came (the request runs on an io thread), at most 10 s. */
        @SuppressWarnings("unchecked")
        public <T> T await(String name) {
            // A wall-clock deadline of 10 s, unlike waitFor, which counts rounds.
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end) {
                // Runs whatever the request thread posted to the main looper, so callbacks
                // delivered there reach this view.
                shadowOf(Looper.getMainLooper()).idle();
                synchronized (this) {
                    // Removes the entry, so awaiting the same name twice needs two callbacks; the
                    // second setCourseOpenS in FindModelTest awaits a fresh error value this way.
                    if (calls.containsKey(name)) return (T) calls.remove(name);
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Prints every callback that did arrive, such as an error message, to show what came
            // instead.
            throw new AssertionError("no " + name + " callback; got " + calls);
        }
    }

    /**
     * Maps each user-contract success to a name: "login" carries the user bean, and the others
     * record true.
     */
    public static class UserView extends Recorder implements IUserContract.IView {
        @Override
        public void userLoginSuccess(UserLoginBean user) {
            record("login", user);
        }

        @Override
        public void userLogoutSuccess() {
            record("logout", true);
        }

        @Override
        public void checkTokenSuccess() {
            record("check", true);
        }

        @Override
        public void changeUserRoleSuccess() {
            record("role", true);
        }
    }
}
