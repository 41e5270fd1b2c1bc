/*
 * Feeds chat messages into an ArrayAdapter and draws each one as a row that looks different for
 * artist and non-artist senders. Incoming messages go through add, which posts to the UI thread.
 * While makeListNonScrollable(true) is in effect, new messages are parked in a side list, and
 * makeListNonScrollable(false) appends them and refreshes. The adapter keeps its own values list,
 * so getCount, getView and clear work on that list and not on the superclass's. Tapping another
 * user's message opens the report popup on the hosting VideoDetailActivity.
 */
package com.sollerio.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerio.R;
import com.sollerio.model.response.PubSubPojo;
import com.sollerio.ui.VideoDetailActivity;
import com.sollerio.ui.custom.CircleImage;
import com.sollerio.ui.custom.PubSubListRowUi;
import com.sollerio.ui.fragment.ChatFragment;
import com.sollerio.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends ArrayAdapter<PubSubPojo> {

    private final LayoutInflater inflater;
    /**
     * The list that getCount and getView read; this class's add never puts anything into the
     * superclass's own list.
     */
    private final List<PubSubPojo> values = new ArrayList<>();
    /**
     * Messages held back while isListFixed is true; swapped for a fresh list once they have been
     * moved into values.
     */
    private List<PubSubPojo> valuesList = new ArrayList<>();
    private final Context context;
    private boolean isListFixed;
    private final ChatFragment chatFragment;
    /**
     * Artist image URL, shown on artist rows and passed to the report popup.
     */
    private String avatar;

    public ChatAdapter(Context context, ChatFragment chatFragment) {
        super(context, R.layout.adapter_chat);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.chatFragment = chatFragment;
    }

    @Override
    public void add(final PubSubPojo object) {
        try {
            if (!isListFixed) {
                ((Activity) context).runOnUiThread(() -> {
                    values.add(object);
                    notifyDataSetChanged();
                });

            } else {
                ((Activity) context).runOnUiThread(() -> valuesList.add(object));
            }
            // runOnUiThread runs its block at once only on the UI thread; from another thread the
            // posted add may still be pending, so the fragment can get values without this
            // message.
            chatFragment.updateChatList(values);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * Replaces values without switching threads or calling notifyDataSetChanged, so the caller has
     * to refresh the list.
     */
    public void setList(final List<PubSubPojo> objects) {
        try {
            values.clear();
            values.addAll(objects);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    public void setArtistPic(String artistPic) {
        this.avatar = artistPic;
    }

    /**
     * Passing true only redirects later adds. Passing false appends the parked messages after the
     * rows already shown, in arrival order, and then refreshes once.
     */
    public void makeListNonScrollable(boolean isFixed) {
        try {
            isListFixed = isFixed;
            if (!isListFixed) {
                ((Activity) context).runOnUiThread(() -> {
                    values.addAll(valuesList);
                    valuesList = new ArrayList<>();
                    notifyDataSetChanged();
                });
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PubSubListRowUi holder;
        final PubSubPojo rowItem = values.get(position);
        View rowView = convertView;
        // A new row inflates adapter_chat and stores its looked-up views in the tag, and a
        // recycled row reads them back.
        if (rowView == null) {
            holder = new PubSubListRowUi();
            rowView = inflater.inflate(R.layout.adapter_chat, parent, false);
            holder.sender = rowView.findViewById(R.id.sender);
            holder.message = rowView.findViewById(R.id.message);
            holder.userImgView = rowView.findViewById(R.id.user_img_view);
            holder.normalUserView = rowView.findViewById(R.id.normal_user_view);
            holder.senderName = rowView.findViewById(R.id.sender_name);
            holder.tickImage = rowView.findViewById(R.id.tick_image);
            holder.msg_view = rowView.findViewById(R.id.mainLayout);
            holder.userView = rowView.findViewById(R.id.user_view);
            holder.subIcon = rowView.findViewById(R.id.sub_pic);
            rowView.setTag(holder);
        } else {
            holder = (PubSubListRowUi) rowView.getTag();
        }
        // Util.isAnimVisible is a shared static flag; when it is off, clearAnimation stops any
        // slide-up left on a recycled row.
        if (Util.isAnimVisible) {
            Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);
            rowView.startAnimation(slideUp);

            slideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation.cancel();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            rowView.clearAnimation();
        }

        holder.sender.setText(rowItem.getSender());
        // If the stored USERID is null, the string concatenation yields "null" instead of
        // throwing, so the comparison still runs.
        holder.msg_view.setOnClickListener(v -> {
            try {
                // Tapping someone else's message opens the report popup
                if (!rowItem.getCuid().equalsIgnoreCase(Util.getStringValue("USERID") + "")) {
                    ((VideoDetailActivity) getContext()).showReportPopup(rowItem.getSender(), rowItem.getCuid(), rowItem.getType(), avatar);
                }
            } catch (Exception e) {
                Util.showErrorLog(e);
            }
        });

        // Artist rows show the tick and the artist avatar and hide the initial. Other rows show
        // the subscriber icon only when sub is non-empty and not "none", and use the sender's
        // first character as the initial.
        if (rowItem.getType().equalsIgnoreCase("artist")) {
            holder.tickImage.setVisibility(View.VISIBLE);
            holder.subIcon.setVisibility(View.GONE);
            holder.normalUserView.setVisibility(View.GONE);
            Util.showImage(context, avatar, holder.userImgView, "/upload/t_mobile_avatar", R.drawable.placeholder_circle);
        } else {
            if (rowItem.getSub() != null && !TextUtils.isEmpty(rowItem.getSub()) && !rowItem.getSub().equalsIgnoreCase("none")) {
                holder.subIcon.setVisibility(View.VISIBLE);
            } else {
                holder.subIcon.setVisibility(View.GONE);
            }
            holder.tickImage.setVisibility(View.GONE);
            holder.senderName.setVisibility(View.VISIBLE);
            holder.normalUserView.setVisibility(View.VISIBLE);
            holder.senderName.setText(rowItem.getSender().charAt(0) + "");
        }
        holder.sender.setText(rowItem.getSender());
        holder.message.setText(rowItem.getMessage());

        // Padding is reset on every bind: margin_16 on the left and margin_8 on the other three
        // sides, with the int cast dropping any fractional pixels.
        int horizontal = (int) context.getResources().getDimension(R.dimen.margin_16);
        int vertical = (int) context.getResources().getDimension(R.dimen.margin_8);
        holder.msg_view.setPadding(horizontal, vertical, vertical, vertical);
        return rowView;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public void clear() {
        values.clear();
        notifyDataSetChanged();
    }


}
