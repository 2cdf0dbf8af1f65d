/*
 * Reads one X.509 certificate from the asset cer.key and returns it, or null when provider lookup,
 * asset opening or parsing throws.
 */
package com.tortano.http.ok;

import android.content.res.AssetManager;
import android.os.Build;

import com.tortano.manager.ActivityManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CerManager {
    public static X509Certificate getCer() {
        X509Certificate result = null;
        AssetManager assetManager = null;
        InputStream inputStream = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // API 28 and later parse with the AndroidOpenSSL provider, and older releases parse
            // with BC.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                certificateFactory = CertificateFactory.getInstance("X.509", "AndroidOpenSSL");     // Android P
            } else {
                certificateFactory = CertificateFactory.getInstance("X.509", "BC");
            }
            assetManager = ActivityManager.getInstance().getApplication().getAssets();
            // open throws IOException for a missing asset, so that case also ends in a null
            // result.
            inputStream = assetManager.open("cer.key");
            if (inputStream != null) {
                result = (X509Certificate) certificateFactory.generateCertificate(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on success and failure alike; a close error is only logged and
            // the parsed certificate is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
