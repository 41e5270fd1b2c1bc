/*
 * Supplies ViewPager2 pages for up to two tabs, tracks then chat, chosen by the isTracksAvailable
 * and isChatVisible flags. updateFragments rebuilds the fragments and fragmentTitles lists in
 * step, and setTabs changes the flags and then rebuilds. A single TracksFragment is kept for the
 * adapter's lifetime and receives the player and marker list through setPlayer and setList. A new
 * ChatFragment is created on every rebuild. Item ids come from each fragment's hashCode, so the
 * pager can tell a rebuilt chat page from the old one.
 */
package com.sollerio.ui.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bitmovin.player.api.Player;
import com.sollerio.R;
import com.sollerio.model.response.feature.MarkersItem;
import com.sollerio.ui.fragment.ChatFragment;
import com.sollerio.ui.fragment.TracksFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayerTabbedAdapter extends FragmentStateAdapter {
    /**
     * These are parallel lists: the title at an index belongs to the page at the same index.
     * getTabTitle and createFragment therefore need positions below getItemCount.
     */
    private final List<Fragment> fragments;
    private final List<String> fragmentTitles;
    private final String channel;
    private final String artistChannel;
    private final String publishChannel;
    private final String signalChannel;
    private final String userChannel;
    private final String avatar;
    private TracksFragment tracksFragment;
    private final Activity activity;
    private boolean isTracksAvailable;
    private boolean isChatVisible;
    private boolean isLiveMsgHide;


    public PlayerTabbedAdapter(Activity activity, String channel, String artistChannel, String publishChannel, String signalChannel, String userChannel, String avatar, boolean isChatVisible, boolean isTracksAvailable, boolean isLiveMsgHide) {
        // The activity must be a FragmentActivity, or this cast throws.
        super((FragmentActivity) activity);
        this.fragments = new ArrayList<>();
        this.fragmentTitles = new ArrayList<>();
        this.activity = activity;
        this.channel = channel;
        this.artistChannel = artistChannel;
        this.publishChannel = publishChannel;
        this.signalChannel = signalChannel;
        this.userChannel = userChannel;
        this.avatar = avatar;
        this.isChatVisible = isChatVisible;
        this.isLiveMsgHide = isLiveMsgHide;
        this.isTracksAvailable = isTracksAvailable;
        // One TracksFragment lives for the adapter's lifetime, so setPlayer and setList reach the
        // same instance across setTabs calls. The chat page is rebuilt each time.
        tracksFragment = new TracksFragment();
        updateFragments();
    }

    private void updateFragments() {
        fragments.clear();
        fragmentTitles.clear();

        if (isTracksAvailable) {
            fragments.add(tracksFragment);
            fragmentTitles.add(activity != null ? activity.getResources().getString(R.string.tracks) : "");
        }

        if (isChatVisible) {
            // Each rebuild passes the channel names, avatar, activity and current isLiveMsgHide to
            // a new ChatFragment, so a changed flag takes effect on the next setTabs.
            fragments.add(new ChatFragment(channel, artistChannel, publishChannel, signalChannel, userChannel, avatar, activity, isLiveMsgHide));
            fragmentTitles.add(activity != null ? activity.getResources().getString(R.string.chat) : "");
        }

        // Each rebuild refreshes the whole pager.
        notifyDataSetChanged();
    }

    public void setTabs(boolean isTracksAvailable, boolean isChatVisible, boolean isLiveMsgHide) {
        this.isTracksAvailable = isTracksAvailable;
        this.isChatVisible = isChatVisible;
        this.isLiveMsgHide = isLiveMsgHide;
        updateFragments();
    }

    public String getTabTitle(int position) {
        return fragmentTitles.get(position);
    }

    /**
     * Reaches the kept TracksFragment even while the tracks tab is not shown, so the player is
     * already set if the tab returns.
     */
    public void setPlayer(Player player) {
        if (tracksFragment != null) {
            tracksFragment.setPlayer(player);
        }
    }

    public void setList(List<MarkersItem> markersList) {
        if (tracksFragment != null) {
            tracksFragment.getList(markersList);
        }
    }

    public TracksFragment getTracksFragment() {
        return tracksFragment;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are fragment hash codes. The kept TracksFragment keeps its id across rebuilds, while
        // each new ChatFragment gets a new id, so the pager drops the old chat page.
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Must agree with getItemId: an id counts as present only if a fragment in the current
        // list hashes to it. This lets the pager discard pages removed by setTabs.
        for (Fragment fragment : fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }}
