/*
 * Runs SystemContractImpl against the campus server and reads back what the server recorded. The
 * version check and the install report need no login, and the install report carries the device id
 * set in DataManager just before it. After logging in, an image is uploaded, its returned url is
 * attached to feedback, and an error report is sent. Each upload is then checked through the
 * server's getters.
 */
package com.tortano.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tortano.manager.DataManager;
import com.tortano.ui.bean.feedback.FeedbackUploadBean;
import com.tortano.ui.bean.home.AndroidInfoBean;
import com.tortano.ui.bean.web.UploadErrorBean;
import com.tortano.ui.controller.ISystemContract;
import com.tortano.ui.controller.impl.SystemContractImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Version, install, feedback with an image and an error report, through SystemContractImpl. */
@RunWith(RobolectricTestRunner.class)
public class SystemModelTest extends CampusTestCase {

    @Test
    public void reportsToTheServer() throws Exception {
        SystemView view = new SystemView();
        ISystemContract.Presenter system = attach(new SystemContractImpl(), view);
        system.getAppInfoData();
        AndroidInfoBean version = view.await("version");
        assertEquals("2.0.6", version.getVersionName());
        // The version is not forced.
        assertFalse(version.isForced());
        // 用户在启动页同意后才有设备号
        DataManager.getInstance().setDeviceId("device-0001");
        system.uploadInstall();
        view.await("install");
        // get(0) is the first install recorded in this test, and imei is the field that carries
        // the device id.
        assertEquals("device-0001", server.getInstalls().get(0).get("imei"));

        login("S2023001", "stu123");
        File image = File.createTempFile("feedback", ".png");
        // Three bytes are written, so the stored upload must be 3 bytes long.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        system.uploadFeedbackImage(image);
        FeedbackUploadBean upload = view.await("image");
        // The server keeps the upload under the url the callback returned.
        assertEquals(3, server.getUpload(upload.getUrl()).length);
        // Content of spaces only is refused with an error, and nothing is recorded, since get(0)
        // below is the real feedback.
        system.commitFeedback("1", "   ", Collections.singletonList(upload.getUrl()));
        assertEquals("请填写反馈内容", view.await("error"));
        system.commitFeedback("1", "很好用", Collections.singletonList(upload.getUrl()));
        view.await("feedback");
        assertEquals("很好用", server.getFeedback().get(0).get("words"));

        // The exception name is what the server records under errorInfo.
        system.uploadError(new UploadErrorBean("NullPointerException", "crash", System.currentTimeMillis()), true);
        view.await("uploadError");
        assertEquals("NullPointerException", server.getErrors().get(0).get("errorInfo"));
    }

    static class SystemView extends Recorder implements ISystemContract.IView {
        @Override
        public void getAppInfoDataSuccess(AndroidInfoBean data) {
            record("version", data);
        }

        @Override
        public void uploadInstallSuccess() {
            record("install", true);
        }

        @Override
        public void uploadFeedbackImageSuccess(FeedbackUploadBean data) {
            record("image", data);
        }

        @Override
        public void commitFeedbackSuccess() {
            record("feedback", true);
        }

        @Override
        public void uploadErrorSuccess(UploadErrorBean data) {
            record("uploadError", data);
        }
    }
}
