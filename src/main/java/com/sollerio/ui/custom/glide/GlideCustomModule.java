package com.sollerio.ui.custom.glide;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Left empty on purpose. Its presence is what lets Glide's annotation processor generate
 * GlideRequests and GlideRequest.
 */
public class GlideCustomModule extends AppGlideModule {
}
