/*
 * Lists video qualities as radio rows, each labelled from the quality's height and given a badge
 * for high resolutions. The checked row is tracked by list position in selectedId. A tap stores
 * the new position, passes the quality, position and label to the listener, and redraws every row
 * so only the tapped radio stays checked.
 */
package com.sollerio.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.sollerio.R;
import com.sollerio.listener.VideoCaptionChangeListener;

import java.util.List;

public class VideoQualityAdapter  extends RecyclerView.Adapter<VideoQualityAdapter.ViewHolder> {

    private List<VideoQuality> modelList;
    private VideoCaptionChangeListener listener;
    /**
     * Holds a list position, not a quality id; before setSelectedTitle is called it is 0, so the
     * first row shows as checked.
     */
    private int selectedId;

    public void setList(List<VideoQuality> modelList) {
        this.modelList = modelList;
    }

    public void setListener(VideoCaptionChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedTitle(int selectedId) {
        this.selectedId = selectedId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quality_items, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        VideoQuality model = modelList.get(position);
        // Null entries are skipped, so this bind sets no text or click handler for them.
        if (model != null) {
            String qualityLabel=getQualityLabel(model.getHeight());
            // Checked state is set on every bind, so a recycled row loses a stale check.
            holder.captionRadio.setChecked(selectedId == position);
            holder.qualityTitle.setText(qualityLabel);
            holder.bitrate.setText(getQualityBadge(model.getHeight()));
            // Shown even when the badge text is empty, as it is for heights up to 720.
            holder.bitrate.setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(view -> {
                selectedId=position;
                if(listener!=null) {
                    listener.changeVideoQuality(model,position,qualityLabel);
                }
                // A full refresh is needed because the previously checked row is not tracked
                // separately.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Maps a height to the smallest standard label that covers it, with -1 meaning automatic.
     * Example: 700 gives "720p", 1081 gives "1440p", 0 gives "144p" and 2400 falls through to
     * "2400p".
     */
    public String getQualityLabel(int resolution) {
        if (resolution == -1) {
            return "Auto";
        } else if (resolution <= 144) {
            return "144p";
        } else if (resolution <= 240) {
            return "240p";
        } else if (resolution <= 360) {
            return "360p";
        } else if (resolution <= 480) {
            return "480p";
        } else if (resolution <= 720) {
            return "720p";
        } else if (resolution <= 1080) {
            return "1080p";
        } else if (resolution <= 1440) {
            return "1440p";
        } else if (resolution <= 2160) {
            return "2160p";
        } else {
            return resolution + "p"; // For higher resolutions
        }
    }

    /**
     * Example: 1080 gives "HD", 1440 gives "4K", and 720 or -1 gives the empty string.
     */
    public String getQualityBadge(int resolution) {
        String qualityLabel="";
        if (resolution > 720 && resolution <= 1080) {
            qualityLabel="HD";
        } else if (resolution > 1080) {
            qualityLabel="4K";
        }
        return qualityLabel;
    }

    @Override
    public int getItemCount() {
        // Zero until setList provides a list.
        return modelList != null ? modelList.size():0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_caption)
        RadioButton captionRadio;
        @BindView(R.id.title_view)
        RelativeLayout titleView;

        @BindView(R.id.quality_title)
        TextView qualityTitle;

        @BindView(R.id.bitrate)
        TextView bitrate;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
