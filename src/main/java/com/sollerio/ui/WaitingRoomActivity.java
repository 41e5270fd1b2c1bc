/*
 * Shows a full-screen countdown for an event until its doors open or its stream starts, then opens
 * VideoDetailActivity once that moment has passed. init reads the event id and door time from the
 * intent and queues one background job, chosen by the "medium" extra. The job's result arrives on
 * the EventBus at one of the two onEvent methods, which set isApiDone, store the start times
 * through setWaitingData and call setTimer. setTimer also runs on every onResume, so no countdown
 * starts until a result has set isApiDone. The index field keeps the centering layout and entry
 * animation to the first setTimer call that reaches the waiting branch.
 */
package com.sollerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.birbit.android.jobqueue.CancelResult;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.bumptech.glide.Glide;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.GetStreamJob;
import com.sollerio.job.GetWaitingDetailJob;
import com.sollerio.model.response.eventdetails.FeatureModel;
import com.sollerio.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitingRoomActivity extends AppCompatActivity {

    @BindView(R.id.attr_view)
    LinearLayout attrView;

    @BindView(R.id.timeView)
    LinearLayout timeView;

    @BindView(R.id.waiting_start_view)
    TextView waitingStartView;

    @BindView(R.id.waiting_day_time_view)
    TextView waitingDayTimeView;

    @BindView(R.id.waiting_hrs_time_view)
    TextView waitingHrsTimeView;

    @BindView(R.id.waiting_min_time_view)
    TextView waitingMinTimeView;

    @BindView(R.id.waiting_sec_time_view)
    TextView waitingSecTimeView;

    @BindView(R.id.waiting_org_name)
    TextView waitingOrgName;

    @BindView(R.id.exo_btn_back_layout)
    FrameLayout backLayout;

    @BindView(R.id.image_waiting)
    ImageView image_waiting;

    @BindView(R.id.event_sponsorship_logo)
    ImageView eventSponsorshipLogo;
    /**
     * Event id from the "id" extra, passed to the jobs, the countdown and VideoDetailActivity.
     */
    private String id;
    /**
     * Starts at 1; the first setTimer call that schedules layout and animation sets it to 2, so
     * later calls from onResume or a second event skip that block.
     */
    private int index;
    private String logo_url;
    /**
     * Set by either onEvent handler, even when the result failed; until then setTimer parses no
     * time.
     */
    private boolean isApiDone;
    /**
     * Comes from the "door" extra; a StreamEvent replaces it with the response's doors-at value.
     */
    private String doorStartTime;
    private String eventStartTime;
    private String sponsorship_logo_url;
    /**
     * Measured height of attrView from its first layout pass, used to center it vertically.
     */
    private int viewHeight;
    /**
     * Keeps the entry animation to one start per activity instance, since its layout listener
     * stays registered.
     */
    private boolean isEntryAnimationStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request is rejected.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_waiting_room);
        // Lays content under the status bar; with the transparent status bar color below, the
        // screen draws edge to edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(ContextCompat.getColor(Root.getInstance().getContext(), R.color.full_transparent));
        // Needs the layout set first: it fills the @BindView fields and wires the back button
        // through WaitingRoomActivity_ViewBinding.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        String authToken = Util.getToken();
        index = 1;
        Util.isNavClick = false;
        // A missing extras bundle throws here and is only logged, so no job is queued and the
        // screen gets no data.
        try {
            id = getIntent().getExtras().getString("id");
            doorStartTime = getIntent().getExtras().getString("door");
            String medium = getIntent().getExtras().getString("medium");
            // Only a case-insensitive "upcoming" queues GetStreamJob; a null or any other medium
            // queues GetWaitingDetailJob.
            if (medium!=null && medium.equalsIgnoreCase("upcoming")){
                Root.getInstance().getJobManager().addJobInBackground(new GetStreamJob(id, authToken));
            }else {
                Root.getInstance().getJobManager().addJobInBackground(new GetWaitingDetailJob(authToken, id));
            }
        }catch (Exception e){
            Util.showErrorLog(e.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Paired with the unregister in onStop, so the onEvent handlers run only while the
            // activity is started.
            Root.getInstance().getEventBus().register(this);
        } catch (IllegalStateException ex) {
            Util.showErrorLog(ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop stops the countdown, so each resume restarts it from the stored times.
        setTimer();
    }

    private void setHeight(int height) {
        this.viewHeight = height;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown that setTimer started; onResume starts it again.
        Util.stopCountDown();
        try {
            Root.getInstance().getEventBus().unregister(this);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
        Glide.with(this).onStop();
    }

    @Override
    public void onBackPressed() {
        // The exit uses the same flag and slide-down transition as the back button in onClick.
        super.onBackPressed();
        Util.isLoggedin = true;
        overridePendingTransition(R.anim.nothing,R.anim.bottom_down);
    }

    @OnClick(R.id.exo_btn_back)
    public void onClick(View view) {
        if (view.getId() == R.id.exo_btn_back) {
            Util.isLoggedin = true;
            finish();
            overridePendingTransition(R.anim.nothing,R.anim.bottom_down);
        }
    }

    /**
     * Copies the start time, both logo URLs and the event name from the response, then redraws the
     * timer; a null data or presentation object throws out to the calling handler.
     */
    private void setWaitingData(FeatureModel model) {
        eventStartTime = model.getData().getEventStreamStartsAt();
        logo_url = model.getData().getPresentation().getLogoUrl();
        sponsorship_logo_url = model.getData().getPresentation().getSponsorship_logo_url();
        String eventName = model.getData().getEventName();
        waitingOrgName.setText(eventName);
        setTimer();
    }

    /**
     * Builds a label of month, day and year, a bullet, 12-hour time, AM or PM, and the text from
     * Util.getZone().
     */
    private String getDate(Date date) {
        // Output uses the device time zone and locale.
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String dateText = dateFormat.format(date);

        String timeText = timeFormat.format(date);
        // AM/PM comes from a Calendar in the same default zone as timeFormat, so it matches the
        // h:mm hour.
        String am_pm = (calendar.get(Calendar.AM_PM) == Calendar.AM) ? "AM" : "PM";
        return dateText + "\u2219" + timeText + " " + am_pm + " " + Util.getZone();
    }

    /**
     * Picks the target time: with a door time equal to the stream start it counts to the stream
     * with "Stream starts in"; with a different door time it counts to the doors with "Doors
     * open"; with no door time it counts to the stream start.
     */
    private void setTimer() {
        // The pattern matches a UTC timestamp ending in a literal Z; the UTC zone makes parse read
        // it as UTC, and any other form throws ParseException, caught at the end.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            if ( isApiDone && doorStartTime != null ){
                if (doorStartTime.equalsIgnoreCase(eventStartTime)) {
                    date = sdf.parse(eventStartTime);
                    Util.countDownStart(date, waitingDayTimeView, waitingHrsTimeView, waitingMinTimeView, waitingSecTimeView, waitingStartView, "Stream starts in " + getDate(date), WaitingRoomActivity.this, id);

                } else {
                    date = sdf.parse(doorStartTime);
                    Util.countDownStart(date, waitingDayTimeView, waitingHrsTimeView, waitingMinTimeView, waitingSecTimeView, waitingStartView, "Doors open " + getDate(date), WaitingRoomActivity.this, id);
                }
            }else if ( isApiDone && eventStartTime != null){
                date = sdf.parse(eventStartTime);
                Util.countDownStart(date, waitingDayTimeView, waitingHrsTimeView, waitingMinTimeView, waitingSecTimeView, waitingStartView, "Stream starts in " + getDate(date), WaitingRoomActivity.this, id);
            }

            // If the target time has passed, the waiting room hands off to the video screen with
            // live set to false and finishes itself.
            Date now = new Date();
            if (now.after(date)){
                Intent intent = new Intent(WaitingRoomActivity.this,VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("EVENT_ID", id);
                intent.putExtras(bundle);
                intent.putExtra("live", false);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                finish();

            }else {
                try {
                    // The event logo is hidden when there is no URL; the sponsorship logo has no
                    // else, so it keeps its layout visibility.
                    if ( logo_url != null){
                        image_waiting.setVisibility(View.VISIBLE);
                        Util.showLogoImage(this, logo_url, image_waiting, "/upload/t_mobile_logo");
                    }else{
                        image_waiting.setVisibility(View.GONE);
                    }
                }catch (Exception ex) { Util.showErrorLog(ex); }

                if ( sponsorship_logo_url != null){
                    Util.showLogoImage(this, sponsorship_logo_url, eventSponsorshipLogo, "/upload/t_mobile_logo");
                }

                if (index == 1) {
                    // Waits 100 ms, then for the next layout pass, so attrView has a measured
                    // height before margins are set.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            attrView.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            // Removed on first call, so later layout passes do not
                                            // reset the margin.
                                            attrView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            viewHeight = attrView.getMeasuredHeight();
                                            setHeight(viewHeight);
                                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                                                    attrView.getLayoutParams();
                                            // Top margin is the centered position plus 80 px; e.g.
                                            // device height 1920 and view 600 give 660 + 80 = 740.
                                            layoutParams.setMargins(0, ((Util.getDeviceHeight(WaitingRoomActivity.this) - viewHeight) / 2) + 80, 0, 0);
                                            attrView.setLayoutParams(layoutParams);
                                            attrView.setVisibility(View.VISIBLE);
                                            timeView.setVisibility(View.VISIBLE);
                                            backLayout.setVisibility(View.VISIBLE);
                                        }
                                    });
                        }
                    }, 100);
                    index = 2;

                    AnimationSet entryAnimation = new AnimationSet(true);
                    // Moves the view up 80 px, cancelling the extra 80 px margin so the slide ends
                    // at the centered position.
                    Animation translateAnimation = new TranslateAnimation(0, 0, 0, -80);
                    translateAnimation.setDuration(300);
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    entryAnimation.addAnimation(translateAnimation);

                    // Fades in over 600 ms while the slide lasts 300 ms; AnimationSet(true) gives
                    // both the same interpolator.
                    Animation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(600);
                    entryAnimation.addAnimation(alphaAnimation);
                    Handler handler = new Handler();
                    // Start the entry animation only once, on the first layout pass
                    handler.postDelayed(() -> attrView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                        // The listener is never removed, so every later layout pass lands in the
                        // else branch.
                        if (!isEntryAnimationStarted) {
                            isEntryAnimationStarted = true;
                            attrView.startAnimation(entryAnimation);
                        } else {
                            handler.removeMessages(0);
                        }
                    }), 200);

                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Clearing the animation drops the translated offset; the new params
                            // put the view at the centered margin, e.g. (1920 - 600) / 2 = 660,
                            // where the slide ended.
                            attrView.clearAnimation();
                            // Fresh params use the current width and height and replace the
                            // earlier margin of center plus 80.
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(attrView.getWidth(), attrView.getHeight());
                            lp.setMargins(0, (Util.getDeviceHeight(WaitingRoomActivity.this) - attrView.getHeight()) / 2, 0, 0);
                            attrView.setLayoutParams(lp);
                        }
                    });
                }
            }
        } catch (ParseException e) {
            // A malformed time string is only printed; no countdown, logo or animation is set up
            // for that call.
            e.printStackTrace();
        } catch (Exception e) {
            // Other failures, such as a null target date before any result arrives, are logged
            // only.
            Util.showErrorLog(e);
        }

    }


    /**
     * Removes the sticky copy so it is not delivered again, and marks the result done even on
     * failure; a success with a null model changes nothing else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(Event.EventWaitingDetailsEvent eventDetailsEvent) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(eventDetailsEvent);
        isApiDone = true;
        if (eventDetailsEvent.isSuccess()) {
            if (eventDetailsEvent.getModel() == null) {
                return;
            }
            // Stops any running countdown before setWaitingData starts a new one.
            Util.stopCountDown();
            setWaitingData(eventDetailsEvent.getModel());
        }
    }

    /**
     * Same flow as the waiting-details handler, but the door time from the response overrides the
     * "door" extra before the timer is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(Event.StreamEvent streamEvent) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(streamEvent);
        isApiDone = true;
        if (streamEvent.isSuccess()) {
            if (streamEvent.getModel() == null) {
                return;
            }
            Util.stopCountDown();
            doorStartTime = streamEvent.getModel().getData().getEvent_doors_at();
            setWaitingData(streamEvent.getModel());
        }
    }

    /**
     * TagConstraint.ALL cancels only jobs tagged both "stream" and "event-detail"; the callback
     * ignores the result.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Root.getInstance().getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {

            }
        }, TagConstraint.ALL,"stream","event-detail");

    }
}
