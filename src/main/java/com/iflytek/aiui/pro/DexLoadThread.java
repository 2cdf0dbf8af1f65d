/*
 * Runs DynamicClassLoader.verifyDex on its own thread against the shared loader instance, for the
 * given dex path and optimized directory, and prints any failure instead of letting it escape the
 * thread.
 */
package com.iflytek.aiui.pro;

import android.content.Context;

final class DexLoadThread extends Thread {
    final Context context;
    final String dexPath;
    final String optimizedDir;

    DexLoadThread(Context context, String dexPath, String optimizedDir) {
        super();
        this.context = context;
        this.dexPath = dexPath;
        this.optimizedDir = optimizedDir;
    }

    @Override
    public void run() {
        try {
            DynamicClassLoader.verifyDex(DynamicClassLoader.instance, this.context, this.dexPath, this.optimizedDir);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
