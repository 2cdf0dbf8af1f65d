/*
 * Drives SettingActivity and ClearCacheActivity against the campus server. The first test waits
 * for the version check, opens the update dialog and follows the download to an install intent. It
 * clears FileProvider's static root cache before and after, because that cache would otherwise
 * keep roots across tests. The second test checks that the security centre is gated on login. The
 * third test fills the image cache and two Hawk keys, clears StateManager's observers, then clears
 * everything and confirms the logout.
 */
package com.tortano;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.orhanobut.hawk.Hawk;
import com.tortano.manager.DataManager;
import com.tortano.manager.observer.StateManager;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.setting.ClearCacheActivity;
import com.tortano.ui.view.setting.SettingActivity;
import com.tortano.ui.view.setting.SettingSafe2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen against the campus stand-in: the update check, the security centre's login gate, clearing the cache. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingTest extends CampusTestCase {

    /**
     * Returns a TextView's own hint, even when it is null, without looking further. Otherwise it
     * searches the children depth-first and returns the first non-null hint, or null when nothing
     * has one.
     */
    private static CharSequence hint(View view) {
        if (view instanceof TextView) return ((TextView) view).getHint();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CharSequence hint = hint(((ViewGroup) view).getChildAt(i));
            if (hint != null) return hint;
        }
        return null;
    }

    @Test
    public void newerVersionOffersTheUpdateDialogThatDownloadsAndInstalls() throws Exception {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = setting.findViewById(R.id.activity_setting_check_update_sb);
        // the row shows the installed version once the server's version came
        waitFor(() -> hint(row) != null);
        // Clicked only after the hint appears, so the click acts on a known server version.
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        // The title formats version 2.0.6, as reported by the server.
        assertEquals(setting.getString(R.string.uikit_update_title, "2.0.6"), text(root, R.id.uikit_update_name_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.uikit_update_close_tv).getVisibility());

        // FileProvider keeps the roots it found first for the whole JVM: those of this test only
        forgetFileProviderRoots();
        // The finally clears the cache again even when an assertion fails, so later tests start
        // with no cached roots.
        try {
            root.findViewById(R.id.uikit_update_update_tv).performClick();
            // The download runs in the background; peek polls without consuming, then get takes
            // the intent.
            waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
            Intent install = shadowOf(setting).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            forgetFileProviderRoots();
        }
    }

    private static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a private static map in androidx FileProvider, and clearing it makes the next
        // lookup read the paths again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void securityCentreAsksToLogInFirst() throws Exception {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.activity_setting_safe_center_sb).performClick();
        // While logged out nothing starts; a message dialog asks instead.
        assertNull(shadowOf(setting).getNextStartedActivity());
        AppStart.click(ShadowDialog.getLatestDialog(), R.id.uikit_message_confirm_tv);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        login("S2023001", "stu123");
        // After login the same row opens the security screen directly.
        setting.findViewById(R.id.activity_setting_safe_center_sb).performClick();
        assertEquals(SettingSafe2Activity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheEmptiesImagesHomeCachesAndTheLogin() throws Exception {
        login("S2023001", "stu123");
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/a.0");
        image.getParentFile().mkdirs();
        // Writes 4096 zero bytes into the image cache directory.
        Files.write(image.toPath(), new byte[4096]);
        // Two 1500-character values; the 2.93KB shown below matches 3000 divided by 1024.
        Hawk.put("GET_BANNER", new String(new char[1500]).replace('\0', 'b'));
        Hawk.put("GET_RECOMMEND_APP", new String(new char[1500]).replace('\0', 'r'));

        // StateManager outlives a test in the sandbox: the screens of earlier tests would all hear the logout
        Field observers = StateManager.class.getDeclaredField("observers");
        observers.setAccessible(true);
        ((Map<?, ?>) observers.get(StateManager.getInstance())).clear();
        // Observers are cleared before this screen is built, so only screens created from here on
        // are registered.
        Activity clear = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        // 4096 bytes / 1024 = 4.00KB.
        assertEquals("4.00KB", text(clear.getWindow().getDecorView(), R.id.activity_clear_cache_app_tv));
        assertEquals("2.93KB", text(clear.getWindow().getDecorView(), R.id.activity_clear_cache_home_tv));
        // Selects the app cache, the home caches and the login, then commits all three.
        clear.findViewById(R.id.activity_clear_cache_app_ll).performClick();
        clear.findViewById(R.id.activity_clear_cache_home_ll).performClick();
        clear.findViewById(R.id.activity_clear_cache_cookie_ll).performClick();
        clear.findViewById(R.id.activity_clear_cache_commit_btn).performClick();
        AppStart.idle(500);
        assertFalse(image.exists());
        // A zero size is shown as 0K, a different format from the non-zero sizes.
        assertEquals("0K", text(clear.getWindow().getDecorView(), R.id.activity_clear_cache_app_tv));
        assertEquals("0K", text(clear.getWindow().getDecorView(), R.id.activity_clear_cache_home_tv));
        assertNull(Hawk.get("GET_RECOMMEND_APP"));

        // Clearing the login waits for this confirmation, and confirming logs out and finishes the
        // screen.
        AppStart.click(ShadowDialog.getLatestDialog(), R.id.uikit_message_confirm_tv);
        assertFalse(DataManager.isLogin());
        assertTrue(clear.isFinishing());
    }
}
