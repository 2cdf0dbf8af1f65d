/*
 * Request type with no fields whose getApi names the user/logout endpoint.
 */
package com.tortano.http.request;

import com.hjq.http.config.IRequestApi;

public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }

}
