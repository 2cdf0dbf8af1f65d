package app.sdk.logging;

/**
 * 文件准备完成回调
 */

public interface UploadCallback {

    /**
     * 当文件准备完成后回调
     */
    void onFileReady(String files);
}
