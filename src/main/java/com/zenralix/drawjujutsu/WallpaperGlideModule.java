package com.zenralix.drawjujutsu;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Lets Glide's annotation processor generate GlideApp for this app.
 */
@GlideModule
public final class WallpaperGlideModule extends AppGlideModule {
}
