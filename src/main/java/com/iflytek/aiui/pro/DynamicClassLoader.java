/*
 * A single ClassLoader that serves classes from one DexFile, loaded from a downloaded dex with its
 * optimized output in a given directory. load creates the instance once, registers CrashHandler,
 * loads the dex on the calling thread and then starts a DexLoadThread. That thread runs verifyDex,
 * which checks the file through CryptoUtil and records version data in the "dynamicfile"
 * preferences. optimizeDex builds and records the optimized file after an install. findClass
 * caches each class by name, and usable is cleared when verification fails.
 */
package com.iflytek.aiui.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import dalvik.system.DexFile;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class DynamicClassLoader extends ClassLoader {
    /**
     * Holds the dynamic version read from DexInfo in verifyDex; checkVersion writes preferences
     * only when it is non-empty.
     */
    String dexSign;

    private DexFile dexFile;
    PluginConfig config;
    final Context context;

    // single loader, created on the first call to load()
    static DynamicClassLoader instance;
    /**
     * Maps class names to classes already loaded from dexFile so each is defined once per DexFile.
     */
    private final Map<String, Class<?>> classCache;
    /**
     * Written from the DexLoadThread, so volatile makes the change visible to other threads.
     */
    volatile boolean usable = true;

    /**
     * Returns null when either path is empty or the dex file is missing. Otherwise it returns the
     * single instance, which may hold no DexFile if loading failed (isLoaded then returns false).
     * Later calls return the existing instance whatever their arguments and start no further
     * thread.
     */
    static synchronized DynamicClassLoader load(Context context, PluginConfig pluginConfig, String dexLocation, String optimizedDir, ClassLoader parent) {
        File file;
        if (!TextUtils.isEmpty(dexLocation)) {
            if (!TextUtils.isEmpty(optimizedDir)) {
                // The crash handler is registered before any dex is loaded, so a crash during
                // loading already reaches it.
                CrashHandler.getInstance(context, pluginConfig);
                file = new File(dexLocation);
                file.getParentFile();
                if (!file.exists()) {
                    return null;
                }

                if (DynamicClassLoader.instance == null) {
                    new Date().getTime();
                    try {
                        DynamicClassLoader.instance = new DynamicClassLoader(context.getApplicationContext(), parent);
                        DynamicClassLoader.instance.config = pluginConfig;
                        // Optimized output path is the directory, a separator and getOdexName of
                        // the dex file name, e.g. "/opt" and "a.dex" give "/opt/" followed by
                        // getOdexName("a.dex").
                        String optimizedDirectory = optimizedDir + File.separator + CryptoUtil.getOdexName(file.getName());

                        DynamicClassLoader instance = DynamicClassLoader.instance;
                        if (instance == null) {
                            throw null;
                        }

                        try {
                            // Clearing the cache and closing any prior DexFile keeps cached
                            // classes from outliving the dex they came from.
                            instance.classCache.clear();
                            if (instance.dexFile != null) {
                                try {
                                    instance.dexFile.close();
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }

                            // A failure here is printed and leaves dexFile null, so findClass then
                            // throws ClassNotFoundException for every name.
                            instance.dexFile = DexFile.loadDex(dexLocation, optimizedDirectory, 0);
                        } catch (Throwable th2) {
                            th2.printStackTrace();
                        }
                    } catch (Throwable th3) {
                        th3.printStackTrace();
                    }

                    new Date().getTime();
                    // Verification runs in the background after the instance is already usable,
                    // and the thread starts even when loading failed.
                    new DexLoadThread(context, dexLocation, optimizedDir).start();
                }

                return DynamicClassLoader.instance;
            }
        }
        return null;
    }

    /**
     * Writes AVERSION, ADYNAMICVERSION and ODEXSIGN to the "dynamicfile" preferences, where
     * ODEXSIGN is the signature of filePath. Nothing is written when dynamicVersion is empty or no
     * signature can be computed.
     */
    private static void saveVersionInfo(Context context, File file, String filePath, String dynamicVersion, PluginConfig pluginConfig) {
        if (!TextUtils.isEmpty(dynamicVersion)) {
            String optimizedDexSign = Base64Util.getFileSign(filePath);
            if (TextUtils.isEmpty(optimizedDexSign)) {
                return;
            }

            String fileName = file.getName();
            String pluginName = pluginConfig.pluginName;
            String version = pluginConfig.version;

            SharedPreferences dynamic = context.getSharedPreferences("dynamicfile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = dynamic.edit();
            editor.putString("AVERSION", version);
            editor.putString("ADYNAMICVERSION", dynamicVersion);
            editor.putString("ODEXSIGN", optimizedDexSign);
            editor.apply();
        }
    }

    /**
     * A failed validity check marks the loader unusable and deletes the DexInfo record, but the
     * method goes on. It stops if the dex file is missing. If the optimized file exists and
     * checkVersion returns false, it reloads the dex to rebuild the optimized file and then
     * records version data. Every failure is printed rather than thrown.
     */
    static void verifyDex(DynamicClassLoader loader, Context context, String dexPath, String optimizedDir) {
        if (loader == null) {
            throw null;
        }

        new Date().getTime();

        try {
            File b = new File(dexPath);
            DexInfo dexInfo = CryptoUtil.getDexInfo(context, b.getName());
            if (dexInfo != null) {
                loader.dexSign = dexInfo.dynamicVersion;
            }

            PluginConfig config = loader.config;
            String absolutePath = b.getAbsolutePath();

            // Validity is checked against the dex name derived from the config's version, while
            // absolutePath is the file actually loaded.
            if (!CryptoUtil.isDexValid(context, CryptoUtil.getDexFileName(loader.context, config.version), absolutePath, config)) {
                loader.usable = false;
                CryptoUtil.deleteDexInfo(loader.context, b.getName());
            }

            if (!b.exists()) {
                return;
            }

            String odexPath = optimizedDir + File.separator + CryptoUtil.getOdexName(b.getName());
            File c = new File(odexPath);
            // checkVersion returns false only when the file is invalid and a DexInfo record still
            // exists for the optimized name.
            if (c.exists() && !loader.checkVersion(context, CryptoUtil.getOdexName(b.getName()), loader.dexSign)) {
                String optimizedPath = optimizedDir + File.separator + CryptoUtil.getOdexName(b.getName());
                try {
                    // The DexFile is closed at once; loading it only to rebuild the optimized
                    // output.
                    DexFile.loadDex(dexPath, optimizedPath, 0).close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                saveVersionInfo(context, c, odexPath, loader.dexSign, loader.config);
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }

        new Date().getTime();
    }

    /**
     * Returns true when the file at getFilePath for fileName is valid. Returns false when it is
     * invalid but a DexInfo record exists. Otherwise it returns true, first saving the config
     * version, the given version and the file's signature to preferences when dexSign is
     * non-empty.
     */
    final boolean checkVersion(Context context, String fileName, String version) {
        String filePath = CryptoUtil.getFilePath(this.context, fileName);
        if (CryptoUtil.isDexValid(context, fileName, filePath, config)) {
            return true;
        }

        DexInfo dexInfo = CryptoUtil.getDexInfo(context, fileName);
        if (dexInfo != null) {
            return false;
        }

        if (!TextUtils.isEmpty(this.dexSign)) {
            String optimizedSign = Base64Util.getFileSign(filePath);
            String version2 = this.config.version;
            SharedPreferences dynamic = context.getSharedPreferences("dynamicfile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = dynamic.edit();
            editor.putString("AVERSION", version2);
            editor.putString("ADYNAMICVERSION", version);
            editor.putString("ODEXSIGN", optimizedSign);
            editor.apply();
        }

        return true;
    }

    private DynamicClassLoader(Context context, ClassLoader parent) {
        super(parent);
        this.classCache = new HashMap<String, Class<?>>();
        this.dexFile = null;
        this.context = context;
    }

    /**
     * Loads the dex so its optimized file is written, closes it and records that file's signature
     * with dynamicVersion. Empty paths do nothing, and a load failure is printed with nothing
     * saved. Being synchronized on the class, it cannot overlap load.
     */
    static synchronized void optimizeDex(Context context, PluginConfig config, String dexLocation, String optimizedDir, String dynamicVersion) {
        if (!TextUtils.isEmpty(dexLocation)) {
            if (!TextUtils.isEmpty(optimizedDir)) {
                File file;
                DexFile dexFile;
                try {
                    file = new File(dexLocation);
                    String optimizedDirectory = optimizedDir + File.separator + CryptoUtil.getOdexName(file.getName());
                    try {
                        dexFile = DexFile.loadDex(dexLocation, optimizedDirectory, 0);
                    } catch (Throwable th) {
                        dexFile = null;
                        th.printStackTrace();
                    }
                    if (dexFile != null) {
                        dexFile.close();
                        saveVersionInfo(context, new File(optimizedDirectory), optimizedDirectory, dynamicVersion, config);
                    }
                } catch (Throwable th3) {
                    th3.printStackTrace();
                }
            }
        }
    }

    /**
     * False when loading in load failed or never ran.
     */
    boolean isLoaded() {
        return this.dexFile != null;
    }

    /**
     * Looks in the cache first, then asks dexFile to define the class with this loader as its
     * defining loader. Every failure, including a null result, surfaces as ClassNotFoundException.
     */
    protected Class<?> findClass(String className) throws ClassNotFoundException {
        try {
            if (this.dexFile == null) {
                throw new ClassNotFoundException(className);
            }

            Class<?> clazz1 = this.classCache.get(className);
            if (clazz1 != null) {
                return clazz1;
            }

            Class<?> clazz = this.dexFile.loadClass(className, this);
            // A null result is cached too, but get returns null for it just as for a miss, so the
            // lookup is retried next time.
            this.classCache.put(className, clazz);

            if (clazz == null) {
                throw new ClassNotFoundException(className);
            }

            return clazz;
        } catch (Throwable th) {
            th.printStackTrace();
            throw new ClassNotFoundException(className);
        }
    }
}
