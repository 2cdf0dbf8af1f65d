/*
 * Request for the code/get endpoint that holds a phone value; setPhone returns this so calls can
 * be chained.
 */
package com.tortano.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    private String phone;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "code/get";
    }
}
