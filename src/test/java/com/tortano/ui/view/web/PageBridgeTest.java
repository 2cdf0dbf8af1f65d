/*
 * Exercises the bridge calls that change WebActivity itself or start other screens. The first test
 * sets the title bar, menus and search from the page and checks both the views and the JavaScript
 * answers, including a parse error. The others check the intents started for an image preview and
 * for a nested web page. The last covers the file chooser, which either returns the picked content
 * URIs or, once a page has asked for images, sends the picked picture to the page as base64.
 */
package com.tortano.ui.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tortano.R;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.view.image.ImagePreviewActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The page sets the title bar, its menus and search, opens pictures and other apps, and picks files. */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest extends WebTestCase {

    @Test
    public void thePageSetsItsBarAndSearches() {
        // The teacher account, opening the grading app.
        open("T1001", "tea123", "成绩录入");
        AndroidInterface android = bridge("android");
        android.setTitle("期中成绩");
        // rootView and search set to true show the search bar; close set to false hides the close
        // icon as INVISIBLE rather than GONE.
        android.setShowTopView("{\"rootView\":true,\"search\":true,\"close\":false}");
        // The mainmenu url is loaded into the web view when the menu text is clicked.
        android.setMenus("{\"mainmenu\":{\"name\":\"导出\",\"url\":\"" + server.getUrl() + "/web/app/grading/export\"}}");
        lastJs();
        assertEquals("期中成绩", ((TextView) web.findViewById(R.id.web_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.web_search_ll).getVisibility());
        assertEquals(View.INVISIBLE, web.findViewById(R.id.web_close_iv).getVisibility());
        EditText search = web.findViewById(R.id.web_search_et);
        search.setText("高等数学");
        // Simulates the keyboard's search key; the typed text comes back as d.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("callbackSearch('{\"e\":0,\"message\":\"成功\",\"d\":\"高等数学\"}')", lastJs());
        web.findViewById(R.id.web_menus_tv).performClick();
        assertEquals(server.getUrl() + "/web/app/grading/export", shadowOf(webView).getLastLoadedUrl());
        // Input that is not JSON answers e -1 with a parse-error message.
        android.setShowTopView("not json");
        assertEquals("callbackSetShowTopView('{\"e\":-1,\"message\":\"数据解析错误！\"}')", lastJs());
    }

    @Test
    public void thePageOpensPicturesAndOtherApps() {
        open("S2023001", "stu123", "图书馆");
        ((AndroidInterface) bridge("android")).openWebImage(server.getUrl() + "/files/cover.png");
        lastJs();
        Intent preview = shadowOf(web).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the single image url in its imageList extra.
        assertEquals(Collections.singletonList(server.getUrl() + "/files/cover.png"), preview.getStringArrayListExtra("imageList"));

        ((DeviceInterface) bridge("DeviceInfo")).openThirdApp("{\"url\":\"" + server.getUrl() + "/web/app/score\",\"title\":\"成绩查询\"}");
        lastJs();
        // The third app opens as another web page; its ModuleBean carries the title as its name
        // and is marked open.
        ModuleBean opened = shadowOf(web).getNextStartedActivity().getParcelableExtra("KEY_WEB_CONTENT");
        assertEquals("成绩查询", opened.getName());
        assertTrue(opened.isOpen());
    }

    @Test
    public void thePagePicksFilesAndPictures() throws Exception {
        open("S2023001", "stu123", "图书馆");
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // A one-slot array, so the lambda can store the URIs it receives.
        Uri[][] picked = new Uri[1][];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> picked[0] = uris, new Params());
        // The chooser is found among the started activities by its action.
        ShadowActivity.IntentForResult chooser = started(web, next -> Intent.ACTION_CHOOSER.equals(next.intent.getAction()));
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/report.pdf")));
        // The URI of the picked document is what the page's callback receives.
        assertEquals("content://docs/report.pdf", picked[0][0].toString());

        // a Vue page asks for a picture and gets it as base64
        ((AndroidInterface) bridge("android")).initMime("{\"mimeType\":\"image\"}");
        // Lets the main-thread work of initMime run before the next chooser call.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> picked[0] = uris, new Params());
        // This time a gallery picker is started with request code 188 instead of the chooser.
        ShadowActivity.IntentForResult gallery = started(web, 188);
        File picture = File.createTempFile("picked", ".png");
        // The three bytes "png" encode in base64 as cG5n, which the page receives.
        Files.write(picture.toPath(), "png".getBytes());
        ArrayList<LocalMedia> media = new ArrayList<>(Collections.singletonList(LocalMedia.generateLocalMedia(app, picture.getPath())));
        shadowOf(web).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        assertEquals("androidGetImageData('cG5n')", lastJs());
    }

    /**
     * Fixed chooser parameters: open one PDF file, no capture, no title and no filename hint.
     */
    private static class Params extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf"); }
    }
}
