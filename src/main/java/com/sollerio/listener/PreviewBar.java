/*
 * Contract for a seekable bar that shows a preview while the user scrubs. Implementers expose max
 * and progress values and notify registered scrub and visibility listeners. They hand preview
 * loading to a PreviewLoader and animation to a PreviewAnimator, both set through setters, and
 * attachPreviewView supplies the FrameLayout that holds the preview. Previews can be shown,
 * hidden, enabled or disabled, tinted, and set to hide on their own.
 */
package com.sollerio.listener;

import android.widget.FrameLayout;

import com.sollerio.ui.custom.animator.PreviewAnimator;

public interface PreviewBar {

    void addOnScrubListener(OnScrubListener scrubListener);

    void removeOnScrubListener(OnScrubListener scrubListener);

    int getMax();

    int getProgress();

    int getScrubberColor();

    void setPreviewLoader(PreviewLoader previewLoader);

    void setPreviewAnimator(PreviewAnimator previewAnimator);

    void attachPreviewView(FrameLayout previewFrameLayout);

    void setPreviewAnimationEnabled(boolean previewAnimationEnabled);

    interface OnScrubListener {
        void onScrubStart(PreviewBar previewBar);

        /**
         * Carries the new progress and a flag telling whether the user caused the change.
         */
        void onScrubMove(PreviewBar previewBar, int progress, boolean fromUser);

        void onScrubStop(PreviewBar previewBar);
    }

    interface OnPreviewVisibilityListener {
        void onVisibilityChanged(PreviewBar previewBar, boolean visible);
    }

    void addOnPreviewVisibilityListener(OnPreviewVisibilityListener listener);

    void removeOnPreviewVisibilityListener(OnPreviewVisibilityListener listener);

    void showPreview();

    void hidePreview();

    boolean isShowingPreview();

    boolean isPreviewEnabled();

    void setPreviewEnabled(boolean previewEnabled);

    int getThumbOffset();

    void setPreviewThumbTint(int tint);

    void setPreviewThumbTintResource(int res);

    void setAutoHidePreview(boolean autoHide);
}
