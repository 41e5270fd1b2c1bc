/*
 * Shows a row of emoji strings. Tapping one gives its layout a rounded background and publishes
 * that emoji repeated five times through the ChatFragment. setEmojiList has to run before the
 * items are bound, because binding reads the stored list and taps use the stored fragment.
 * setAlphaAnimation chains a brief fade-out into a five-second fade-in and then hides the
 * background view passed to setEmojiList.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.ui.fragment.ChatFragment;

import java.util.ArrayList;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.HorizontalViewHolder> {

    private Context context;
    private ArrayList<String> emojiList;
    private ChatFragment chatFragment;
    private RelativeLayout emojiView;
    private View emojiBgView;

    public void setEmojiList(ArrayList<String> emojiList, ChatFragment chatFragment, RelativeLayout emojiView, View emojiBgView) {
        // All four values are stored by reference. emojiBgView is used only by the animation
        // chain.
        this.emojiList = emojiList;
        this.chatFragment = chatFragment;
        this.emojiView = emojiView;
        this.emojiBgView = emojiBgView;
    }

    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_emoji)
        TextView emojiView;
        @BindView(R.id.layout_emoji)
        LinearLayout layoutEmoji;

        public HorizontalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is kept for the drawable lookup in the click listener.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_emoji, parent, false);
        return new HorizontalViewHolder(view);
    }


    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {

        holder.emojiView.setText(emojiList.get(position));
        // The listener captures the bind-time position and reads emojiList at that index when
        // tapped. For example, an entry "x" is published as "xxxxx".
        holder.emojiView.setOnClickListener(v -> {
            holder.layoutEmoji.setBackground(context.getResources().getDrawable(R.drawable.rounded_button_emoji));
            chatFragment.publish(emojiList.get(position) + emojiList.get(position) + emojiList.get(position) +
                    emojiList.get(position) + emojiList.get(position), true);
        });

    }


    @Override
    public int getItemCount() {
        return emojiList != null ? emojiList.size() : 0;
    }

    private void setAlphaAnimation(final View view) {
        // The fade-out runs from 1.0 to 0.4 alpha over 10 ms. When it ends, alpha is fixed at 0.5
        // and the fade-in, from 0.4 to 1.0 over 5000 ms, is attached in its place.
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.4f);
        fadeOut.setDuration(10);
        view.setAnimation(fadeOut);
        AlphaAnimation fadeIn = new AlphaAnimation(0.4f, 1.0f);
        fadeIn.setDuration(5000);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finished fade-out is cleared before the fade-in is attached, so the two
                // animations do not overlap on the view.
                view.clearAnimation();
                view.setAlpha(0.5f);
                view.setAnimation(fadeIn);
            }
        });
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end of the fade-in, alpha is restored to full and emojiBgView is hidden.
                // emojiBgView must have been supplied through setEmojiList.
                view.setAlpha(1.0f);
                view.clearAnimation();
                emojiBgView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
