/*
 * Shows the event's markers and keeps the list in step with the player. showList pushes
 * markersList into the adapter, runs from both onCreateView and getList, and waits until both the
 * adapter and the list exist, so either may come first. setPlayer moves one TimeChanged listener
 * from the old player to the new one. Each time event runs followPlayback, which finds the current
 * track and highlights it when the row changes. currentIndex is shared by the tap handler, getList
 * and followPlayback, and keeps the same row from being highlighted twice.
 */
package com.sollerio.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.sollerio.R;
import com.sollerio.model.response.feature.MarkersItem;
import com.sollerio.ui.VideoDetailActivity;
import com.sollerio.ui.adapter.TracksAdapter;
import com.sollerio.util.TrackImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks tab of the player: the event's markers. A tap seeks the player to the track, and the
 * highlighted row follows playback. The player and the list may arrive before the view exists.
 */
public class TracksFragment extends Fragment {

    private RecyclerView recyclerTracks;
    private TracksAdapter tracksAdapter;
    private Player player;
    private List<MarkersItem> markersList;
    /**
     * -1 means no row has been highlighted for the current list.
     */
    private int currentIndex = -1;
    /**
     * Held in a final field because off() must be given the same instance that on() registered.
     */
    private final EventListener<PlayerEvent.TimeChanged> timeChangedListener = event -> followPlayback(event.getTime());

    public TracksFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracks, container, false);
        recyclerTracks = view.findViewById(R.id.recycler_tracks);
        // TracksAdapter casts this list's manager to LinearLayoutManager.
        recyclerTracks.setLayoutManager(new LinearLayoutManager(getContext()));
        tracksAdapter = new TracksAdapter();
        tracksAdapter.setOnTrackClickListener((position, time) -> {
            // Recording the tapped row makes followPlayback skip highlightTrack while playback
            // stays inside that track.
            currentIndex = position;
            if (player != null) {
                // Without a player, a tap changes only currentIndex.
                player.seek(time);
            }
        });
        recyclerTracks.setAdapter(tracksAdapter);
        showList();
        return view;
    }

    public void setPlayer(Player player) {
        // Detaching first means a replaced player no longer drives this fragment; setPlayer(null)
        // only detaches.
        if (this.player != null) {
            this.player.off(PlayerEvent.TimeChanged.class, timeChangedListener);
        }
        this.player = player;
        if (player != null) {
            player.on(PlayerEvent.TimeChanged.class, timeChangedListener);
        }
    }

    public void getList(List<MarkersItem> markersList) {
        this.markersList = markersList;
        // Reset so that the first time event on a new list highlights its row even when the index
        // matches the old one.
        currentIndex = -1;
        showList();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showList() {
        // Before onCreateView, or before getList, this returns; the other call fills the list
        // later.
        if (tracksAdapter == null || markersList == null) {
            return;
        }
        // The adapter binds every row through the util, so it needs one even without storyboard
        // thumbnails (then it loads nothing).
        TrackImageUtil trackImageUtil = null;
        if (getActivity() instanceof VideoDetailActivity) {
            trackImageUtil = ((VideoDetailActivity) getActivity()).getTrackImageUtil();
        }
        if (trackImageUtil == null) {
            // requireContext holds here because tracksAdapter is non-null only between
            // onCreateView and onDestroyView.
            trackImageUtil = new TrackImageUtil(requireContext(), null, "0", "0", new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        }
        tracksAdapter.setPlayerUtil(trackImageUtil);
        tracksAdapter.setList(markersList);
        tracksAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights the last track that starts at or before the playback time.
     */
    private void followPlayback(double time) {
        if (tracksAdapter == null || markersList == null) {
            return;
        }
        int index = -1;
        // No early break, so the last qualifying marker in list order wins. With markers at 0, 60
        // and 120 and time 75, index ends at 1.
        for (int i = 0; i < markersList.size(); i++) {
            if (markersList.get(i).getTime() <= time) {
                index = i;
            }
        }
        // A time before the first marker leaves index at -1, and the previous highlight stays as
        // it was.
        if (index >= 0 && index != currentIndex) {
            currentIndex = index;
            tracksAdapter.highlightTrack(index);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the adapter gone, showList and followPlayback return early; time events keep
        // arriving until onDestroy.
        recyclerTracks = null;
        tracksAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Removed in onDestroy rather than onDestroyView, so the player stays attached while
            // the view is recreated.
            player.off(PlayerEvent.TimeChanged.class, timeChangedListener);
        }
    }
}
