/*
 * Declares four calls, show, hide, move and cancel, and each one is given a FrameLayout and the
 * PreviewBar it is paired with.
 */
package com.sollerio.ui.custom.animator;

import android.widget.FrameLayout;

import com.sollerio.listener.PreviewBar;

public interface PreviewAnimator {

    void show(FrameLayout surfaceView, PreviewBar previewBar);

    void hide(FrameLayout surfaceView, PreviewBar previewBar);

    void move(FrameLayout surfaceView, PreviewBar previewBar);

    void cancel(FrameLayout surfaceView, PreviewBar previewBar);
}
