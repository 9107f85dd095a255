package com.pridario.sports.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates GlideApp next to this class.
 */
@GlideModule
public final class SportsGlideModule extends AppGlideModule {
}
