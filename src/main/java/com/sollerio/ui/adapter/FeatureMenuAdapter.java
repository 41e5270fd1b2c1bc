/*
 * Shows a vertical list of browse sections, each with a title above its own horizontal list.
 * setList supplies the sections, and setHomeObject supplies the fragment handed to standard cards.
 * onBindViewHolder picks an inner adapter for each section from its card type, gives it the
 * section's entities and attaches it with a horizontal layout manager.
 */
package com.sollerio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerio.R;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.ui.fragment.HomeFragment;

import java.util.List;

public class FeatureMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Datum> landscapeList;
    /**
     * Passed to each StandardAdapter created during binding; landscape sections do not receive it.
     */
    private HomeFragment homeFragment;

    public void setList(List<Datum> landscapeList) {
        this.landscapeList = landscapeList;
    }
    public void setHomeObject(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_standard_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.standardView.getLayoutParams();
            // The first section sits flush at the top and every later one gets a margin_40 top
            // margin. The margin is set on each bind because holders are reused at other
            // positions.
            if (position == 0) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.margin_40);

            }
            viewHolder.standardView.setLayoutParams(layoutParams);
            // The see-all link is hidden for every section.
            viewHolder.seeAllView.setVisibility(View.GONE);

            // getItemCount returns 0 for a null list, so this check only matters if the list is
            // cleared while rows are still bound.
            if (landscapeList != null) {

                viewHolder.titleView.setText(landscapeList.get(position).getName());
                RecyclerView.Adapter<?> adapter;
                // Card type is compared ignoring case, so "Landscape" or "LANDSCAPE" selects
                // LandscapeAdapter. Any other value, such as "standard", falls to StandardAdapter
                // with the "browse" medium.
                if (landscapeList.get(position).getCardType().equalsIgnoreCase("landscape")) {
                    adapter = new LandscapeAdapter();
                    ((LandscapeAdapter) adapter).setList(landscapeList.get(position).getEntities());
                } else {
                    adapter = new StandardAdapter();
                    ((StandardAdapter) adapter).setList(landscapeList.get(position).getEntities());
                    ((StandardAdapter) adapter).setHomeObject(homeFragment);
                    ((StandardAdapter) adapter).setMedium("browse");
                }

                // A new adapter and layout manager are built on every bind, so a recycled row does
                // not keep the previous section's items.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                viewHolder.standardRecyclerView.setLayoutManager(layoutManager);
                viewHolder.standardRecyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        return landscapeList != null ? landscapeList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.standard_view)
        RelativeLayout standardView;
        @BindView(R.id.standard_recycler)
        RecyclerView standardRecyclerView;
        @BindView(R.id.standard_title_view)
        TextView titleView;
        @BindView(R.id.see_all_view)
        LinearLayout seeAllView;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
