/*
 * Request type with no fields whose getApi names the user/info endpoint.
 */
package com.tortano.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/info";
    }

}
