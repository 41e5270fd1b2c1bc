/*
 * Registers the app with Glide through the GlideModule annotation and adds no configuration of its
 * own.
 */
package com.sollerio.ui.custom.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideCustomModule extends AppGlideModule {
}
