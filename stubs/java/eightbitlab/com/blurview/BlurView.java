// Stand-in for the BlurView library (not served by any Maven registry this build can reach):
// a plain FrameLayout. Instead of a blurred copy of the root view it paints the frame-clear
// drawable (the backdrop the real view blurs onto) behind its children, so the bar stays readable.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {
    private ViewGroup rootView;
    private BlurAlgorithm algorithm;
    private Drawable frameClearDrawable;
    private float blurRadius;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        this.rootView = rootView;
        this.algorithm = algorithm;
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        setWillNotDraw(frameClearDrawable == null);
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        // The radius is only kept: nothing here blurs, unlike the library, which blurs the
        // backdrop with this radius.
        this.blurRadius = radius;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frameClearDrawable != null) {
            // The drawable is usually the window's background: draw it at its own bounds, clipped
            // to this view, without changing them.
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            frameClearDrawable.draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
