/*
 * Request type with no fields whose endpoint comes only from getApi.
 */
package com.tortano.http.request;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

}
