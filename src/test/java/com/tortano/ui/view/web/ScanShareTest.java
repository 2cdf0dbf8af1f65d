/*
 * Opens a web page as a logged-in student and drives two bridge calls from it. webShare shows a
 * dialog whose targets are clicked. getScan starts a chain of activities, from ScanActivity
 * through the scan kit's image activity and its picture picker, which the test builds by hand and
 * then feeds each result back to the activity that started it. Each flow is checked through the
 * last JavaScript the page evaluated or, for copying, through the clipboard.
 */
package com.tortano.ui.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.ScanImageActivity;
import com.tortano.R;
import com.tortano.ui.view.scan.ScanActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The page shares its link, and scans a QR code, picked as a picture in place of the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanShareTest extends WebTestCase {

    @Test
    public void thePageSharesItsLink() {
        open("S2023001", "stu123", "图书馆");
        String link = server.getUrl() + "/web/app/library";
        // Drains every activity start queued while the page opened, so the next read sees only
        // what the share tap starts.
        while (shadowOf(web).getNextStartedActivity() != null) { }
        // wechat, QQ, copy the link; an app is offered through one chooser
        shareTargets(link).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(web).getNextStartedActivity().getAction());
        // The first target must start exactly one activity, a chooser, and nothing after it.
        assertNull(shadowOf(web).getNextStartedActivity());
        // shareTargets is called again here, so this tap works on the latest dialog that the
        // second webShare opened.
        shareTargets(link).findViewHolderForAdapterPosition(2).itemView.performClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The page shares the link; the share dialog's targets. */
    private RecyclerView shareTargets(String link) {
        ((AndroidInterface) bridge("android")).webShare("{\"title\":\"图书馆\",\"url\":\"" + link + "\"}");
        lastJs();
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_list);
        lastJs();
        return targets;
    }

    @Test
    public void thePageScansAQrCode() throws Exception {
        open("S2023001", "stu123", "图书馆");
        // A code that reads back as written yields e 0 and the decoded text under d.result.
        assertEquals("callbackScan('{\"e\":0,\"message\":\"成功\",\"d\":{\"result\":\"S2023001@library\"}}')", scan(qrCode("S2023001@library")));
    }

    @Test
    public void aPictureWithoutACodeFailsTheScan() throws Exception {
        open("S2023001", "stu123", "图书馆");
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A plain white 200 by 200 bitmap holds no code, so the callback carries e -1 and no d
        // field.
        blank.eraseColor(0xFFFFFFFF);
        assertEquals("callbackScan('{\"e\":-1,\"message\":\"无法解析二维码\"}')", scan(save(blank)));
    }

    /** The page asks for a scan; the user picks the picture; the page's callback. */
    private String scan(File picture) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        ((DeviceInterface) bridge("DeviceInfo")).getScan();
        // Robolectric records started activities without launching them, so ScanActivity is built
        // by hand from the intent the page started.
        ShadowActivity.IntentForResult toScan = started(web, 2000);
        Activity scan = Robolectric.buildActivity(ScanActivity.class, toScan.intent).setup().get();
        // Of the starts made by ScanActivity, the one naming a component is the one used to build
        // the kit's image activity.
        ShadowActivity.IntentForResult toKit = started(scan, next -> next.intent.getComponent() != null);
        Activity kit = Robolectric.buildActivity(ScanImageActivity.class, toKit.intent).setup().get();
        ShadowActivity.IntentForResult pick = started(kit, 1);
        // The picker's result carries the picture file's Uri, as a gallery choice would.
        shadowOf(kit).receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().setData(Uri.fromFile(picture)));
        // Waiting until the kit is finishing ensures its result code and intent are set before
        // they are passed up.
        waitFor(kit::isFinishing);
        // Results travel back in the reverse order of the starts, from the kit to ScanActivity and
        // then to the page, each keyed by the intent that started it.
        shadowOf(scan).receiveResult(toKit.intent, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
        shadowOf(web).receiveResult(toScan.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        return lastJs();
    }

    private static File qrCode(String text) throws Exception {
        // The 240 by 240 matrix is painted pixel by pixel, black for set modules and white
        // otherwise, and then saved as PNG for the picker.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        return save(bitmap);
    }

    private static File save(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the saved pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
