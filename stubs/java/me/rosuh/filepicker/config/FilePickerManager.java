// STUB: stand-in for the AndroidFilePicker library (me.rosuh.filepicker), which no registry here serves. Written from the app's callers.
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import me.rosuh.filepicker.FilePickerActivity;

/**
 * Stand-in for the AndroidFilePicker library's entry point (me.rosuh.filepicker, not served by any
 * registry here). Written from JsManager / WebActivity / WebFragment:
 * INSTANCE.from(activity).forResult(code) opens FilePickerActivity, whose result comes back to the
 * activity with that code; obtainData() then gives the picked files as local paths.
 */
public final class FilePickerManager {

    public static final FilePickerManager INSTANCE = new FilePickerManager();

    private static final List<String> sResult = new ArrayList<>();

    private FilePickerManager() {}

    public PickerConfig from(Activity activity) {
        return new PickerConfig(activity);
    }

    /** 最近一次选择的文件路径 */
    public static List<String> obtainData() {
        synchronized (sResult) {
            return new ArrayList<>(sResult);
        }
    }

    /** 由 FilePickerActivity 写入选择结果 */
    public static void saveData(List<String> paths) {
        synchronized (sResult) {
            sResult.clear();
            sResult.addAll(paths);
        }
    }

    public static final class PickerConfig {

        private final Activity mActivity;

        PickerConfig(Activity activity) {
            mActivity = activity;
        }

        public void forResult(int requestCode) {
            saveData(new ArrayList<>());
            mActivity.startActivityForResult(new Intent(mActivity, FilePickerActivity.class), requestCode);
        }
    }
}
