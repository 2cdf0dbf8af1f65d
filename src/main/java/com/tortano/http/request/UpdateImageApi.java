/*
 * Request for update/image that holds a File; setImage returns this so calls can be chained after
 * construction.
 */
package com.tortano.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {

    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "update/image";
    }
}
