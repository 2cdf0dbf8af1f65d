/*
 * Checks CertListActivity end to end against the test server. It starts with the logged-in
 * student's two certificates, then runs a search with no match and one with a single match. A tap
 * then downloads the certificate, posts a notification and fires a view intent. Last, it stops the
 * server and refreshes, expecting an error dialog while the loaded row stays. All steps share one
 * activity and one list, so each depends on the state the previous one left.
 */
package com.tortano;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortano.http.ok.HttpClient;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.home.CertListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CertListActivity against the stand-in: the student's certificates, a search, and a tap that downloads and opens the file. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CertListTest extends CampusTestCase {

    @Test
    public void listsSearchesAndDownloadsACertificate() throws Exception {
        // as on a device, the public Downloads folder lies under the external storage root that FileProvider serves
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        login("S2023001", "stu123");
        ActivityController<CertListActivity> controller = Robolectric.buildActivity(CertListActivity.class).setup();
        CertListActivity cert = controller.get();
        // One second of looper and real time for the first page request to come back.
        AppStart.idle(1000);
        RecyclerView list = cert.findViewById(R.id.content_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, cert.findViewById(R.id.empty_ll).getVisibility());

        // a search with no match shows the search's empty text
        EditText search = cert.findViewById(R.id.search_content_et);
        search.setText("不存在的证书");
        // Calling onEditorAction with the search action takes the same path as pressing the
        // keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idle(1000);
        // The empty view shows the search-specific text rather than a generic empty message.
        assertEquals(View.VISIBLE, cert.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(cert.getString(R.string.common_search_empty), ((TextView) cert.findViewById(R.id.empty_tv)).getText().toString());
        search.setText("英语");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idle(1000);
        assertEquals(1, list.getAdapter().getItemCount());

        // tapping it downloads the server's file into Downloads, notifies and opens it
        list.measure(0, 0);
        // Measuring and laying out the list at a fixed 1080 by 1920 makes it create row view
        // holders; without them findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits for the view intent; the file checks below take the download as finished by then.
        Intent open = AppStart.waitForNext(cert);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The expected file lies in the public Downloads folder set up at the top of the test.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "大学英语四级证书a.pdf");
        assertTrue(file.isFile());
        // ISO-8859-1 maps each byte to one char, so the first four chars are the first four bytes
        // of the file, which must be the PDF header.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // The first posted notification is taken to be the download's.
        Notification done = shadowOf(cert.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertTrue(shadowOf(done).getContentText().toString().startsWith("大学英语四级证书"));

        // the server gone: a refresh keeps the list and shows the error dialog
        HttpClient.getInstance().setShowErrorTime(0);
        // The current latest dialog is kept so that a new one can be told apart by identity.
        Object before = ShadowDialog.getLatestDialog();
        server.stop();
        // The refresh is invoked directly on the activity with its refresh layout, without a
        // swipe.
        cert.onRefresh(cert.mRefreshLayout);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // The failed refresh leaves the one-row search result in place.
        assertEquals(1, list.getAdapter().getItemCount());
        HttpClient.getInstance().setShowErrorTime(0);
        // This class keeps no list of opened activities, so its one controller is torn down here.
        controller.pause().stop().destroy();
    }
}
