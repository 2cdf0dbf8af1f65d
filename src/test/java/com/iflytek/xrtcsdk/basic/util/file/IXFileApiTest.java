/*
 * Writes a short UTF-8 text into a temporary file and hands its path to the singleton upload API.
 * It then waits up to ten seconds for the callback. The string passed to onSuccess is used as the
 * key to fetch the stored bytes from the test server, and those bytes must equal what was written.
 */
package com.iflytek.xrtcsdk.basic.util.file;

import static org.junit.Assert.assertArrayEquals;

import com.iflytek.xrtcsdk.ConferenceTestCase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Uploads a log file to the server stand-in and finds the same bytes there. */
public class IXFileApiTest extends ConferenceTestCase {

    @Test
    public void uploadedFileReachesServer() throws Exception {
        byte[] content = "2024-01-01 日志\n".getBytes(StandardCharsets.UTF_8);
        File file = File.createTempFile("xrtc", ".log");
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        CompletableFuture<String> uploaded = new CompletableFuture<>();
        IXFileApi.getInstance().uploadFile("log_1.zip", file.getPath(), new IXFileCallBack() {
            @Override public void onSuccess(String data) { uploaded.complete(data); }
            // A failure becomes an AssertionError carrying the code and message, so get() rethrows
            // it wrapped in an ExecutionException instead of waiting out the timeout.
            @Override public void onFail(int errno, String msg) { uploaded.completeExceptionally(new AssertionError(errno + msg)); }
        });
        assertArrayEquals(content, server.getFile(uploaded.get(10, TimeUnit.SECONDS)));
    }
}
