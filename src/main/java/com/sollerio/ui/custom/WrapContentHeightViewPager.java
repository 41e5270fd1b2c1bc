package com.sollerio.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

	public WrapContentHeightViewPager(Context context) {
		super(context);
	}

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This only delegates; a fixed height is set through setCustomHeight.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * This will not wrap content, but will make it a custom/fixed height
	 * equal to the tallest measured child.
	 */
	public void setCustomHeight() {
		// This reads measured heights, so it only works after the children have been measured.
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int h = child.getMeasuredHeight();
			if (h > height)
				height = h;
		}
		// With no children, or only zero-height ones, the layout params are left unchanged.
		if (height > 0) {
			// RelativeLayout params are used, so the parent is expected to be a RelativeLayout;
			// params it already has keep their rules and margins.
			RelativeLayout.LayoutParams params = getLayoutParams() instanceof RelativeLayout.LayoutParams
					? (RelativeLayout.LayoutParams) getLayoutParams()
					: new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
			params.height = height;
			super.setLayoutParams(params);
		}
	}

}
