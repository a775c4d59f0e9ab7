/*
 * Glide application module that turns off scanning the manifest for other Glide modules.
 */
package model;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
