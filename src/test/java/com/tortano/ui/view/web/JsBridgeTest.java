/*
 * Opens a library page in WebActivity as the logged-in student, calls the bridge objects the page
 * reaches from JavaScript, and checks the JavaScript sent back. Before each call the device state
 * is set through Robolectric shadows: network, battery, vibration and location, while brightness
 * is read back from the window. Two tests follow the token paths. An expired token reported by the
 * page logs the user out, and a failed token seen on the login page shows the expired text; in
 * both, the page can then be closed from JavaScript.
 */
package com.tortano.ui.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Vibrator;

import com.tortano.AppStart;
import com.tortano.R;
import com.tortano.manager.DataManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The page's calls of the DeviceInfo and android bridges reach JsManager, and the page gets its callback. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest extends WebTestCase {

    @Test
    public void devicesAnswerThePage() throws Exception {
        open("S2023001", "stu123", "图书馆");
        AndroidInterface android = bridge("android");
        DeviceInterface device = bridge("DeviceInfo");
        android.getToken();
        // The page receives the stored token as the first argument and the platform name as the
        // second.
        assertEquals("getToken('" + DataManager.getInstance().getUserInfoData().getToken() + "','android')", lastJs());

        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The type in the reply is "1", the value of ConnectivityManager.TYPE_WIFI.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        device.getConnectionInfo();
        // A regex because the middle of the success JSON is not fixed; only e 0 and the type are
        // checked.
        assertTrue(lastJs(), lastJs().matches("callbackConnectionInfo\\('\\{\"e\":0,.*\"type\":\"1\"}}'\\)"));
        // With no active network the reply carries e -1 and a message instead of d.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        device.getConnectionInfo();
        assertEquals("callbackConnectionInfo('{\"e\":-1,\"message\":\"网络未连接\"}')", lastJs());

        // A capacity of 5 percent is reported to the page as the fraction 0.05.
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 5);
        device.deviceLevel();
        assertEquals("callbackDeviceLevel('{\"e\":0,\"message\":\"成功\",\"d\":{\"level\":\"0.05\"}}')", lastJs());

        // The page sends the brightness as a string; 0.3 lands in the window attributes and is
        // echoed back as newScreenBright.
        device.setScreenBright("{\"screenBright\":\"0.3\"}");
        assertTrue(lastJs(), lastJs().contains("\"newScreenBright\":\"0.3\""));
        assertEquals(0.3f, web.getWindow().getAttributes().screenBrightness, 0.001f);

        device.getShock();
        lastJs();
        // The shake vibrates for 2000 ms.
        assertEquals(2000, shadowOf((Vibrator) web.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    @Config(shadows = JsBridgeTest.GeocodingService.class)
    public void theLocationReachesThePage() throws Exception {
        open("S2023001", "stu123", "图书馆");
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse location permissions are granted before the call.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.96);
        here.setLongitude(116.36);
        // The fix the page should get back, as the expected callback shows.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ((DeviceInterface) bridge("DeviceInfo")).getLocation();
        // The location answer comes asynchronously, so the test polls until some JavaScript has
        // been evaluated.
        waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        assertEquals("callbackAMapLocation('{\"e\":0,\"message\":\"成功\",\"d\":{\"latitude\":\"39.96\",\"longitude\":\"116.36\"}}')", lastJs());
    }

    @Test
    public void anExpiredTokenLogsOutAndThePageCloses() throws Exception {
        open("S2023001", "stu123", "图书馆");
        ((AndroidInterface) bridge("android")).tokenExpired();
        // The logout runs off the test thread; waitFor runs the looper until DataManager reports
        // no user.
        waitFor(() -> !DataManager.isLogin());
        // The status layout shows only the token-expired text.
        assertEquals(Arrays.asList(web.getString(R.string.token_expired)), AppStart.texts(web.findViewById(R.id.StatusLayout)));
        ((AndroidInterface) bridge("android")).goToMain();
        lastJs();
        // goToMain finishes the web activity.
        assertTrue(web.isFinishing());
    }

    @Test
    public void theLoginPageTellsOfAFailedToken() throws Exception {
        open("S2023001", "stu123", "图书馆");
        String endpoint = server.getUrl() + "/auth/realms/campus/broker/campus-h5/endpoint";
        // Finishing the login broker endpoint makes the client load a script that hands the page
        // HTML to the HTMLOUT bridge.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, endpoint);
        assertEquals("javascript:window.HTMLOUT.processHTML(document.documentElement.innerHTML);", shadowOf(webView).getLastLoadedUrl());
        ((WebActivity.LoadListener) bridge("HTMLOUT")).processHTML("<body>token validate failed</body>");
        // Polls because the message is shown after background work.
        waitFor(() -> !AppStart.texts(web.findViewById(R.id.StatusLayout)).isEmpty());
        assertEquals(Arrays.asList(web.getString(R.string.token_expired)), AppStart.texts(web.findViewById(R.id.StatusLayout)));
        ((WebActivity.JsColseListener) bridge("mobileClose")).closeCourse("");
        // closeCourse with an empty argument finishes the page.
        assertTrue(web.isFinishing());
    }

    /** A device with a geocoding service: the address of a place is where it is. */
    @Implements(Geocoder.class)
    public static class GeocodingService {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }
}
