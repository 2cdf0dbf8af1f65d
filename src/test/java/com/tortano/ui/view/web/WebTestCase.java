/*
 * Opens WebActivity the way the running app reaches it and exposes it to subclasses through page,
 * web and webView. open runs the presenters one after another (login, app settings, service list)
 * and waits on each view's recorded result. It then lets OpenActivityManager start the first
 * module with the given name. The intent it started builds the activity. The helpers idle the main
 * looper before reading what the activity did, and closePage tears down after every test.
 */
package com.tortano.ui.view.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tortano.R;
import com.tortano.manager.DataManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.ServiceBean;
import com.tortano.ui.controller.IServiceContract;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.ServiceContractImpl;
import com.tortano.ui.controller.impl.SystemContractImpl;
import com.tortano.ui.model.CampusTestCase;

import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Base of the tests of a module page: logs in, loads the app settings as MainActivity does, and opens
 * an app of the user's service list through OpenActivityManager into WebActivity. The page's calls
 * are made on the bridge objects the activity put into its WebView.
 */
public abstract class WebTestCase extends CampusTestCase {

    /**
     * Null until open has run. Tests drive the page's lifecycle through it, and closePage destroys
     * it.
     */
    protected ActivityController<WebActivity> page;
    protected WebActivity web;
    protected WebView webView;

    /**
     * The account must log in, and some service group must hold an app named appName. Otherwise
     * findFirst().get() throws NoSuchElementException.
     */
    protected void open(String account, String password, String appName) {
        login(account, password);
        SettingsView settings = new SettingsView();
        attach(new SystemContractImpl(), settings).getAppSettingData();
        // The settings are loaded before the services are fetched, so the module opens with them
        // in place.
        settings.await("settings");
        ServicesView services = new ServicesView();
        attach(new ServiceContractImpl(), services).getServiceList();
        // The groups are flattened, so if two apps share a name, the first one in group order
        // wins.
        ModuleBean module = services.<List<ServiceBean>>await("groups").stream()
                .flatMap(group -> group.getModuleList().stream())
                .filter(app -> appName.equals(app.getName())).findFirst().get();
        // The intent that openApp starts is read from this host's shadow and used to build
        // WebActivity, so the page gets the extras the app itself passes.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenActivityManager.getInstance().openApp(module);
        page = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        web = page.get();
        ViewGroup parent = web.findViewById(R.id.web_root_ll);
        // The WebView is found by position: the first child of web_root_ll's first child. A change
        // to that layout breaks this cast.
        webView = (WebView) ((ViewGroup) parent.getChildAt(0)).getChildAt(0);
    }

    @After
    public void closePage() {
        // Tests may leave the page paused or stopped; this finishes its lifecycle. The check skips
        // tests that never opened a page.
        if (page != null) page.pause().stop().destroy();
        // Clears the visit log so that visits logged in one test never reach the next.
        DataManager.getInstance().clearUploadAccessApplicationLog();
    }

    @SuppressWarnings("unchecked")
    protected <T> T bridge(String name) {
        // Returns the object the activity registered under this name, or null if there is none.
        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        return (T) shadowOf(webView).getJavascriptInterface(name);
    }

    /** The last JS the app called in the page, once the calls posted to the main thread have run. */
    protected String lastJs() {
        // Idling first runs any evaluateJavascript calls still posted to the main thread. The
        // result is null if the page has run no JS.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The next activity that the given one started for the request code. */
    protected static ShadowActivity.IntentForResult started(Activity activity, int requestCode) {
        return started(activity, next -> next.requestCode == requestCode);
    }

    protected static ShadowActivity.IntentForResult started(Activity activity, Predicate<ShadowActivity.IntentForResult> which) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next;
        // Each call takes a started activity off the queue, so entries that don't match are
        // dropped for good. An empty queue ends the loop in the AssertionError.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (which.test(next)) return next;
        }
        throw new AssertionError("not started");
    }

    /**
     * Records "settings" once the app settings have loaded; open waits on it.
     */
    static class SettingsView extends Recorder implements ISystemContract.IView {
        @Override
        public void getAppSettingDataSuccess() {
            record("settings", true);
        }
    }

    /**
     * Records the service groups under "groups" for open to search.
     */
    static class ServicesView extends Recorder implements IServiceContract.IView {
        @Override
        public void getServiceListSuccess(List<ServiceBean> data) {
            record("groups", data);
        }
    }
}
