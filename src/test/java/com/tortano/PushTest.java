/*
 * Checks the push setup in Robolectric in two tests. The first logs a student in through
 * LoginActivity, reads the push service's alias list, logs out from the mine tab and reads the
 * list again. The second checks the app's notification channel, then posts a notification through
 * ALiNotificationManager and inspects it. Before the base setup starts the application, both push
 * singletons are cleared by reflection, so each test's application registers again. Alias lookups
 * answer through a callback, so aliases() blocks on an AtomicReference until one of the two
 * callbacks fills it.
 */
package com.tortano;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;
import com.tortano.push.ali.ALiNotificationManager;
import com.tortano.push.ali.ALiPushManager;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The push stand-in as XDApplication registers it: the alias follows login and logout; notifications go to the app's channel. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushTest extends CampusTestCase {

    /**
     * The two managers are singletons made once per process, while Robolectric makes an application per test in one
     * JVM: they are dropped first, so that the application this test starts registers push and makes its channel.
     */
    @Before
    @Override
    public void startServer() throws Exception {
        // The field names must match the private static fields in ALiPushManager and
        // ALiNotificationManager; otherwise getDeclaredField throws NoSuchFieldException and setup
        // fails.
        for (Field field : new Field[]{ALiPushManager.class.getDeclaredField("mALiPushManager"),
                ALiNotificationManager.class.getDeclaredField("mInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        super.startServer();
    }

    /** The aliases the push service holds for this device, as its listAliases reports them. */
    private static String aliases() throws InterruptedException {
        // Stays null until a callback answers, which is the condition waitFor polls.
        AtomicReference<String> answer = new AtomicReference<>();
        PushServiceFactory.getCloudPushService().listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                answer.set(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failure is turned into a non-null string, so the wait ends and the assertion
                // shows the error code instead of hanging.
                answer.set("failed " + errorCode);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aliasIsBoundAfterLoginAndDroppedAfterLogout() throws Exception {
        // Lets queued startup work run before the login screen is built.
        AppStart.idle(100);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText("S2023001");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("stu123");
        login.findViewById(R.id.login_commit_tv).performClick();
        // The login screen finishes itself on success, and only then is the alias expected to be
        // bound.
        waitFor(login::isFinishing);
        // The bound alias is exactly the account id typed into the form.
        assertEquals("S2023001", aliases());

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine_ll).performClick();
        // Gives the mine tab time to show its views before the logout control is clicked.
        AppStart.idle(200);
        main.findViewById(R.id.mine_go_logout_tv).performClick();
        // Logout completes asynchronously, so the alias list is read only once DataManager reports
        // the user gone.
        waitFor(() -> !DataManager.isLogin());
        assertFalse(DataManager.isLogin());
        // An empty response means no alias is left bound to the device.
        assertEquals("", aliases());
    }

    @Test
    public void notificationIsPostedOnTheAppChannel() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by the configured id; null would mean the application never
        // created it.
        NotificationChannel channel = manager.getNotificationChannel(AppConfig.getPushChannel());
        assertNotNull(channel);
        assertEquals(AppConfig.getPushName(), channel.getName().toString());

        // Posts a message text together with the number 3; the assertions below check only the
        // channel, the text and the title.
        ALiNotificationManager.getInstance().setNotification("明天上午停课", 3);
        ShadowNotificationManager notifications = shadowOf(manager);
        // The shadow records every posted notification, so a size of one means setNotification
        // posted exactly once.
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals(AppConfig.getPushChannel(), posted.getChannelId());
        assertEquals("明天上午停课", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The title is the app name resource, while the message goes into the text extra.
        assertEquals(app.getString(R.string.app_name), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
