/*
 * Connects a EmojiAdapter.HorizontalViewHolder's emoji text view and its surrounding layout to
 * views found by id in an inflated item, and clears both fields on unbind. The required, typed
 * lookups fail at bind time if an id is absent or the view is the wrong class.
 */
package com.sollerio.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollerio.R;

public class EmojiAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {
  private EmojiAdapter.HorizontalViewHolder target;

  public EmojiAdapter$HorizontalViewHolder_ViewBinding(EmojiAdapter.HorizontalViewHolder target,
      View source) {
    this.target = target;

    target.emojiView = Utils.findRequiredViewAsType(source, R.id.view_emoji, "field 'emojiView'", TextView.class);
    target.layoutEmoji = Utils.findRequiredViewAsType(source, R.id.layout_emoji, "field 'layoutEmoji'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmojiAdapter.HorizontalViewHolder target = this.target;
    // The target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiView = null;
    target.layoutEmoji = null;
  }
}
