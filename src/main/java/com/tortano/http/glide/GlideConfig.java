/*
 * Marks the app's Glide module and turns off manifest parsing, so Glide does not look for modules
 * declared in the manifest.
 */
package com.tortano.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的全局配置，注解处理器据此生成 GlideApp
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
