/*
 * Binds a ChatFragment's message, emoji and send views to its fields and sends clicks from four
 * views to the fragment's onClick. Two of those views, heart_view and reaction_image, get a
 * listener but no field, so the fragment reaches them only through the View passed to onClick.
 * unbind clears the fields and listeners and may run only once.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerio.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove listeners after clearing
   * those fields. heartClickView and reactionImageView are the only references this code holds to
   * their two views.
   */
  private View messageClickView;

  private View sendClickView;

  private View heartClickView;

  private View reactionImageView;

  /**
   * Every id below must exist under source with the expected type, or binding throws. All fields
   * of the fragment are set before this returns.
   */
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.messageEditView = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'messageEditView'", EditText.class);
    target.msgView = Utils.findRequiredViewAsType(source, R.id.msg_view, "field 'msgView'", LinearLayout.class);
    target.emojiFakeReactionView = Utils.findRequiredViewAsType(source, R.id.emoji_fake_reaction_view, "field 'emojiFakeReactionView'", LinearLayout.class);
    target.emojiReactionView = Utils.findRequiredViewAsType(source, R.id.emoji_reaction_view, "field 'emojiReactionView'", LinearLayout.class);
    target.fakeSendView = Utils.findRequiredViewAsType(source, R.id.fake_send_view, "field 'fakeSendView'", LinearLayout.class);
    target.msgBox = Utils.findRequiredViewAsType(source, R.id.msg_box, "field 'msgBox'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.message_view, "field 'resumeChatView' and method 'onClick'");
    target.resumeChatView = Utils.castView(view, R.id.message_view, "field 'resumeChatView'", LinearLayout.class);
    messageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_view, "field 'sendView' and method 'onClick'");
    target.sendView = Utils.castView(view, R.id.send_view, "field 'sendView'", LinearLayout.class);
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    // indicatorView and emojiBgView are bound as plain View with no cast, so any view type in the
    // layout satisfies them.
    target.indicatorView = Utils.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'");
    target.emojiView = Utils.findRequiredViewAsType(source, R.id.emoji_view, "field 'emojiView'", RelativeLayout.class);
    target.emojiBgView = Utils.findRequiredView(source, R.id.emoji_bg_view, "field 'emojiBgView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.bar_progress, "field 'progressBar'", ProgressBar.class);
    target.sendImageView = Utils.findRequiredViewAsType(source, R.id.send_image, "field 'sendImageView'", ImageView.class);
    target.chatmsg_view = Utils.findRequiredViewAsType(source, R.id.chatmsg_view, "field 'chatmsg_view'", RelativeLayout.class);
    target.emojiRecycler = Utils.findRequiredViewAsType(source, R.id.emoji_recycler, "field 'emojiRecycler'", RecyclerView.class);
    // Looked up only to attach a listener. The description names just the method, and that text is
    // what appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.heart_view, "method 'onClick'");
    heartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // reaction_image follows the same pattern as heart_view: it gets a listener only, routed to
    // the shared onClick.
    view = Utils.findRequiredView(source, R.id.reaction_image, "method 'onClick'");
    reactionImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the target reference first so that a repeated call throws. It then clears each field and
   * finally detaches the four listeners through the saved click views.
   */
  @Override
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageEditView = null;
    target.msgView = null;
    target.emojiFakeReactionView = null;
    target.emojiReactionView = null;
    target.fakeSendView = null;
    target.msgBox = null;
    target.resumeChatView = null;
    target.sendView = null;
    target.bottomView = null;
    target.indicatorView = null;
    target.emojiView = null;
    target.emojiBgView = null;
    target.progressBar = null;
    target.sendImageView = null;
    target.chatmsg_view = null;
    target.emojiRecycler = null;

    // Detaching matters because each listener captures the fragment. Without this, the views would
    // keep the fragment reachable after unbind.
    messageClickView.setOnClickListener(null);
    messageClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    heartClickView.setOnClickListener(null);
    heartClickView = null;
    reactionImageView.setOnClickListener(null);
    reactionImageView = null;
  }
}
