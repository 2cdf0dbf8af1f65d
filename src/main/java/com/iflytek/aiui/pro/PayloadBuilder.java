/*
 * Builds a request body from the SDK version, product, network type and a caller-given details
 * string, then runs it through ByteUtil.compress, ByteUtil.encrypt, a second compress and Base64.
 */
package com.iflytek.aiui.pro;

import android.content.Context;

public class PayloadBuilder {
    private String details;
    private PluginConfig sdkInfo;
    private Context context;

    public PayloadBuilder(Context context, PluginConfig sdkInfo,  String details) {
        // Keeps the application context, so this builder does not hold on to a short-lived
        // component.
        this.context = context.getApplicationContext();
        this.sdkInfo = sdkInfo;
        this.details = details;
    }

    byte[] buildPayload() {

        Context context = this.context;
        PluginConfig sdkInfo = this.sdkInfo;
        String details = this.details;
        StringBuilder sbBody = new StringBuilder();

        try {
            sbBody.append("\"sdkversion\"").append(":").append("\"").append(sdkInfo.sdkVersion).append("\"");
            sbBody.append(",").append("\"product\"").append(":").append("\"").append(sdkInfo.product).append("\"");
            sbBody.append(",").append("\"nt\"").append(":").append("\"").append(DeviceInfo.getNetworkType(context)).append("\"");
            // details goes in unquoted, so callers must pass text that is already a complete
            // value.
            sbBody.append(",").append("\"details\"").append(":").append(details);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        byte[] data = ByteUtil.stringToBytes(sbBody.toString());

        byte[] result = ByteUtil.compress(data);

        //encrypt
        String payload = "";
        try {
            byte[] bData = ByteUtil.encrypt(context, result);
                bData = ByteUtil.compress(bData);

            if (null != bData) {
                payload = Base64Util.encode(bData);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ByteUtil.stringToBytes(payload);
    }
}
