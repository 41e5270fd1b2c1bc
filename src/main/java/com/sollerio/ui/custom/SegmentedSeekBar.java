/*
 * Draws a seek bar as a row of segments split by small gaps and filled up to the current progress,
 * or as a single plain bar when there are no segments or the max is not positive. Callers pass
 * segment start times to setSegments, in the same units as the bar's max, and toggle seeking with
 * setSeeking. While seeking, the segment under the progress point is drawn taller and gray. Bars
 * are centered vertically, and onMeasure adds height so they have room above and below.
 */
package com.sollerio.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;

import com.github.rubensousa.previewseekbar.PreviewSeekBar;
import com.sollerio.model.response.feature.TimelineSegment;

import java.util.ArrayList;
import java.util.List;

public class SegmentedSeekBar extends PreviewSeekBar {

    /**
     * Must be non-null, since onDraw calls isEmpty on it, and sorted by start time, since each
     * segment ends where the next one begins.
     */
    private List<TimelineSegment> segments;
    private Paint progressPaint;
    /**
     * gapWidth, defaultSegmentHeight and activeSegmentHeight are pixel sizes set in init from 2, 3
     * and 6 dp. The int cast truncates, so at density 1.5 they become 3, 4 and 9.
     */
    private int gapWidth;
    private int defaultSegmentHeight;
    private int activeSegmentHeight;
    private boolean isSeeking = false;
    private int currentSegmentIndex = -1;
    /**
     * Stepped by heightAnimator between 1.0 and 1.5, and each new animation starts from the value
     * reached so far.
     */
    private float animatedHeightFactor = 1.0f;
    private ValueAnimator heightAnimator;

    public SegmentedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        segments = new ArrayList<>();
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#4Dffffff"));
        progressPaint.setStyle(Paint.Style.FILL);

        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.TRANSPARENT);
        backgroundPaint.setStyle(Paint.Style.FILL);

        gapWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        defaultSegmentHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        activeSegmentHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void setSegments(List<TimelineSegment> segments) {
        this.segments = segments;
        invalidate();
    }

    /**
     * Animates only on a real change, so repeated calls with the same flag do not restart the
     * animation.
     */
    public void setSeeking(boolean seeking) {
        if (isSeeking != seeking) {
            isSeeking = seeking;
            animateHeightChange(seeking);
        }
    }

    public void setCurrentSegmentIndex(int index) {
        if (currentSegmentIndex != index) {
            currentSegmentIndex = index;
            invalidate();
        }
    }

    private void animateHeightChange(boolean growing) {
        // Cancelling first keeps two animators from writing animatedHeightFactor at once. The new
        // animator then continues from where the old one stopped, runs for 250 ms and invalidates
        // on every frame.
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }

        heightAnimator = ValueAnimator.ofFloat(animatedHeightFactor, growing ? 1.5f : 1.0f);
        heightAnimator.setDuration(250);
        heightAnimator.setInterpolator(new DecelerateInterpolator());
        heightAnimator.addUpdateListener(animation -> {
            animatedHeightFactor = (float) animation.getAnimatedValue();
            invalidate();
        });
        heightAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (segments.isEmpty()) {
            drawDefaultProgressBar(canvas);
            return;
        }

        int height = getHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float max = getMax();

        // A max of zero or below would divide by zero or flip the ratios, so the plain bar is
        // drawn instead.
        if (max <= 0) {
            drawDefaultProgressBar(canvas);
            return;
        }

        // Calculate the progress point in pixels
        float progress = getProgress();
        float progressRatio = progress / max;
        // Example: with left padding 0, width 1000 px, max 100 and progress 50, progressX is 500.
        float progressX = getPaddingLeft() + width * progressRatio;

        Paint activeProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activeProgressPaint.setColor(Color.GRAY); // Progress color of the segment being seeked
        activeProgressPaint.setStyle(Paint.Style.FILL);
        
        Paint defaultProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultProgressPaint.setColor(Color.WHITE); // Progress color of all other segments
        defaultProgressPaint.setStyle(Paint.Style.FILL);
        
        // Initialize gap paint (transparent)
        Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gapPaint.setColor(Color.TRANSPARENT);
        gapPaint.setStyle(Paint.Style.FILL);

        // This first pass only finds the segment containing progressX. With starts 0 and 40, max
        // 100, width 1000 and a 2 px gap, segment 0 spans 0 to 398 and segment 1 spans 400 to the
        // right edge, so progressX 500 gives index 1. A point inside a gap, such as 399, matches
        // no segment and leaves -1.
        int currentSegmentIdx = -1;
        for (int i = 0; i < segments.size(); i++) {
            TimelineSegment segment = segments.get(i);
            float segmentStartX = getPaddingLeft() + width * (segment.getStartTime() / max);
            // The last segment always ends at the right padding, whatever its own start.
            float segmentEndX = i < segments.size() - 1 
                ? getPaddingLeft() + width * (segments.get(i + 1).getStartTime() / max) - gapWidth
                : getWidth() - getPaddingRight();

            if (progressX >= segmentStartX && progressX <= segmentEndX) {
                currentSegmentIdx = i;
                break;
            }
        }

        for (int i = 0; i < segments.size(); i++) {
            TimelineSegment segment = segments.get(i);
            float segmentStartX = getPaddingLeft() + width * (segment.getStartTime() / max);
            float segmentEndX = i < segments.size() - 1 
                ? getPaddingLeft() + width * (segments.get(i + 1).getStartTime() / max) - gapWidth
                : getWidth() - getPaddingRight();

            if (i < segments.size() - 1) {
                // The gap is drawn with a transparent paint, so nothing shows between segments.
                canvas.drawRect(segmentEndX, 0, segmentEndX + gapWidth, height, gapPaint);
            }

            // Taller bar for the segment under the progress point while seeking
            int currentHeight = (isSeeking && i == currentSegmentIdx) 
                ? activeSegmentHeight 
                : defaultSegmentHeight;

            float centerY = height / 2f;
            float top = centerY - (currentHeight / 2f);
            float bottom = centerY + (currentHeight / 2f);

            // The unfilled track is drawn first in the translucent progressPaint, then the fill is
            // drawn over it.
            canvas.drawRect(segmentStartX, top, segmentEndX, bottom, progressPaint);

            // Segments before the progress point fill to their end, the segment containing it
            // fills up to progressX, and later segments stay unfilled. In the example, segment 0
            // fills 0 to 398 and segment 1 fills 400 to 500.
            if (progressX >= segmentStartX) {
                float progressEndX = Math.min(progressX, segmentEndX);
                if (isSeeking && i == currentSegmentIdx) {
                    // Current segment being seeked - make it gray
                    canvas.drawRect(segmentStartX, top, progressEndX, bottom, activeProgressPaint);
                } else {
                    // Other segments - make them white
                    canvas.drawRect(segmentStartX, top, progressEndX, bottom, defaultProgressPaint);
                }
            }
        }

        // Drawn last, so the base seek bar is layered over the segments.
        super.onDraw(canvas);
    }

    /**
     * Ignores padding and insets the bar by 14 dp on each side. Max is clamped to at least 1 so a
     * zero max cannot divide by zero.
     */
    private void drawDefaultProgressBar(Canvas canvas) {
        int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        int width = getWidth() - (margin * 2);
        int height = getHeight();

        float max = Math.max(getMax(), 1);

        // Example at density 1: a view width of 1000 gives margin 14 and width 972. Progress 50 of
        // max 200 gives 243, so the fill ends at x 257.
        float progressWidth = (getProgress() / max) * width;
        float progressEndX = margin + progressWidth;

        Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.parseColor("#4Dffffff")); // 30% white color
        backgroundPaint.setStyle(Paint.Style.FILL);
        
        Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.WHITE); // Full white for progress
        progressPaint.setStyle(Paint.Style.FILL);

        int segmentHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        float centerY = height / 2f;
        float top = centerY - (segmentHeight / 2f);
        float bottom = centerY + (segmentHeight / 2f);

        canvas.drawRect(margin, top, getWidth() - margin, bottom, backgroundPaint);

        // Draw progress
        canvas.drawRect(margin, top, progressEndX, bottom, progressPaint);

        // Needed here because onDraw returns right after this call on the fallback path.
        super.onDraw(canvas);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The extra height is added to super's measured height and the measured width is kept. At
        // density 2, portrait adds 28 px and any other orientation adds 80 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Add extra height: 14dp in portrait, 40dp otherwise
        int offsetDp = isPortrait() ? 14 : 40;
        int extraHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp, getResources().getDisplayMetrics());

        int expandedHeight = getMeasuredHeight() + extraHeightPx;
        setMeasuredDimension(getMeasuredWidth(), expandedHeight);
    }

    private boolean isPortrait() {
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
