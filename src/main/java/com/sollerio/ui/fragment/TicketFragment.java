/*
 * Shows the user's tickets in three sections: upcoming (with live tickets merged in), on-demand
 * replay and past. It also shows two watchlist sections, upcoming and on-demand. Work starts by
 * queuing background jobs on the app's job manager, and their results come back as EventBus events
 * handled while the fragment is started. A ticket result is split into lists. If any ticket is a
 * started on-demand one, their ids are signed into a JWT and user stats are fetched, and the
 * CursorStatEvent handler attaches progress and renders; otherwise rendering happens at once.
 * checkRecyclerVisibility combines flags set by the ticket and watchlist handlers to choose
 * between the empty state and content. callStreamAPI fetches one event, and its StreamEvent opens
 * a waiting room, a video screen or an event card dialog.
 */
package com.sollerio.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auth0.jwt.algorithms.Algorithm;
import com.birbit.android.jobqueue.TagConstraint;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.DeleteWatchListJob;
import com.sollerio.job.GetFollowingListJob;
import com.sollerio.job.GetStreamJob;
import com.sollerio.job.GetTicketListJob;
import com.sollerio.job.GetUserStatsJob;
import com.sollerio.job.GetWatchListJob;
import com.sollerio.model.response.GetUserStatResponse;
import com.sollerio.model.response.details.DetailsModel;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.profile.ProfileModel;
import com.sollerio.model.response.watchlist.response.DataItem;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.VideoDetailActivity;
import com.sollerio.ui.WaitingRoomActivity;
import com.sollerio.ui.adapter.TicketPastAdapter;
import com.sollerio.ui.adapter.TicketReplayAdapter;
import com.sollerio.ui.adapter.TicketReplayWatchlistAdapter;
import com.sollerio.ui.adapter.TicketUpcomingAdapter;
import com.sollerio.ui.adapter.TicketUpcomingWatchListAdapter;
import com.sollerio.util.Util;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound by ButterKnife in onCreateView, and event subscriptions exist only between
 * onStart and onStop. Because most handlers are sticky, a result posted while the fragment is
 * stopped is delivered on the next onStart; each handler then removes it so it is not delivered
 * again.
 */
public class TicketFragment extends Fragment {


    /**
     * Root view that the blur view samples to draw its blurred overlay.
     */
    @BindView(R.id.parent_view)
    RelativeLayout layout;
    @BindView(R.id.ondemand_watchlist_title)
    TextView onDemandWatchlistTitle;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.upcoming_title_view)
    TextView upcomingTitleView;
    /**
     * Made visible by every branch of checkRecyclerVisibility, and also when a ticket result
     * arrives with no token.
     */
    @BindView(R.id.layout_parent)
    RelativeLayout parentLayout;
    /**
     * Created in initUpcomingView but attached to its recycler only in setTicket, once ticket data
     * exists.
     */
    private TicketUpcomingAdapter ticketUpcomingAdapter;
    private TicketReplayAdapter ticketReplayAdapter;
    @BindView(R.id.recycler_upcoming)
    RecyclerView upcomingRecycler;
    @BindView(R.id.no_event_found)
    LinearLayout noEventFoundView;
    @BindView(R.id.no_event_views)
    LinearLayout noEventView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.my_shows_view)
    TextView myShowsView;
    @BindView(R.id.past_title_view)
    TextView pastTitleView;
    /**
     * Rebuilt on every successful ticket result; live tickets are prepended and the list is sorted
     * by start time before it is rendered.
     */
    private ArrayList<Datum> upcomingList;
    /**
     * Starts true so the empty state can show before any watchlist result; updated by the
     * watchlist handler and by removeWatchList.
     */
    private boolean isWatchListEmpty = true;

    /**
     * Read from Util.getToken at setup, then replaced with the stored access_token after a
     * successful profile event.
     */
    private String token;

    private TicketPastAdapter ticketPastAdapter;
    /**
     * Holds live tickets and ENDED tickets that are still watchable as a livestream; it is never
     * rendered alone, only merged into upcomingList.
     */
    private ArrayList<Datum> liveList;
    @BindView(R.id.ondemand_title_view)
    TextView ondemandTitleView;
    @BindView(R.id.recycler_replay)
    RecyclerView replayRecycler;
    @BindView(R.id.recycler_replay_watchlist)
    RecyclerView replayWatchlistRecycler;
    @BindView(R.id.recycler_past)
    RecyclerView pastRecycler;
    /**
     * On-demand tickets whose stream start has passed or could not be parsed; its order matches
     * the ids in builder and the progress list built in setTicketData.
     */
    private ArrayList<Datum> onDemandList;
    /**
     * Tickets whose watch status contains "expired", plus ENDED tickets that are neither watchable
     * nor upcoming livestreams.
     */
    private ArrayList<Datum> pastList;

    @BindView(R.id.blur_view)
    BlurView topblurrView;
    @BindView(R.id.recycler_upcoming_watchlist)
    RecyclerView upcomingWatchListRecycler;
    @BindView(R.id.upcoming_watchlist_title)
    TextView upcomingWatchlistTitle;
    private TicketUpcomingWatchListAdapter upcomingWatchListAdapter;
    /**
     * Watchlist entries with status UPCOMING or live; null until the first successful watchlist
     * result, which removeWatchList depends on.
     */
    private List<DataItem> items;
    /**
     * Watchlist entries with status ON_DEMAND; filled by the same handler as items.
     */
    private List<DataItem> onDemandItems;

    private TicketReplayWatchlistAdapter replayWatchlistAdapter;
    /**
     * Supplied through setHome and shown again when the no-events view is tapped.
     */
    private HomeFragment homeFragment;


    /**
     * HMAC256 algorithm built in createJWT and cleared when the stats result arrives.
     */
    private Algorithm algorithm;
    // Comma-separated event ids of the on-demand tickets
    private StringBuilder builder;
    /**
     * Set by createJWT so the CursorStatEvent handler acts only on a stats request made here;
     * cleared once that result is handled.
     */
    private boolean isApiCallingDone;
    /**
     * Set by callStreamAPI so that only a stream result this fragment asked for opens a screen;
     * cleared as soon as one is handled.
     */
    private boolean isProfileCalled;
    /**
     * Set true only when the watchlist has at least one item and never reset here; together with
     * isTicketDataAvailable it gates the delayed past-section update.
     */
    private boolean isWatchListDataAvaiable;
    private boolean isTicketDataAvailable;
    /**
     * Following list from the following-artists job, passed to the event card dialog when a stream
     * lookup fails.
     */
    private Data followingArtists;




    /**
     * Id from the latest callStreamAPI call, reused if the stream lookup fails and the event card
     * dialog is shown.
     */
    private String eventId;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().requestFitSystemWindows();
        View view = inflater.inflate(R.layout.fragment_ticket, container, false);
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Resets shared Util flags and the deep page key, wires pull-to-refresh and the recycler
     * layouts, queues the following-list, ticket and watchlist jobs, and sets up the blur.
     */
    private void initViews() {
        Util.clearKey("deep_page");
        Util.isContinueWatching = false;

        token = Util.getToken();

        // The spinner is hidden at once rather than when results arrive. A refresh queues the
        // ticket and watchlist jobs again, but not the following list.
        swipe_refresh_layout.setOnRefreshListener(() -> {
            swipe_refresh_layout.setRefreshing(false);
            callApi();
            Root.getInstance().getJobManager().addJobInBackground(new GetWatchListJob(token));

        });

        initUpcomingView();
        initReplayView();
        initPastView();

        Log.e("sub ", "user " + Util.getStringValue("SUB"));

        Root.getInstance().getJobManager().addJobInBackground(new GetFollowingListJob(token, false));

        // The watchlist recyclers get their adapters here at once, unlike the ticket recyclers,
        // which wait for setTicket.
        initUpcomingWatchlistView();
        initOnDemandWatchlistView();
        callApi();

        Root.getInstance().getJobManager().addJobInBackground(new GetWatchListJob(token));

        // The window background is used as the frame clear drawable so the blur has an opaque base
        // under the sampled layout; the radius is 25.
        Drawable windowBackground = requireActivity().getWindow().getDecorView().getBackground();
        BlurAlgorithm algorithmBlur = Util.getBlurAlgorithm(getContext());
        topblurrView.setupWith(layout, algorithmBlur).setFrameClearDrawable(windowBackground).setBlurRadius(25f);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any pending sticky results from jobs that finished while the
        // fragment was stopped.
        Root.getInstance().getEventBus().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        Root.getInstance().getEventBus().unregister(this);
    }


    /**
     * Clears both stream flags before queuing the ticket job; the ticket handler sets
     * isStreamOnDemand again when on-demand tickets are found.
     */
    public void callApi() {
        Util.isStreamPage = false;
        Util.isStreamOnDemand = false;
        Root.getInstance().getJobManager().addJobInBackground(new GetTicketListJob(token));
    }

    public void resetScrollPosition() {
        try {
            // Posting defers the scroll until after pending layout, so it applies to the measured
            // content.
            scrollView.post(() -> {
                scrollView.scrollTo(0, 0);
            });
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    public void setHome(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Hides the blur and drops its reference; the null check makes later calls do nothing.
     */
    public void clearBlurrEffect() {
        if (topblurrView != null) {
            topblurrView.setVisibility(View.GONE);
            topblurrView.clearAnimation();
            topblurrView = null;
        }

    }


    /**
     * Two-column grid. This runs again on a successful profile event, which replaces the adapter
     * with a new, empty one.
     */
    private void initUpcomingView() {
        upcomingRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ticketUpcomingAdapter = new TicketUpcomingAdapter();

    }

    private void initReplayView() {
        replayRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ticketReplayAdapter = new TicketReplayAdapter();

    }

    /**
     * Past tickets scroll horizontally in a single row.
     */
    private void initPastView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pastRecycler.setLayoutManager(layoutManager);
        ticketPastAdapter = new TicketPastAdapter();

    }


    private void initUpcomingWatchlistView() {
        upcomingWatchListRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        upcomingWatchListAdapter = new TicketUpcomingWatchListAdapter();
        upcomingWatchListRecycler.setAdapter(upcomingWatchListAdapter);
    }


    private void initOnDemandWatchlistView() {

        replayWatchlistRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        replayWatchlistAdapter = new TicketReplayWatchlistAdapter();
        replayWatchlistRecycler.setAdapter(replayWatchlistAdapter);


    }


    /**
     * Handles three views. The profile image highlights navigation item 4 and replaces the
     * container with a profile screen on the back stack. The no-events view clears both blurs and
     * adds the home fragment. Any other id, here the search view, opens search.
     */
    @OnClick({R.id.image_profile, R.id.no_event_found, R.id.search})
    public void onClick(View view) {
        if (view.getId() == R.id.image_profile) {
            ((MainActivity) getActivity()).updateNavigationSelection(4);
            ProfileFragment fragment = new ProfileFragment();
            FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.addToBackStack(ProfileFragment.class.getName());
            transaction.replace(R.id.frame_container, fragment);
            transaction.commit();
        } else if (view.getId() == R.id.no_event_found) {
            clearBlurrEffect();
            if (homeFragment != null) {
                homeFragment.clearBlurrEffect();
            }
            // Adds homeFragment on top of this fragment through loadFragment.
            loadFragment(homeFragment);
        } else {
            SearchFragment fragment = new SearchFragment();
            showSearch(fragment);
        }
    }

    /**
     * Replaces the container with the given fragment under the tag "home", with slide animations
     * and a back-stack entry. An IllegalStateException from committing after state has been saved
     * is logged rather than thrown.
     */
    private void showSearch(Fragment fragment) {
        try {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.frame_container, fragment, "home")
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException e) {
            Util.showErrorLog(e);
        }catch (Exception e){
            Util.showErrorLog(e);
        }
    }

    /**
     * Sets isApiCallingDone first so the stats handler accepts the coming result. It then picks
     * the production or staging key resource according to Util.isProdApi.
     */
    private void createJWT() {
        isApiCallingDone = true;

        if (Util.isProdApi){
            algorithm = Algorithm.HMAC256(getResources().getString(R.string.jwt_secret_key));

        } else {
            algorithm = Algorithm.HMAC256(getResources().getString(R.string.jwt_stage_secret_key));
        }



        // Example: tickets "a1" and "b2" leave builder as "a1,b2,"; removing the last character
        // gives "a1,b2", which is signed and then sent to the stats job.
        if (!TextUtils.isEmpty(builder)) {
            // Drop the trailing comma
            builder = builder.deleteCharAt(builder.length() - 1);
            Util.getJWTToken(algorithm, builder.toString(), builder.toString());
            getCursor();

        }
    }


    /**
     * Expects builder to have already lost its trailing comma in createJWT, since the same string
     * goes to the stats job.
     */
    private void getCursor() {
        Util.isStreamOnDemand = true;
        Root.getInstance().getJobManager().addJobInBackground(new GetUserStatsJob(builder.toString()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.TicketEvent event) {
        // Removing the sticky copy stops the same result from being handled again at the next
        // onStart.
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess() && event.getModel() != null) {
            // A new builder per result keeps ids from an earlier load out of the stats request.
            builder = new StringBuilder();
            DetailsModel model = event.getModel();


            liveList = new ArrayList<>();
            upcomingList = new ArrayList<>();
            pastList = new ArrayList<>();
            onDemandList = new ArrayList<>();

            // With no tickets all four lists stay empty, so checkRecyclerVisibility shows the
            // empty state if the watchlist is empty too.
            if (model.getData().size() != 0) {
                if (!TextUtils.isEmpty(token)) {
                    scrollView.setVisibility(View.VISIBLE);

                    try {
                        List<Datum> tickets = new ArrayList<>(model.getData());


                        // Order decides each ticket's section. Status "upcoming" wins first; then
                        // any watch status containing "expired" goes to past whatever the status;
                        // then ON_DEMAND is split by start time, ENDED by watch status, and "live"
                        // goes live. Anything else counts as upcoming. Example: ENDED with
                        // "watchable_livestream" goes to liveList, while ON_DEMAND with an expired
                        // watch status goes to past.
                        for (int i = 0; i < tickets.size(); i++) {
                            if (model.getData().get(i).getStatus().equalsIgnoreCase("upcoming")) {
                                upcomingList.add(tickets.get(i));

                            } else if (model.getData().get(i).getWatch_status().contains("expired")) {
                                pastList.add(tickets.get(i));

                            } else if (model.getData().get(i).getStatus().equalsIgnoreCase("ON_DEMAND")) {
                                // The pattern matches a literal Z, not a zone, so UTC is set
                                // explicitly for the time to be read as UTC.
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd'T'HH:mm:ss'Z'");
                                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date startDate = null;

                                try {
                                    startDate = dateFormat.parse(model.getData().get(i).getEventStreamStartsAt());
                                } catch (ParseException | NullPointerException e) {
                                    e.printStackTrace();
                                }


                                // On-demand events whose stream has not started yet are still upcoming
                                if (startDate != null && new Date().before(startDate)) {
                                    upcomingList.add(tickets.get(i));
                                } else {
                                    onDemandList.add(tickets.get(i));
                                    // Each id is followed by a comma; createJWT removes the last
                                    // one.
                                    builder.append(tickets.get(i).getEventId()).append(",");
                                }

                            } else if (model.getData().get(i).getStatus().equalsIgnoreCase("ENDED")) {
                                if (tickets.get(i).getWatch_status().equalsIgnoreCase("watchable_livestream")) {
                                    liveList.add(tickets.get(i));
                                } else if (tickets.get(i).getWatch_status().equalsIgnoreCase("upcoming_livestream")) {
                                    upcomingList.add(tickets.get(i));
                                } else {
                                    pastList.add(tickets.get(i));
                                }

                            } else if (tickets.get(i).getStatus().equalsIgnoreCase("live")) {
                                liveList.add(tickets.get(i));
                            } else {
                                upcomingList.add(tickets.get(i));
                            }


                        }

                        // With on-demand tickets, rendering waits for the stats result, where
                        // setTicketData merges and sorts. Without them, live tickets are
                        // prepended, the list is sorted and rendered now.
                        if (!TextUtils.isEmpty(builder)) {
                            Util.isStreamOnDemand = true;
                            createJWT();
                        } else {
                            upcomingList.addAll(0, liveList);
                            upcomingList.sort(new DateComparator());
                            setTicket();
                        }

                        // Set on both paths, even when rendering is still waiting for stats.
                        isTicketDataAvailable = true;


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No token: ticket content is hidden and only the parent layout is shown.
                    scrollView.setVisibility(View.GONE);
                    parentLayout.setVisibility(View.VISIBLE);
                }
            }

            Log.e("sub ", "user " + Util.getStringValue("SUB"));
            // Runs for every successful result, including an empty one, so the empty state is
            // updated too.
            checkRecyclerVisibility();
        }
    }

    /**
     * After a profile load, re-reads the token from storage, rebuilds the ticket adapters and
     * reloads tickets, then caches the profile fields in Util storage.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ProfileEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);

        if (event.isSuccess()) {
            token = Util.getStringValue("access_token");
            scrollView.setVisibility(View.VISIBLE);
            initUpcomingView();
            initPastView();
            initReplayView();

            callApi();

            if (event.getModel() != null) {
                ProfileModel model = event.getModel();
                Util.saveString("SUB", model.getData().getSub());
                Util.saveString("FULLNAME", model.getData().getFullName());
                Util.saveString("PROFILEURL", model.getData().getAvatarUrl());
                Util.saveString("USERID", model.getData().getId());
                Util.saveString("USERNAME", model.getData().getDisplayName());
                Util.saveString("EMAIL", model.getData().getEmail());
            }
        }
    }


    /**
     * Called by the watchlist adapters with the item's position; type "replay" selects the
     * on-demand list and any other value selects the upcoming one. The entry is removed locally
     * and the section hidden when it empties, before the delete job is queued. Both items and
     * onDemandItems must be non-null, since both sizes are read.
     */
    public void removeWatchList(DataItem dataItem, int pos, String type) {

        if (type.equalsIgnoreCase("replay")) {

            onDemandItems.remove(pos);

            onDemandWatchlistTitle.setVisibility(onDemandItems.size() == 0 ? View.GONE : View.VISIBLE);
            replayWatchlistRecycler.setVisibility(onDemandItems.size() == 0 ? View.GONE : View.VISIBLE);
        } else {

            items.remove(pos);

            upcomingWatchlistTitle.setVisibility(items.size() == 0 ? View.GONE : View.VISIBLE);
            upcomingWatchListRecycler.setVisibility(items.size() == 0 ? View.GONE : View.VISIBLE);

        }

        isWatchListEmpty = onDemandItems.size() == 0 && items.size() == 0;

        checkRecyclerVisibility();

        // The delete result is only cleared from the bus by its handler; the local list is not
        // restored if deletion fails.
        Root.getInstance().getJobManager().addJobInBackground(new DeleteWatchListJob(token, dataItem.getId()));
    }

    /**
     * Runs only once ticket lists exist. The empty state appears when on-demand, upcoming and past
     * tickets are all empty and the watchlist is empty.
     */
    private void checkRecyclerVisibility() {
        if (onDemandList != null && upcomingList != null) {

            if(onDemandList.size() == 0 && upcomingList.size() == 0 && pastList.size() == 0 && isWatchListEmpty){
                noEventFoundView.setVisibility(View.VISIBLE);
                parentLayout.setVisibility(View.VISIBLE);
                myShowsView.setVisibility(View.GONE);
            } else {
                parentLayout.setVisibility(View.VISIBLE);
                noEventView.setVisibility(View.GONE);
                noEventFoundView.setVisibility(View.GONE);
                myShowsView.setVisibility(View.GONE);
            }

        }

        // Acts only after both a ticket result and a non-empty watchlist have arrived; the past
        // section's visibility is set 600 ms later on the main thread.
        if (isWatchListDataAvaiable && isTicketDataAvailable) {
            new Handler().postDelayed(() -> {
                pastTitleView.setVisibility(pastList.size() > 0 ? View.VISIBLE : View.GONE);
                pastRecycler.setVisibility(pastList.size() > 0 ? View.VISIBLE : View.GONE);
                parentLayout.setVisibility(View.VISIBLE);
            }, 600L);


        }
    }


    /**
     * Highlights navigation item 1 and adds the fragment on top, with no back-stack entry;
     * failures are logged.
     */
    private void loadFragment(Fragment fragment) {
        try {
            ((MainActivity) requireActivity()).updateNavigationSelection(1);
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frame_container, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }


    /**
     * Remembers the id and marks the request as this fragment's own, so the StreamEvent handler
     * will act on the result.
     */
    public void callStreamAPI(String eventId) {
        this.eventId = eventId;
        isProfileCalled = true;
        Root.getInstance().getJobManager().addJobInBackground(new GetStreamJob(eventId, token));
    }


    /**
     * On a failed or empty result, an event card dialog opens for the remembered id with the
     * following list. On success, a start time still in the future or a status of "upcoming" opens
     * the waiting room; otherwise the video detail screen opens in live mode with a fade. Each
     * path runs only while isProfileCalled is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.StreamEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);

        if (event.getModel() == null || !event.isSuccess()) {
            if (isProfileCalled) {
                isProfileCalled = false;
                EventCardFragment fragment = new EventCardFragment();
                fragment.newInstance(0, eventId);
                fragment.setFollowingList(followingArtists);
                fragment.show(((AppCompatActivity) requireContext()).getSupportFragmentManager(),
                        "DialogFragment");
            }

        }

        if (event.getModel() != null) {
            if (event.isSuccess()) {
                if (isProfileCalled) {
                    isProfileCalled = false;


                    // Same UTC parse as in the ticket handler; an unparsable time falls through to
                    // the status check.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss'Z'");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date startDate = null;

                    try {
                        startDate = dateFormat.parse(event.getModel().getData().getEventStreamStartsAt());
                    } catch (ParseException | NullPointerException e) {
                        e.printStackTrace();
                    }


                    if (startDate != null && new Date().before(startDate)) {
                        callWaitingRoom(event.getModel().getData());
                    } else {
                        if (event.getModel().getData().getStatus().equalsIgnoreCase("upcoming")) {
                            callWaitingRoom(event.getModel().getData());
                        } else {
                            Util.isFromLandscape = true;
                            Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("EVENT_ID", event.getModel().getData().getId());
                            intent.putExtras(bundle);
                            intent.putExtra("live", true);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }

                    }
                }

            }
        }
    }

    /**
     * Builds the waiting room extras. The presentation logo is used for both logo extras, and
     * empty strings replace a missing presentation or start time.
     */
    private void callWaitingRoom(Datum data) {
        Intent intent = new Intent(getContext(), WaitingRoomActivity.class);
        try {
            intent.putExtra("org", data.getEventName());
            intent.putExtra("door", "");
            intent.putExtra("id", data.getId());
            intent.putExtra("medium", "upcoming");
            intent.putExtra("logo_url", data.getPresentation() != null ? data.getPresentation().getLogoUrl() : "");
            intent.putExtra("sponsorship_logo_url", data.getPresentation() != null ? data.getPresentation().getLogoUrl() : "");
            intent.putExtra("time", data.getEventStreamStartsAt() != null ? data.getEventStreamStartsAt() : "");
        } catch (Exception e) {
            intent.putExtra("logo_url", "");
        }

        startActivity(intent);
    }

    /**
     * Runs on a background thread and only stores the list; it is read later on the main thread
     * when the event card is built.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEvent(Event.FollowingArtistEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.getModel() != null && event.isSuccess()) {
            followingArtists = event.getModel().getData();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.DeleteWatchListEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
    }

    /**
     * Clears the shared JWT and the algorithm every time, but acts only when createJWT started the
     * request. The sticky copy is removed only on success. A failed result is still rendered
     * through setTicketData, which skips progress when the model is null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.CursorStatEvent event) {
        Util.JWT_TOKEN = "";
        algorithm = null;
        if (isApiCallingDone) {
            if (event.getModel() != null && event.isSuccess()) {
                Root.getInstance().getEventBus().removeStickyEvent(event);

            }

            try {
                setTicketData(event.getModel());
            } catch (Exception e) {
                Util.showErrorLog(e);
            }
            isApiCallingDone = false;
        }
    }


    /**
     * Splits the watchlist into upcoming/live and on-demand entries. The peek steps make a section
     * visible when any entry passes its filter; nothing here hides a section.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.GetWatchListEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);

        if (event.getModel() != null && event.isSuccess()) {

            List<DataItem> watchListItems = new ArrayList<>(event.getModel().getData());

            items = watchListItems.stream()
                    .filter(
                            it -> "UPCOMING".equalsIgnoreCase(it.getStatus()) ||
                                    "live".equalsIgnoreCase(it.getStatus())
                    )
                    .peek(item -> {
                        upcomingWatchlistTitle.setVisibility(View.VISIBLE);
                        upcomingWatchListRecycler.setVisibility(View.VISIBLE);
                    })
                    .collect(Collectors.toList());

            onDemandItems = watchListItems.stream()
                    .filter(it -> "ON_DEMAND".equalsIgnoreCase(it.getStatus()))
                    .peek(item -> {
                        onDemandWatchlistTitle.setVisibility(View.VISIBLE);
                        replayWatchlistRecycler.setVisibility(View.VISIBLE);
                    })
                    .collect(Collectors.toList());

            upcomingWatchListAdapter.setUpcomingList(items, getActivity(), this);
            replayWatchlistAdapter.setReplayList(onDemandItems, getActivity(), this);
            replayWatchlistAdapter.setProgress(onDemandItems);

            // The empty state needs both lists empty, while isWatchListDataAvaiable becomes true
            // only if at least one list has entries.
            isWatchListEmpty = items.size() == 0 && onDemandItems.size() == 0;

            if (items.size() > 0 || onDemandItems.size() > 0) {
                isWatchListDataAvaiable = true;
            }

            checkRecyclerVisibility();

        } else {
            // On failure items and onDemandItems are left as they were; only the empty flag
            // changes.
            isWatchListEmpty = true;

            checkRecyclerVisibility();
        }
    }


    /**
     * Merges live tickets at the front and sorts by start time. It then builds a progress list
     * aligned by index with onDemandList, holding the first stats item whose event id matches
     * ignoring case, or null. Example: on-demand [A, B] with stats for B only gives [null, B].
     */
    private void setTicketData(GetUserStatResponse model) {
        upcomingList.addAll(0, liveList);
        upcomingList.sort(new DateComparator());

        if(ticketReplayAdapter !=null && onDemandList != null && model != null){


            // One progress entry per on-demand ticket, null where no stats exist
            List<com.sollerio.model.response.DataItem> models = new ArrayList<>();
            for (com.sollerio.model.response.feature.Datum datum : onDemandList) {

                boolean found = false;

                for (com.sollerio.model.response.DataItem item : model.getData()) {

                   if(datum.getEventId().equalsIgnoreCase(item.getEventId())){
                       found = true;
                       models.add(item);
                       break;
                   }
                }

               if(!found){
                   models.add(null);
               }

            }

            ticketReplayAdapter.setProgress(models);
        }
        setTicket();
    }




    /**
     * Sets each section's visibility from its list size, then hands the lists to the adapters and
     * attaches them. The past section's visibility is left to the delayed step in
     * checkRecyclerVisibility.
     */
    private void setTicket() {


        upcomingTitleView.setVisibility(upcomingList.size() > 0 ? View.VISIBLE : View.GONE);
        upcomingRecycler.setVisibility(upcomingList.size() > 0 ? View.VISIBLE : View.GONE);
        ticketUpcomingAdapter.setUpcomingList(upcomingList, getActivity());
        upcomingRecycler.setAdapter(ticketUpcomingAdapter);


        ondemandTitleView.setVisibility(onDemandList.size() > 0 ? View.VISIBLE : View.GONE);
        replayRecycler.setVisibility(onDemandList.size() > 0 ? View.VISIBLE : View.GONE);
        ticketReplayAdapter.setReplayList(onDemandList, getActivity());
        replayRecycler.setAdapter(ticketReplayAdapter);


        ticketPastAdapter.setPastList(pastList);
        pastRecycler.setAdapter(ticketPastAdapter);


    }


    /**
     * Drops view, adapter and list references, then cancels in the background the jobs tagged
     * "ticket-list", "get-watch-list" and "cursor-state"; the cancel callback ignores its result.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scrollView = null;
        upcomingRecycler = null;
        replayRecycler = null;
        swipe_refresh_layout = null;
        ticketUpcomingAdapter = null;
        ticketReplayAdapter = null;
        ticketPastAdapter = null;

        upcomingList = null;
        onDemandList = null;


        homeFragment = null;
        System.gc();

        Root.getInstance().getJobManager().cancelJobsInBackground(result -> {}, TagConstraint.ALL, "ticket-list", "get-watch-list", "cursor-state"
        );


    }

    /**
     * Compares start times as strings. Timestamps in the same fixed-width UTC pattern sort
     * chronologically this way, e.g. an earlier hour sorts before a later one on the same day. A
     * null start time throws when compared.
     */
    public static class DateComparator implements Comparator<Datum> {
        @Override
        public int compare(Datum one, Datum other) {
            return one.getEventStreamStartsAt().compareTo(other.getEventStreamStartsAt());

        }
    }


}
