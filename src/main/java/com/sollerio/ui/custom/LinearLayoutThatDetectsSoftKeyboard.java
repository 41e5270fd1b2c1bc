/*
 * Estimates soft keyboard visibility on every measure pass and reports it to the optional listener
 * before measuring normally. The keyboard height is taken as the display height minus the top of
 * the visible window frame minus the height proposed by the parent.
 */
package com.sollerio.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {
    private Listener listener;

    public interface Listener {
        public void onSoftKeyboardShown(boolean isShowing);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        // The view must be inflated with an Activity as its context; any other context makes this
        // cast throw.
        Activity activity = (Activity) getContext();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int keyboardHeight = activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight - proposedheight;

        if (listener != null) {
            // Example: with a 2000 px display, a frame top of 60 and a proposed height of 1200,
            // the result is 740, which is over 128, so the keyboard counts as shown. A proposed
            // height of 1900 gives 40, so it counts as hidden. The listener hears on every
            // measure, often with the same value.
            listener.onSoftKeyboardShown(keyboardHeight > 128);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
