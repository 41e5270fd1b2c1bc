/*
 * Shows a vertical schedule of events, ordered by stream start time, over a blurred backdrop. init
 * sets up the blur and queues a background job with the argument "upcoming". The fragment listens
 * on the app event bus only between onStart and onStop, and handles sticky events on the main
 * thread. An ArtistDetailsEvent carries the list: its data is sorted with EventComparator and
 * bound to a new adapter. Watch-list events only show toasts. The back button pops the parent back
 * stack, and the search icon swaps in SearchFragment.
 */
package com.sollerio.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.GetSearchDetailListJob;
import com.sollerio.model.response.details.Lineup;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.ui.adapter.NativeScheduleAdapter;
import com.sollerio.util.Util;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NativeScheduleFragment extends Fragment {

    @BindView(R.id.recycler_native_schedule)
    RecyclerView nativeScheduleRecycler;
    @BindView(R.id.parent_view)
    RelativeLayout parentView;
    @BindView(R.id.blur_view)
    BlurView blurView;
    @BindView(R.id.btn_back_view)
    ImageButton btnBackView;

    /**
     * Orders events by their UTC stream start, with ties broken by lead artist name. If either
     * start string fails to parse, the pair compares as equal (0), so a sort keeps such events in
     * place relative to their neighbours. Each comparator holds its own formatter instances, and
     * parsing changes their time zone.
     */
    public static class EventComparator implements Comparator<Datum> {
        final SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        /**
         * Public formatters for display. Under an English default locale, outputTimeFormatter
         * renders 18:05 as "6:05PM", and outputDateFormatter gives a three-letter month followed
         * by a two-digit day.
         */
        public final SimpleDateFormat outputDateFormatter = new SimpleDateFormat("MMM dd", Locale.getDefault());
        public final SimpleDateFormat outputTimeFormatter = new SimpleDateFormat("h:mma", Locale.getDefault());

        @Override
        public int compare(Datum firstEvent, Datum secondEvent) {
            int result = 0;
            try {

                Date firstDate = parseAndConvertToLocalTime(firstEvent.getEventStreamStartsAt());
                Date secondDate = parseAndConvertToLocalTime(secondEvent.getEventStreamStartsAt());

                // For example, a start at 18:00:00Z compares below one at 20:00:00Z on the same
                // day, so it sorts earlier.
                int comparison = firstDate.compareTo(secondDate);
                // Two events that start at the same instant fall back to a case-insensitive name
                // order; an event without a named first artist sorts first.
                if (comparison == 0) {
                    return leadName(firstEvent).compareToIgnoreCase(leadName(secondEvent));
                }
                result = comparison;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Gives the first lineup entry's name, or "" when the lineup is null or empty or that name
         * is null. For example, "Alpha" sorts before "beta", and "" sorts before both.
         */
        private static String leadName(Datum event) {
            List<Lineup> lineup = event.getLineup();
            return lineup == null || lineup.isEmpty() || lineup.get(0).getName() == null ? "" : lineup.get(0).getName();
        }

        /**
         * The formatter is switched to UTC before parsing because the trailing 'Z' in the pattern
         * is a literal and carries no zone. The returned Date is the parsed instant; the Calendar
         * round trip keeps that same instant. The last zone change only affects later format calls
         * on inputFormatter.
         */
        public Date parseAndConvertToLocalTime(String dateString) throws ParseException {
            // Parse input as UTC
            inputFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utcDate = inputFormatter.parse(dateString);

            // Convert to device local timezone
            inputFormatter.setTimeZone(TimeZone.getDefault());

            Calendar localCal = Calendar.getInstance();
            localCal.setTime(utcDate);
            return localCal.getTime();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_native_schedule, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity exists because init needs requireActivity() for the window
        // background and the ButterKnife-bound views from onCreateView.
        init();
    }

    private void init() {
        Util.isAToZPage = true;
        Util.clearKey("deep_page");
        View decorView = requireActivity().getWindow().getDecorView();
        Drawable windowBackground = decorView.getBackground();
        // The blur samples parentView's drawn content. The window background clears each frame
        // before sampling, and the radius is 25.
        BlurAlgorithm blurAlgorithm = Util.getBlurAlgorithm(Root.getInstance().getContext());

        blurView.setupWith(parentView, blurAlgorithm)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(25f);

        blurView.setAlpha(1f);
        // Nothing is listed until a matching sticky ArtistDetailsEvent reaches onEvent below.
        Root.getInstance().getJobManager().addJobInBackground(new GetSearchDetailListJob("upcoming"));
    }

    public void showBack(boolean isShow) {
        btnBackView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initSchedule(List<Datum> data) {
        // Sorts the event's list in place, so the caller's list ends up reordered too. A new
        // layout manager and adapter replace any earlier ones on each delivery.
        Collections.sort(data, new NativeScheduleFragment.EventComparator());
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            nativeScheduleRecycler.setLayoutManager(layoutManager);
            NativeScheduleAdapter nativeScheduleAdapter = new NativeScheduleAdapter();
            nativeScheduleAdapter.setData(data);
            nativeScheduleRecycler.setAdapter(nativeScheduleAdapter);
            nativeScheduleRecycler.setNestedScrollingEnabled(false);
            nativeScheduleRecycler.setHasFixedSize(true);
            nativeScheduleAdapter.notifyDataSetChanged();
            // A delivered list always returns the view to its first row.
            resetScrollPosition();

        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    public void resetScrollPosition() {
        try {
            // The scroll is posted so that it runs after the RecyclerView has laid out the new
            // adapter; scrolling before that layout pass could be lost.
            nativeScheduleRecycler.post(() -> {
                nativeScheduleRecycler.scrollToPosition(0);
            });
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Root.getInstance().getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop stops handlers from touching views while the fragment is not
        // visible. A sticky event posted meanwhile is delivered on the next onStart.
        Root.getInstance().getEventBus().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.PostWatchListEventEvent event) {
        // Each sticky event is removed on receipt so that re-registering in onStart does not
        // replay it and repeat the toast or the list rebuild.
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.getModel() != null && event.isSuccess()) {
            Util.showToast(requireContext(), Root.getInstance().getContext().getString(R.string.added_to_my_shows));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.DeleteWatchListEvent event) {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            Util.showToast(requireContext(), Root.getInstance().getContext().getString(R.string.removed_from_my_shows));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ArtistDetailsEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.getModel() != null && event.isSuccess()) {
            // A failed result or a null model leaves the current list untouched.
            initSchedule(event.getModel().getData());
        }
    }

    @OnClick({R.id.btn_back_view, R.id.image_search})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back_view) {
            doBack();
        } else if (view.getId() == R.id.image_search) {
            // Sets the shared flag before the transaction so that the new search screen can read
            // it.
            Util.isFromNative = true;
            loadFragment(new SearchFragment());
        }
    }

    /**
     * Replaces the activity's frame_container under the tag "search" and adds the change to the
     * back stack, so back navigation returns to this schedule.
     */
    private void loadFragment(Fragment fragment) {
        try {
            ((AppCompatActivity) (requireActivity())).getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.frame_container, fragment, "search")
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException ise) {
            Util.showErrorLog(ise);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    public void doBack() {
        try {
            FragmentManager fmg = getParentFragmentManager();
            // With an empty back stack there is nothing to pop, so back does nothing.
            if (fmg.getBackStackEntryCount() > 0) {
                fmg.popBackStack();
            }
        } catch (IllegalStateException ise) {
            Util.showErrorLog(ise);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        blurView.clearAnimation();
        // The blur view is dropped with the view hierarchy; a later onCreateView rebinds it.
        blurView = null;
    }
}
