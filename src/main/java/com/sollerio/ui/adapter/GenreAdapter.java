/*
 * Shows genre entities as rows, each with the entity's name, a background color chosen from the
 * name and an optional image. Tapping a row passes the entity's slug and name to the home
 * fragment. setList copies the entities and setHomeObject supplies the fragment.
 * onCreateViewHolder stores the parent's context, which onBindViewHolder then uses for colors and
 * images, so a row must be created before it is bound.
 */
package com.sollerio.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sollerio.R;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.ui.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onCreateViewHolder and refreshed each time a row is created; onBindViewHolder reads
     * it for colors and images.
     */
    private Context context;
    private List<Entity> genreList;
    private HomeFragment homeFragment;

    public GenreAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HorizontalViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_genre, parent, false));
    }

    public void setList(List<Entity> genreList, Activity context) {
        // Copying into a new list means later changes to the caller's list do not change the rows
        // until setList is called again.
        this.genreList = new ArrayList<>();
        this.genreList.addAll(genreList);
    }

    public void setHomeObject(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final Entity model = this.genreList.get(position);

        HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder) holder;

        if (!TextUtils.isEmpty(model.getName())) {
            horizontalViewHolder.artistName.setText(model.getName());
        }

        // The name is matched without regard to case, so "Rock" and "ROCK" both resolve to
        // R.color.rock. A missing name takes the default color.
        int backgroundColor = ContextCompat.getColor(context, getColorForEntity(model.getName() != null ? model.getName().toLowerCase() : ""));
        horizontalViewHolder.contentLayout.setBackgroundColor(backgroundColor);

        // The lambda captures this row's entity, so a tap sends that entity's slug and name to
        // callGenre on the fragment given by setHomeObject.
        horizontalViewHolder.itemView.setOnClickListener(view -> homeFragment.callGenre(model.getSlug(), model.getName()));
        if (model.getImage_url() != null)
            showImage(context, model.getImage_url(), horizontalViewHolder.artistImage);
    }

    /**
     * Maps a genre name to a color resource id, which onBindViewHolder resolves with
     * ContextCompat.getColor. Lower-casing again here keeps the match case-blind for any caller.
     * For example "R&B" becomes "r&b" and gives R.color.rnb, while "Blues" and the empty string
     * fall to the default.
     */
    private int getColorForEntity(String entityName) {
        switch (entityName.toLowerCase()) {
            case "pop":
                return R.color.pop;
            case "rock":
                return R.color.rock;
            case "rap":
                return R.color.rap;
            case "r&b":
                return R.color.rnb;
            case "indie":
                return R.color.indie;
            case "alternative":
                return R.color.alternative;
            case "k-pop":
                return R.color.kpop;
            case "folk":
                return R.color.folk;
            case "country":
                return R.color.country;
            case "jazz":
                return R.color.jazz;
            case "metal":
                return R.color.metal;
            case "comedy":
                return R.color.comedy;
            default:
                return R.color.full_transparent; // default color if entity name doesn't match any of the above cases
        }
    }


    /**
     * Loads the URL into the view with Glide and then makes the view visible. It is static, so it
     * can be called without an adapter instance.
     */
    public static void showImage(Context context, String url, ImageView imageArt) {
        Glide.with(context).load(url).into(imageArt);
        imageArt.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Before setList runs the list is null, so the adapter reports zero rows and no row is
        // bound.
        return genreList != null ? genreList.size() : 0;
    }


    /**
     * Holds the four views of one genre row; ButterKnife.bind fills the annotated fields from the
     * row view.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_artist_name)
        TextView artistName;

        @BindView(R.id.img_artist)
        ImageView artistImage;

        @BindView(R.id.layout_replay)
        CardView replayLayout;

        @BindView(R.id.layout_content)
        RelativeLayout contentLayout;

        public HorizontalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
