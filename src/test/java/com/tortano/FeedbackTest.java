/*
 * Writes an 8x8 PNG into the app's files directory, adds external storage and grants all-files
 * access, then drives FeedbackActivity. The test picks the advice type, taps the add cell of the
 * image grid and answers the picker's request by hand with the file's path. It then types a text
 * and confirms. The server's recorded feedback must carry the account, the type label, the text
 * and an upload URL whose stored bytes equal the file. The screen is then expected to finish on
 * its own after a delay.
 */
package com.tortano;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.image.ImageSelectActivity;
import com.tortano.ui.view.setting.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback screen against the campus stand-in: a type, a text and one picked image, uploaded then saved. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackTest extends CampusTestCase {

    @Test
    public void feedbackWithOneImageIsStoredByTheServer() throws Exception {
        login("S2023001", "stu123");
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The bytes are only compared against the same file later, so any valid PNG works
            // here.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // all-files access granted, on a device with shared storage
        ShadowEnvironment.addExternalDir("sdcard");
        // Both the external dir and the permission are set before the activity is built, so the
        // screen sees them from its first check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");

        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // This tap decides the type the server records, which is checked as 产品建议 below.
        feedback.findViewById(R.id.activity_feedback_advice_tv).performClick();
        // the last cell of the image grid adds pictures through the picture selector
        RecyclerView images = feedback.findViewById(R.id.activity_feedback_image_rv);
        // Before any image is picked, the grid holds only the add cell, so position 0 is that
        // cell.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_activity_feedback_content_iv).performClick();
        ShadowActivity.IntentForResult select = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), select.intent.getComponent().getClassName());
        // No picker actually runs; its result is delivered with the path in an "imageList"
        // string-array extra, the key the screen reads.
        shadowOf(feedback).receiveResult(select.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imageList", new ArrayList<>(Collections.singletonList(image.getPath()))));
        AppStart.idle(100);
        // Two items: the one picked image plus the add cell.
        assertEquals(2, images.getAdapter().getItemCount());

        ((EditText) feedback.findViewById(R.id.activity_feedback_content_et)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.activity_feedback_confirm_tv).performClick();
        // Sending is asynchronous, so wait until the server has recorded feedback.
        waitFor(() -> !server.getFeedback().isEmpty());

        List<Map<String, String>> saved = server.getFeedback();
        assertEquals(1, saved.size());
        assertEquals("S2023001", saved.get(0).get("account"));
        assertEquals("产品建议", saved.get(0).get("type"));
        assertEquals("希望增加夜间模式", saved.get(0).get("words"));
        // The url field names the stored upload; reading it back byte for byte shows the image was
        // sent unchanged.
        assertArrayEquals(Files.readAllBytes(image.toPath()), server.getUpload(saved.get(0).get("url")));
        // 1600 ms of idling gives the screen's delayed close time to run.
        AppStart.idle(1600);
        assertTrue(feedback.isFinishing());
    }
}
