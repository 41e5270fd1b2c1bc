/*
 * A link-styled clickable span whose underline is chosen per instance.
 */
package com.sollerio.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable "read more" span; callers supply onClick. The flag decides the underline.
 */
public abstract class ReadMoreSpannable extends ClickableSpan {

    private final boolean isUnderline;

    public ReadMoreSpannable(boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Set after super, which applies the default link styling, so the flag wins.
        ds.setUnderlineText(isUnderline);
    }
}
