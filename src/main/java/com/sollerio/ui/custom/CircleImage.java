/*
 * Circular image view that forces itself square. After the normal measure pass, the height is
 * replaced by the measured width, so layouts size it by width alone.
 */
package com.sollerio.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleImage extends CircleImageView {
    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Example: measured at 120 wide by 80 tall, the view ends up 120 by 120; the layout's
        // height spec has no effect.
        setMeasuredDimension(width, width);
    }
}
