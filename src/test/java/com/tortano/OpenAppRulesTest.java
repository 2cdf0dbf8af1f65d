/*
 * Calls OpenActivityManager.openApp with ModuleBean entries and checks which intent it starts. A
 * plain Robolectric Activity is opened before each test and destroyed after it. open reads the
 * next started activity from that activity's shadow, so the checks rely on openApp starting from
 * the activity on top. Third-party entries are addresses beginning with THIRD, followed by
 * key#value pairs joined by |.
 */
package com.tortano;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.login.LoginActivity;
import com.tortano.ui.view.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** OpenActivityManager.openApp, which every screen of the home and service tabs opens its entries through. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OpenAppRulesTest extends CampusTestCase {

    /**
     * Prefix that marks an address as a third-party app in the tests below. Keys such as
     * androidScheme, androidPacket, extraData and androidUrl follow it.
     */
    private static final String THIRD = "http://thirdAppJump?";
    private ActivityController<Activity> mTop;

    @Before
    public void openTop() {
        mTop = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void closeTop() {
        mTop.pause().stop().destroy();
    }

    private Intent open(ModuleBean app) {
        OpenActivityManager.getInstance().openApp(app);
        // getNextStartedActivity returns null when nothing was started. The empty-address case
        // relies on that.
        return shadowOf(mTop.get()).getNextStartedActivity();
    }

    @Test
    public void aGuestLogsInFirstUnlessTheAppIsOpen() {
        ShadowActivity top = shadowOf(mTop.get());
        // Without the third argument true, the entry needs a login. A guest is therefore sent to
        // LoginActivity for a result, with request code 1000.
        OpenActivityManager.getInstance().openApp(new ModuleBean("成绩查询", "https://portal.example/score"));
        ShadowActivity.IntentForResult login = top.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1000, login.requestCode);
        // A start for a result is also recorded in Robolectric's plain started-activity queue.
        // Draining it here keeps that start from being returned to the next open call.
        top.getNextStartedActivity();

        Intent web = open(new ModuleBean("图书馆", "https://portal.example/library", true));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // WebActivity receives the whole ModuleBean as a parcelable under KEY_WEB_CONTENT. Its
        // redirect is the entry's address.
        assertEquals("https://portal.example/library", web.<ModuleBean>getParcelableExtra(OpenActivityManager.KEY_WEB_CONTENT).getRedirect());
        // an app without an address opens nothing
        assertNull(open(new ModuleBean("更多", "", true)));
    }

    @Test
    public void aThirdPartyAppTriesItsSchemeThenItsPackageThenItsPage() {
        // With androidScheme given, an ACTION_VIEW intent on the scheme URI is started, and
        // androidUrl is not used.
        Intent scheme = open(new ModuleBean("地图", THIRD + "androidScheme#campusmap://open|androidUrl#https://map.example", true));
        assertEquals(Intent.ACTION_VIEW, scheme.getAction());
        assertEquals("campusmap://open", scheme.getDataString());

        // not installed and nothing to download: its page in the web screen
        String app = THIRD + "androidPacket#edu.campus.map|extraData#room=A101|androidUrl#https://map.example";
        // No launcher resolves for edu.campus.map yet, so the entry falls back to its androidUrl
        // in WebActivity.
        Intent page = open(new ModuleBean("地图", app, true));
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://map.example", page.<ModuleBean>getParcelableExtra(OpenActivityManager.KEY_WEB_CONTENT).getRedirect());

        // installed: its launcher with the extra data
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "edu.campus.map";
        launcher.activityInfo.name = "edu.campus.map.MainActivity";
        // Registering a launcher ResolveInfo for the package makes it look installed to the
        // PackageManager. The started intent then carries the package and extraData as the
        // intentData string extra.
        shadowOf(mTop.get().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("edu.campus.map"), launcher);
        Intent started = open(new ModuleBean("地图", app, true));
        assertEquals("edu.campus.map", started.getPackage());
        assertEquals("room=A101", started.getStringExtra("intentData"));
    }
}
