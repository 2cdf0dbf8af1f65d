/*
 * Drives a real WebActivity through WebTestCase.open and checks what reaches the WebView's shadow
 * and the test server. The first test reads the title, the loaded URL and the token headers, then
 * picks the second entry of the menu popup. The second test ends a visit and pushes the logged
 * visit through SystemContractImpl. The third test feeds HTTP errors straight into the page's
 * WebViewClient. The last test checks UploadAppInfoLogBean's time formatting without any page.
 */
package com.tortano.ui.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortano.AppStart;
import com.tortano.R;
import com.tortano.manager.DataManager;
import com.tortano.ui.bean.web.UploadAppInfoBean;
import com.tortano.ui.bean.web.UploadAppInfoLogBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WebActivity: the module page with its token, the menus of the app settings, the error page and the visit log. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends WebTestCase {

    @Test
    public void opensTheModuleWithTheTokenAndItsMenus() throws Exception {
        open("S2023001", "stu123", "图书馆");
        // The title view shows the app name that was passed to open.
        assertEquals("图书馆", ((TextView) web.findViewById(R.id.web_title_tv)).getText().toString());
        String library = server.getUrl() + "/web/app/library";
        assertEquals(library, shadowOf(webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        // The headers must carry the logged-in user's token as access_token and the token id as
        // tokenid.
        assertEquals(DataManager.getInstance().getUserInfoData().getToken(), headers.get("access_token"));
        assertEquals(DataManager.getInstance().getUserInfoData().getTokenId(), headers.get("tokenid"));

        TextView menu = web.findViewById(R.id.web_menus_tv);
        assertEquals("更多", menu.getText().toString());
        menu.performClick();
        // Clicking the menu shows a popup window, and Robolectric keeps the latest one on the
        // application's shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView items = popup.findViewById(R.id.item_popup_web_menu_rv);
        // Idling lets the RecyclerView lay out its rows. Without it,
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the second menu entry, which is expected to load the module URL plus
        // "/seat".
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(library + "/seat", shadowOf(webView).getLastLoadedUrl());
        // The menu load must send the same headers as the first load.
        assertEquals(headers, shadowOf(webView).getLastAdditionalHttpHeaders());
    }

    @Test
    public void theVisitIsLoggedForMainActivityToUpload() {
        open("S2023001", "stu123", "图书馆");
        // Progress 100 marks the page as loaded. The loading_time check below depends on this
        // call.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        // The returned JS is ignored; the call only runs the work posted to the main thread.
        lastJs();
        // Pausing and stopping ends the visit before its log is read. The page is still destroyed
        // later, in closePage.
        page.pause().stop();
        UploadView view = new UploadView();
        ISystemContract.Presenter system = attach(new SystemContractImpl(), view);
        system.getUploadAppInfoLog();
        // Waits until the presenter hands the stored visit log to the view.
        UploadAppInfoBean log = view.await("log");
        system.uploadAppInfo(log);
        view.await("end");
        Map<String, String> uploaded = server.getLogs().get(0);
        assertEquals("图书馆", uploaded.get("name"));
        assertEquals("S2023001", uploaded.get("xgh"));
        // loading_time must not be "0.0", and stay_time must have exactly three decimals, as in
        // "61.005". On failure, the message prints the whole map.
        assertTrue(uploaded.toString(), !"0.0".equals(uploaded.get("loading_time")) && uploaded.get("stay_time").matches("\\d+\\.\\d{3}"));
        // After a successful upload, the local visit log is empty.
        assertTrue(DataManager.getInstance().getUploadAccessApplicationLog().getLog().isEmpty());
    }

    @Test
    public void aFailedPageIsReportedWithTheModuleContact() throws Exception {
        open("S2023001", "stu123", "图书馆");
        // A 502 response with no headers and no body, used for both calls below.
        WebResourceResponse badGateway = new WebResourceResponse("text/html", "utf-8", 502, "Bad Gateway", null, null);
        // a picture of the page that fails is not the page failing
        shadowOf(webView).getWebViewClient().onReceivedHttpError(webView, request(server.getUrl() + "/web/app/logo.png"), badGateway);
        shadowOf(webView).getWebViewClient().onReceivedHttpError(webView, request(server.getUrl() + "/web/app/library"), badGateway);
        // The error report reaches the server asynchronously, so the test polls until it arrives.
        waitFor(() -> !server.getErrors().isEmpty());
        // Exactly one report: the failed image must not add one of its own.
        assertEquals(1, server.getErrors().size());
        assertEquals("图书馆", server.getErrors().get(0).get("moduleName"));
        // The status view shows the module name, the module's contact from the test data and the
        // reason phrase, all on one line.
        assertEquals(Arrays.asList("图书馆 010-0000001 Bad Gateway"), AppStart.texts(web.findViewById(R.id.StatusLayout)));
    }

    @Test
    public void timesKeepTheirMilliseconds() {
        UploadAppInfoLogBean visit = new UploadAppInfoLogBean();
        visit.setStartTimeTemp(1_000_000L);
        visit.setFinishTime(1_000_050L);
        visit.setExitTime(1_061_005L);
        assertEquals("0.050", visit.getLoadingTime());
        // Loading time is finish minus start: 1_000_050 − 1_000_000 = 50 ms, giving "0.050". Stay
        // time is counted from start, not from finish: 1_061_005 − 1_000_000 = 61_005 ms, giving
        // "61.005".
        assertEquals("61.005", visit.getStayTime());
    }

    /**
     * Every request is a main-frame GET, so only its URL tells the image apart from the page.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.singletonMap("Accept", "text/html"); }
        };
    }

    /**
     * Records the two callbacks the visit test waits on: the stored log under "log" and the end of
     * the upload request under "end".
     */
    static class UploadView extends Recorder implements ISystemContract.IView {
        @Override
        public void getUploadAppInfoSuccess(UploadAppInfoBean data) {
            record("log", data);
        }

        @Override
        public void onRequestEnd() {
            record("end", true);
        }
    }
}
