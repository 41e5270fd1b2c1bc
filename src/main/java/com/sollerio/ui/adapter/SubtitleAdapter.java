/*
 * Lists the player's subtitle tracks as radio rows labelled by language, with one row checked. The
 * checked position is kept in selectedId. Tapping a row's radio or title sets that position,
 * reports the track and position to the listener, and redraws all rows so the previous choice
 * unchecks. setList does not notify, so the caller refreshes the adapter after supplying tracks.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.sollerio.R;
import com.sollerio.listener.VideoCaptionChangeListener;

import java.util.List;

public class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.ViewHolder> {
    private List<SubtitleTrack> modelList;
    private Context mContext;
    /**
     * A list position, not a track id; it starts at 0, so the first row shows as checked until
     * setSelectedTitle sets another.
     */
    private int selectedId = 0;
    private VideoCaptionChangeListener listener;

    public void setList(List<SubtitleTrack> modelList) {
        this.modelList = modelList;
    }

    public void setSelectedTitle(int selected) {
        this.selectedId = selected;
    }

    /**
     * With no listener, taps still move the check mark but report nothing.
     */
    public void setListener(VideoCaptionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subtitle_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final SubtitleTrack model = modelList.get(position);
        // A null entry gets no text, check state or listeners, so the recycled row keeps its
        // previous content.
        if (model != null) {
            holder.captionRadio.setChecked((selectedId == position));
            holder.captionTitle.setText(model.getLanguage());

            // The radio and the title run the same steps, so a tap on either selects the track.
            holder.captionRadio.setOnClickListener(view -> {
                selectedId = position;
                if (listener != null) {
                    listener.changeVideoCaption(model, position);
                }
                // A full redraw is needed because the previously checked row is elsewhere in the
                // list and must be unchecked too.
                notifyDataSetChanged();
            });
            holder.captionTitle.setOnClickListener(view -> {
                selectedId = position;
                if (listener != null) {
                    listener.changeVideoCaption(model, position);
                }
                notifyDataSetChanged();
            });

        }


    }

    @Override
    public int getItemCount() {
        return modelList != null ? modelList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_caption)
        RadioButton captionRadio;
        @BindView(R.id.title_view)
        RelativeLayout titleView;
        @BindView(R.id.caption_title)
        TextView captionTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            captionRadio = view.findViewById(R.id.radio_caption);
            titleView = view.findViewById(R.id.title_view);
            captionTitle = view.findViewById(R.id.caption_title);
        }
    }
}
