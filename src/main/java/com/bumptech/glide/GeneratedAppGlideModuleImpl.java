/*
 * Hands Glide's generated-module hooks to one GlideCustomModule created in the constructor.
 * Options and component registration go straight to it, and manifest parsing follows its setting.
 * No discovered module classes are excluded, and every request manager Glide builds is a
 * GlideRequests made through the factory below.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.sollerio.ui.custom.glide.GlideCustomModule;
import com.sollerio.ui.custom.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * Joins the app's GlideCustomModule to Glide, as Glide's annotation processor would: Glide looks
 * this class up by name, and its request managers are the app's GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final GlideCustomModule appGlideModule;

    /**
     * The context argument is not used; the delegate is built without it.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideCustomModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no module found elsewhere is skipped.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A constructor reference that matches the factory's build method, so each manager Glide
        // creates is a new GlideRequests.
        return GlideRequests::new;
    }
}
