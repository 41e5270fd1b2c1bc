/*
 * Runs the app's main screen: a bottom navigation bar that swaps tab fragments into one container,
 * plus deep-link routing, the profile avatar in the bar, export of an event to the device
 * calendar, and short-lived overlays. onCreate adds four navigation items, queues a background
 * profile fetch whose result comes back through the event bus to onEvent, loads the home fragment
 * and routes any saved deep link. Tab state is shared between selectedOptionId, menuIndex,
 * previousNavigationCount and the static Util.navigationCount. loadFragment compares those counts
 * to pick slide animations, and onBackPressed reads the same state plus static Util flags to
 * choose between popping, returning home or finishing. Receivers and the event bus are registered
 * in onCreate/onStart and released in onStop/onDestroy.
 */
package com.sollerio.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.GetProfileJob;
import com.sollerio.listener.ConnectivityReceiverListener;
import com.sollerio.listener.OnBackPressedListener;
import com.sollerio.listener.OnProfilePicUpdateListener;
import com.sollerio.model.response.eventdetails.FeatureModel;
import com.sollerio.model.response.profile.ProfileModel;
import com.sollerio.receiver.NetworkChangeReceiver;
import com.sollerio.ui.custom.CircleImage;
import com.sollerio.ui.fragment.ArtistDetailFragment;
import com.sollerio.ui.fragment.EventCardFragment;
import com.sollerio.ui.fragment.HomeFragment;
import com.sollerio.ui.fragment.LiveTvFragment;
import com.sollerio.ui.fragment.NativeScheduleFragment;
import com.sollerio.ui.fragment.ProfileFragment;
import com.sollerio.ui.fragment.SearchFragment;
import com.sollerio.ui.fragment.TicketFragment;
import com.sollerio.util.Util;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also implements OnProfilePicUpdateListener, so other screens can make it reload the avatar from
 * the saved PROFILEURL value.
 */
public class MainActivity extends AppCompatActivity implements OnProfilePicUpdateListener {

    /**
     * Request code passed to the Play in-app update flow started in checkForAppUpdate.
     */
    private static final int REQUEST_CODE_UPDATE = 100;
    /**
     * Must differ from CALENDAR_PERMISSION_REQUEST (1), because onRequestPermissionsResult tells
     * the two requests apart only by this code.
     */
    private static final int REQUEST_NOTIFICATION_PERMISSION = 2;
    @BindView(R.id.success_msg_view)
    LinearLayout successMsgView;
    @BindView(R.id.alert_msg)
    TextView alertMsg;
    @BindView(R.id.container)
    RelativeLayout container;
    /**
     * Not bound by ButterKnife: it lives inside the custom profile item view that onCreate
     * inflates. It is assigned before the first loadFragment call, which already calls
     * setBorderWidth on it.
     */
    CircleImage profileImage;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.bar_progress)
    ProgressBar progressBar;
    @BindView(R.id.payment_navigation)
    BottomNavigationView paymentNavigation;
    /**
     * Created in onCreate, registered for connectivity changes in onStart and unregistered in
     * onStop, so it only reports while the activity is visible.
     */
    private BroadcastReceiver receiver;
    /**
     * Holds Util.navigationCount from before the latest tab switch; loadFragment compares the two
     * to choose between left and right slide animations.
     */
    private int previousNavigationCount;
    private HomeFragment homeFragment;
    private ProfileFragment profileFragment;
    private TicketFragment ticketFragment;
    private NativeScheduleFragment scheduleFragment;
    public OnBackPressedListener onBackPressedListener;
    /**
     * Set in onResume so that the home reselect triggered by that resume does not refresh the home
     * screen; the first home reselect afterwards clears it again.
     */
    private boolean onResumed;
    /**
     * Tab position used by onBackPressed: 0 home, 1 tv, 2 profile, 3 ticket.
     */
    private int menuIndex;
    private LiveTvFragment liveTvFragment;
    /**
     * True when onCreate routed a saved deep link; it stops the next onResume from overriding the
     * tab that the link selected, and onResume then clears it.
     */
    private boolean isFromNotification;
    /**
     * Set by the livetv, schedule and myshows deep links, so a back press from those screens (when
     * the tab index is outside 0 to 3) returns to home instead of leaving.
     */
    private boolean isBackNavigation;
    /**
     * Set when back pops from a non-empty back stack; a later back press with an empty stack uses
     * it to select home once and then clears it.
     */
    private boolean isEnded;
    private Dialog paymentDialog;
    /**
     * Cleared while the payment navigation is shown, which makes onBackPressed ignore back presses
     * unless a one-shot back listener is set.
     */
    private boolean isBackAllowed = true;
    private final int CALENDAR_PERMISSION_REQUEST = 1;
    /**
     * The calendar fields keep the arguments of the last addToCalendar call, so the call can be
     * repeated after the user grants the calendar permission.
     */
    private FeatureModel featureModel;
    private String eventId;
    private boolean isEventAvailableToAdd;
    private String eventTime;

    /* Bind view that is used for the background blurr effect */
    @BindView(R.id.blur_view)
    BlurView bottomBlurrView;
    /**
     * Shows the user's initial in the profile tab when no avatar URL is saved; it is hidden
     * whenever an avatar image is shown.
     */
    private TextView profileName;

    private AppUpdateManager appUpdateManager;

    /**
     * The constant, the projection of the calendar data to query
     */
    private static final String[] EVENT_PROJECTION = new String[]{
            CalendarContract.Events.TITLE,
    };

    /**
     * Receives the PIP_CLOSED broadcast and shows the event detail again
     */

    private final BroadcastReceiver pipClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the in-process PIP_CLOSED action is handled, and only while
            // Util.isFromLandscape is false, so the event card is not reopened once
            // showEventDetail has set that flag.
            if ("PIP_CLOSED".equals(intent.getAction()) && !Util.isFromLandscape) {
                handlePipClosed();
            }
        }
    };

    /**
     * Lifecycle callback that is called when the activity is created
     * @param savedInstanceState - Saved state of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new session id is generated each time this activity is created.
        Util.sessionUUID = UUID.randomUUID().toString();
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //The line below sets the status bar colour
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.full_transparent));

        // The listener is attached before the items are added, so every selection, including
        // selections made from code through setSelectedItemId, goes through it.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        //Bottom defaulth navigation
        navigation.setItemIconTintList(null);
        navigation.clearAnimation();
        navigation.setBackground(new ColorDrawable(getResources().getColor(R.color.full_transparent)));
        // Items are added in the order home, tv, ticket, profile. Their positions in the menu view
        // follow this order, and the custom profile view below relies on it.
        Menu menu = navigation.getMenu();

        menu
                .add(
                        Menu.NONE,
                        R.id.item_home,
                        Menu.NONE,
                        "")
                .setIcon(R.drawable.bottom_nav_home_selectors);
        menu
                .add(
                        Menu.NONE,
                        R.id.item_tv,
                        Menu.NONE,
                        "")
                .setIcon(R.drawable.bottom_nav_tv_selectors);

        menu
                .add(
                        Menu.NONE,
                        R.id.item_ticket,
                        Menu.NONE,
                        "")
                .setIcon(R.drawable.bottom_nav_ticket_selectors);
        menu
                .add(
                        Menu.NONE,
                        R.id.item_profile,
                        Menu.NONE,
                        "")
                .setIcon(R.drawable.bottom_nav_profile_selectors);
        // The bottom navigation's first child is its menu view; child 3 is the fourth item added
        // above, which is the profile item.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        BottomNavigationItemView profileMenuItemView = (BottomNavigationItemView)  menuView.getChildAt(3);
        // Inflated without attaching to the menu view, then added to the profile item view itself,
        // so the avatar or initial draws inside that tab.
        final View profileItem = LayoutInflater.from(this).inflate(R.layout.layout_navigation_item, menuView,false);
        profileName = profileItem.findViewById(R.id.profile_item);
        profileImage = profileItem.findViewById(R.id.profile_image);
        // A saved avatar URL wins: the initial is hidden and the image is loaded. Otherwise the
        // first letter of the saved full name is shown in upper case, or nothing if no name is
        // saved.
        if(!TextUtils.isEmpty(Util.getStringValue("PROFILEURL"))){
            profileName.setVisibility(View.GONE);
            showImage(Root.getInstance().getContext(), Util.getStringValue("PROFILEURL"), profileImage);
        }
        else {
            profileImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(Util.getStringValue("FULLNAME"))) {
                String profile = getProfileName(Util.getStringValue("FULLNAME"));
                if (!TextUtils.isEmpty(profile))
                    profileName.setText(profile.toUpperCase());
            }
        }
        profileMenuItemView.addView(profileItem);
        String token = Util.getToken();
        // The profile fetch runs as a background job; its result arrives later as a sticky
        // ProfileEvent handled in onEvent.
        Root.getInstance().getJobManager().addJobInBackground(new GetProfileJob(token));
        // Static reference that lets other code reach this activity instance.
        Util.homeScreenInstance = this;
        homeFragment = new HomeFragment();
        profileFragment = new ProfileFragment();
        ticketFragment = new TicketFragment();
        scheduleFragment = new NativeScheduleFragment();
        liveTvFragment = new LiveTvFragment();

        // loadFragment clears the log-out mark; the home shows its banner first.
        boolean isLogout = Util.isLogout;
        loadFragment(homeFragment);
        Util.isLogout = isLogout;
        this.receiver = new NetworkChangeReceiver();
        ((NetworkChangeReceiver) receiver).setConnectivityReceiverListener(new ConnectivityReceiverListener() {
            @Override
            public void onNetworkConnectionChanged(boolean isConnected) {
                // Only a lost connection is acted on: a toast is shown and any open payment dialog
                // is dismissed. Regaining the connection does nothing here.
                if (!isConnected) {
                    Util.showToast(getApplicationContext(), getResources().getString(R.string.label_no_internet));
                    hidePaymentView();
                }
            }
        });

        // A deep link saved under deep_url is routed once here; extractPageFromUrl clears the key
        // afterwards.
        if (!TextUtils.isEmpty(Util.getStringValue("deep_url"))) {
            isFromNotification = true;
            extractPageFromUrl(Util.getStringValue("deep_url"));
        }
        paymentNavigation.setOnClickListener(view -> {

        });

        /* Window background used as the initial blur canvas */
        final Drawable backGroundDrawable = getWindow().getDecorView().getBackground();

        /* Get the blurr algorithm supported by the device  */
        final BlurAlgorithm blurAlgorithm = Util.getBlurAlgorithm(this);

        /* Attach the view that needs to be blurred */
        bottomBlurrView.setupWith(container, blurAlgorithm)
                .setFrameClearDrawable(backGroundDrawable) // Used to set the initial canvas. We use the original background.
                .setBlurRadius(25f); // Sets the amount of blurr on the backgound.

        // The update manager is created and queried only when Util.isAppUpdateAvailable is false;
        // otherwise appUpdateManager stays null.
        if (!Util.isAppUpdateAvailable) {
            // Creates instance of the manager.
            appUpdateManager = AppUpdateManagerFactory.create(this);
            checkForAppUpdate();
        }
        // The POST_NOTIFICATIONS runtime permission exists only from API 33, so older versions
        // skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            checkNotificationPermission();
        }
        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter("PIP_CLOSED");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // process reach pipClosedReceiver; it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(pipClosedReceiver, filter);
    }
    private void checkNotificationPermission() {
        // Asks only when the permission is not yet granted; the answer comes back to
        // onRequestPermissionsResult with code 2.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_NOTIFICATION_PERMISSION);
        }
    }
    private void checkForAppUpdate() {

        // Checks whether the platform allows the specified type of update.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // The update flow starts only when Play reports an available update and allows the
            // immediate type, which takes over the screen until the update is done. A failed check
            // only logs a message.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Request the update.
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            // Pass the info that is returned by 'getAppUpdateInfo()'.
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            // The current activity making the update request.
                            this,
                            // Include a request code to later monitor this update request.
                            REQUEST_CODE_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        })
                .addOnFailureListener(e -> {
                    // Handle failures if any
                    Util.showErrorLog("Update check failed");
                });
    }
    /**
     * The blur view is hidden together with the bar so that no blurred strip is left where the bar
     * was.
     */
    public void hideNavigation() {
        navigation.setVisibility(View.GONE);
        /* Remove the blurred view from the screen when the bottom nav view is hidden */
        bottomBlurrView.setVisibility(View.GONE);
    }
    public void showNavigation() {
        navigation.setVisibility(View.VISIBLE);
        bottomBlurrView.setVisibility(View.VISIBLE);
    }
    private void extractPageFromUrl(String deepUrl) {
        // Example: for a link with page=event&id=42 and no text parameter, valueToSave is 42, and
        // deep_id, deep_watch and deep_page are saved before the event card for 42 is shown. A
        // non-empty text parameter takes precedence over id.
        Uri uri = Uri.parse(deepUrl);
        String pageValue = uri.getQueryParameter("page");
        String textId = uri.getQueryParameter("text");
        String id = uri.getQueryParameter("id");
        String watchID = uri.getQueryParameter("watch");
        String valueToSave = null;
        if(!TextUtils.isEmpty(textId)) {
            valueToSave = textId;
        }
        else{
            valueToSave = id;
        }
            // The parts are saved before routing so that the fragments opened below can read them
            // from storage; a missing parameter is saved as null.
            Util.saveString("deep_id", valueToSave);
            Util.saveString("deep_watch", watchID);
            Util.saveString("deep_page", pageValue);
            Log.e("valueToSave",valueToSave + " pageValue " + pageValue + " " + watchID);

        // Links without a page parameter only log and then fall through to clearing deep_url, so
        // the home screen that onCreate already loaded stays in place.
        if (pageValue != null) {
            switch (pageValue) {
                case "livetv":
                    isBackNavigation = true;
                    loadFragment(liveTvFragment);
                    // Code 2 selects the tv item; because selectedOptionId is set first, the
                    // selection reaches the listener as a reselect and does not load the tab a
                    // second time.
                    updateNavigationSelection(2);
                    break;
                case "schedule":
                    isBackNavigation = true;
                    loadFragment(scheduleFragment);
                    // updateNavigationSelection has no case for 3, so this call leaves the bar
                    // selection as it was.
                    updateNavigationSelection(3);
                    break;
                case "myshows":
                    isBackNavigation = true;
                    loadFragment(ticketFragment);
                    updateNavigationSelection(4);
                    break;
                case "profile":
                    // Profile and search open as back-stack screens through showSearch, not as tab
                    // switches, so back pops them.
                    showSearch(new ProfileFragment());
                    break;
                case "search":
                    showSearch(new SearchFragment());
                    break;
                case "artist":
                case "venue":
                    // Artist and venue pages need an id. Without one, the saved id is dropped and
                    // the home tab is loaded and selected instead.
                    if(!TextUtils.isEmpty(valueToSave)) {
                        showArtistVenue(pageValue);
                    }
                    else{
                        Util.clearKey("deep_id");
                        loadFragments(R.id.item_home);
                        updateNavigationSelection(1);
                    }
                    break;
                case "event":
                    if(!TextUtils.isEmpty(valueToSave)) {
                        // The event card is a bottom sheet shown above the current screen; it
                        // takes the saved id directly.
                        showEventCard(valueToSave);
                    }
                    else{
                        Util.clearKey("deep_id");
                        loadFragments(R.id.item_home);
                        updateNavigationSelection(1);
                    }
                    break;
                default:
                    loadFragments(R.id.item_home);
                    updateNavigationSelection(1);
                    break;
            }
        } else {
            Log.d("appLinkData", "Page parameter not found.");
        }
        // Clearing the link ensures a later onCreate does not route it again; the home reselect
        // branch also checks this key for emptiness.
        Util.clearKey("deep_url");
    }

    /**
     * Replaces the container with slide animations and adds the change to the back stack, so back
     * returns to the previous screen. Failures are only logged.
     */
    private void showSearch(Fragment fragment) {
        try {
            Util.isLogout = false;
            successMsgView.setVisibility(View.GONE);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            fragmentTransaction.replace(R.id.frame_container, fragment, "home");
            fragmentTransaction.addToBackStack(null).commit();
        } catch (IllegalStateException e) {
            Util.showErrorLog(e);
        } catch (Exception ex) {
            Util.showErrorLog(ex);
        }
    }

    /**
     * The tag DialogFragment is the one onResume looks up to avoid showing a second event card on
     * top of this one.
     */
    private void showEventCard(String deepLinkId) {
        EventCardFragment eventCardFragment = new EventCardFragment();
        eventCardFragment.setHomeFragment(homeFragment);
        eventCardFragment.setDeepLinkId(deepLinkId);
        eventCardFragment.show(getSupportFragmentManager(), "DialogFragment");

    }

    /**
     * The entity type (artist or venue) is passed as an argument. Enter and pop animations are
     * both set, so back slides the screen out the other way.
     */
    private void showArtistVenue(String entityType) {
        ArtistDetailFragment artistDetailFragment = new ArtistDetailFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("entityType", entityType);
        artistDetailFragment.setArguments(bundle);
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.frame_container, artistDetailFragment, "home")
                .addToBackStack("home")
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed = true;
        // Except right after a deep link, a resume re-selects home when Util.isContinueWatching is
        // set. Otherwise, when the last selection did not come from a tab tap, it selects code 5
        // (R.id.other).
        if(!isFromNotification) {
            if(Util.isContinueWatching) {
                updateNavigationSelection(1);
            }
            else if(!Util.isNavClick) {
                updateNavigationSelection(5);
            }
        }


        isFromNotification = false;
        BottomSheetDialogFragment eventCardFragment = (BottomSheetDialogFragment) getSupportFragmentManager().findFragmentByTag("DialogFragment");
        // The stream-exit event card is opened only when no visible event card is already in the
        // fragment manager.
        if (eventCardFragment == null || !eventCardFragment.isVisible()) {
            showEventDetail();
        }
    }

    private void showEventDetail() {
        // After leaving a stream (isStreamExit) and outside landscape, the event card for
        // Util.eventId is shown once. Setting isFromLandscape afterwards blocks a repeat from the
        // PIP receiver or the next resume.
        if(Util.isStreamExit && !Util.isFromLandscape) {
            EventCardFragment eventCardFragment = new EventCardFragment();
            eventCardFragment.newInstance(0, Util.eventId);
            eventCardFragment.setHomeFragment(homeFragment);
            eventCardFragment.show(getSupportFragmentManager(),"DialogFragment");
            Util.isStreamExit = false;
            homeFragment.videoPause();
            Util.isFromLandscape = true;
        }
        if(homeFragment != null) {
            // Coming back from a stream page forces a home refresh once; the flag is cleared so
            // that later resumes do not refresh again.
            if (Util.isStreamPage) {
                homeFragment.refreshScreen(true);
                Util.isStreamPage = false;
            }
        }
    }

    /**
     * Leaves the A-to-Z and genre modes and resets the A-to-Z list, so the back handling stops
     * treating the screen as one of those pages.
     */
    private void reInitializeGenre() {
        Util.isAToZPage = false;
        Util.isGenrePage = false;
        Util.aToZList = new ArrayList<>();
    }



    //navigation bottom
    private int selectedOptionId = R.id.item_home;

    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Only a change of tab loads a fragment; selecting the current tab again goes to the
            // reselect branch below.
            if (selectedOptionId != item.getItemId()) {
                switch (item.getItemId()) {
                    case R.id.item_home:
                        selectedOptionId = item.getItemId();
                        // With a null name, POP_BACK_STACK_INCLUSIVE pops every back stack
                        // entry, so the new tab replaces a container with nothing stacked above
                        // it.
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // The old count is kept before the new one is set, so loadFragment can
                        // compare them: leaving ticket (4) for home (1) gives 4 > 1 and a slide
                        // from the left.
                        previousNavigationCount = Util.navigationCount;

                        Util.navigationCount = 1;
                        Util.isNavClick = true;
                        menuIndex = 0;
                        // The avatar border marks the profile tab; every tab except profile
                        // removes it.
                        profileImage.setBorderWidth(0);
                        ticketFragment.clearBlurrEffect();
                        Util.isAToZPage =  false;
                        // Coming back from a genre page refreshes the existing home screen and
                        // scrolls it to the top instead of replacing the fragment.
                        if(Util.isGenrePage) {
                            homeFragment.refreshScreen(true);
                            homeFragment.resetScrollPosition();
                            Util.isGenrePage = false;
                        }
                        else{
                            homeFragment.setDisableFeature();
                            loadFragment(homeFragment);
                        }
                        homeFragment.setHeaderVisibility();
                        break;

                    case R.id.item_tv:
                        selectedOptionId = item.getItemId();
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        previousNavigationCount = Util.navigationCount;
                        // The tv tab sets navigationCount but not isNavClick, unlike the home,
                        // ticket and profile tabs.
                        Util.navigationCount = 2;
                        menuIndex = 1;
                        profileImage.setBorderWidth(0);
                        Util.getTokenValue("access_token");
                        updateNavigationSelection(2);
                        homeFragment.clearBlurrEffect();
                        ticketFragment.clearBlurrEffect();
                        loadFragment(liveTvFragment);
                        reInitializeGenre();
                        break;

                    case R.id.item_ticket:
                        selectedOptionId = item.getItemId();
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        previousNavigationCount = Util.navigationCount;
                        // Ticket is counted as 4 although it is the third item in the bar, so the
                        // slide direction follows these counts and not the visual order.
                        Util.navigationCount = 4;
                        Util.isNavClick = true;
                        menuIndex = 3;
                        profileImage.setBorderWidth(0);
                        reInitializeGenre();
                        // The ticket fragment receives the home fragment before it is shown.
                        ticketFragment.setHome(homeFragment);
                        homeFragment.clearBlurrEffect();
                        loadFragment(ticketFragment);
                        break;
                    case R.id.item_profile:
                        selectedOptionId = item.getItemId();
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        profileImage.setBorderWidth(0);
                        previousNavigationCount = Util.navigationCount;
                        Util.navigationCount = 3;
                        Util.isNavClick = true;
                        menuIndex = 2;
                        homeFragment.clearBlurrEffect();
                        ticketFragment.setHome(homeFragment);
                        ticketFragment.clearBlurrEffect();
                        loadFragment(profileFragment);
                        // The border is drawn only after the profile fragment is loaded, because
                        // loadFragment resets the width to 0.
                        profileImage.setBorderColor(getResources().getColor(R.color.colorWhite));
                        profileImage.setBorderWidth(3);
                        reInitializeGenre();
                        break;
                    default:
                        selectedOptionId = item.getItemId();
                        // Any other item id only clears the back stack and the border, without
                        // loading a fragment.
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        profileImage.setBorderWidth(0);
                        break;
                }
                return true;
            }
            else {
                // Reselecting home either rebuilds it after a native screen (Util.isFromNative)
                // or, outside a resume and with no pending deep link, refreshes it and scrolls it
                // to the top.
                if(selectedOptionId == R.id.item_home) {
                    if(Util.isFromNative) {
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        loadFragment(homeFragment);
                    }
                    else if (!onResumed && TextUtils.isEmpty(Util.getStringValue("deep_url"))) {
                        homeFragment.refreshScreen(true);
                        homeFragment.resetScrollPosition();
                        homeFragment.setHeaderVisibility();
                    }
                    // Cleared on every home reselect, so only the reselect caused by onResume is
                    // skipped.
                    onResumed = false;
                }
            }

            return true;
        }
    };

    /**
     * Only the home id is handled: it records the previous count, marks a tab tap and loads home.
     */
    private void loadFragments(int id) {
        switch (id) {
            case R.id.item_home:
                previousNavigationCount = Util.navigationCount;
                Util.navigationCount = 1;
                Util.isNavClick = true;
                menuIndex = 0;
                ticketFragment.clearBlurrEffect();
                loadFragment(homeFragment);
                break;
        }

    }

    /**
     * @param fragment - Fragment to be loaded into the frame layout
     */
    private void loadFragment(Fragment fragment) {
        try {
            // Every load clears the profile border, the logout mark and the success banner;
            // callers that need a border or the logout mark set them again afterwards.
            profileImage.setBorderWidth(0);
            Util.isLogout = false;
            successMsgView.setVisibility(View.GONE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Util.checkdirection forces a slide from the right regardless of the tab counts.
            if(Util.checkdirection)  {
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            }else {
                // previousNavigationCount is navigationCount from before the last tab switch; the tabs
                // are numbered home 1, tv 2, profile 3 and ticket 4. Going from ticket (4) to
                // home (1) slides in from the left. Going from home (1) to tv (2), or reloading
                // the same tab, slides in from the right.
                if (previousNavigationCount <= Util.navigationCount) {
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
            // Tagged Main, while back-stack screens opened by showSearch and showArtistVenue are
            // tagged home.
            transaction.replace(R.id.frame_container, fragment,"Main");
            // A fragment that is already added is committed with commitAllowingStateLoss; other
            // fragments use a normal commit.
            if(fragment.isAdded()) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
            // The lifecycle callbacks are registered with recursive false, so they see only
            // fragments owned directly by this activity's fragment manager. They show the
            // schedule's back button and reset the home scroll position whenever those views are
            // created.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    // Show the back button on the schedule screen
                    if (f instanceof NativeScheduleFragment) {
                        ((NativeScheduleFragment) f).showBack(true);
                    }
                }
            }, false);
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    // Reset the scroll position of the home screen
                    if (f instanceof HomeFragment) {
                        ((HomeFragment) f).resetScrollPosition();
                    }
                }
            }, false);

        } catch (IllegalStateException e) {
            Util.showErrorLog(e);
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /**
     * The listener is used for a single back press only: onBackPressed calls doBack and then
     * clears it.
     */
    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    /* Override the default onStart lifecycle method to register the network broadcast receiver */
    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registering here lets the sticky ProfileEvent posted by the background job be
            // delivered as soon as the activity starts.
            Root.getInstance().getEventBus().register(this);
            if (receiver != null) {
                registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        } catch (Exception e) {
            Util.showErrorLog(e);
        }
    }

    /* Override the default onStop lifecycle method to unregister the network broadcast receiver */
    @Override
    public void onStop() {
        super.onStop();
        if (receiver != null) {
            // Pairs with the registration in onStart; receiver is set in onCreate before either
            // method runs.
            unregisterReceiver(receiver);
        }
        Root.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The bar is shown again on every back press, whichever branch handles it.
        showNavigation();
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // A screen that set a back listener handles back itself; with an empty back stack the
        // profile border is also cleared.
        if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
            onBackPressedListener = null;

            if(count < 1)
                profileImage.setBorderWidth(0);
        } else if(isBackAllowed) {
            // From here on, back is handled only while payment navigation is hidden. The current
            // fragment is read from the container and compared later by class name, not by
            // instance.
            final Fragment navFragment =
                    getSupportFragmentManager().findFragmentById(R.id.frame_container);
            final String currentFragment = navFragment.getClass().getName();
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            Util.isLogout = false;
            // On an A-to-Z page, back pops one screen, or with nothing stacked loads a fresh
            // HomeFragment and stores it as the new home instance.
            if(homeFragment != null && Util.isAToZPage) {
                if (backStackCount > 0) {
                    getSupportFragmentManager().popBackStack();
                }else {
                    updateNavigationSelection(1);
                    loadFragment(homeFragment = new HomeFragment());
                }
                Util.isAToZPage = false;
            }
            else if(homeFragment != null && homeFragment.getPreviewVisibility() == View.VISIBLE) {
                // An open preview on home is closed first, and its audio focus and player are
                // released, before any navigation happens.
                homeFragment.setPreviewVisibility(View.GONE);
                homeFragment.abandonAudio();
                homeFragment.releasePlayer();
            }
            else if (backStackCount > 0){
                // With screens on the back stack, an added ticket or schedule fragment sends the
                // user straight to home; otherwise a screen is popped, or the activity finishes if
                // the container already holds a HomeFragment.
                isEnded = true;
                Log.e("name", "" + getSupportFragmentManager().getBackStackEntryAt(backStackCount - 1).getName());
                if (ticketFragment.isAdded() || scheduleFragment.isAdded()) {
                    loadFragment(homeFragment);
                    updateNavigationSelection(1);
                    return;
                } else {
                    if (!homeFragment.isAdded()) {
                        if (HomeFragment.class.getName().equalsIgnoreCase(currentFragment)) {
                            finishActivity();
                        } else {
                            getSupportFragmentManager().popBackStack();
                        }
                    }
                }
            }
            else if (!isEnded) {
                // Within the four tabs, back leaves a genre page for home, finishes on home, or
                // otherwise loads home, and always selects home and resets the tab index to 0.
                if (menuIndex == 0 || menuIndex == 1 || menuIndex == 2 || menuIndex == 3) {
                    if(Util.isGenrePage) {
                        Util.isGenrePage = false;
                        loadFragment(homeFragment);
                        homeFragment.setHeaderVisibility();
                        updateNavigationSelection(1);
                    }
                    else if (HomeFragment.class.getName().equalsIgnoreCase(currentFragment)) {
                        finishActivity();
                    } else {
                        loadFragment(homeFragment);
                    }
                    updateNavigationSelection(1);
                    menuIndex = 0;
                } else {
                    if (Util.isGenrePage) {
                        Util.isGenrePage = false;
                        loadFragment(homeFragment);
                        homeFragment.setHeaderVisibility();
                        updateNavigationSelection(1);
                    } else if(isBackNavigation) {
                        loadFragment(homeFragment);
                        homeFragment.setHeaderVisibility();
                        updateNavigationSelection(1);
                        isBackNavigation = false;
                    }
                    else if (HomeFragment.class.getName().equalsIgnoreCase(currentFragment)) {
                        finishActivity();
                    } else {
                        super.onBackPressed();
                    }
                }
            } else {
                // Reached only when isEnded is set: it selects home, reloads it and clears the
                // flag, so the next back press at home can finish.
                if (isEnded) {
                    navigation.setSelectedItemId(R.id.item_home);
                    loadFragment(homeFragment);
                    homeFragment.setHeaderVisibility();
                    menuIndex = 0;
                    isEnded = false;
                }
                else {
                    super.onBackPressed();
                }
            }

        }
    }

    private void finishActivity() {
        // finishAffinity closes this activity and the activities below it in the same task;
        // isProdApi is then set back to true.
        finishAffinity();
        Util.isProdApi = true;
    }

    /**
     * While payment navigation is visible, isBackAllowed is false, so back presses are ignored
     * unless a back listener is set.
     */
    public void showPaymentNavigation() {
        if(paymentNavigation != null) {
            isBackAllowed = false;
            paymentNavigation.setVisibility(View.VISIBLE);
        }
    }

    public void hidePaymentNavigation() {
        if(paymentNavigation != null) {
            isBackAllowed = true;
            paymentNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * The arguments are stored first, so the permission callback can repeat this call. Nothing is
     * added when the event is flagged unavailable, the permission is missing (it is requested) or
     * an event with the same title is already in the calendar.
     */
    public void addToCalendar(boolean isEventAvailableToAdd, FeatureModel featureModel, String eventId,String eventTime) {
        this.featureModel = featureModel;
        this.eventId = eventId;
        this.isEventAvailableToAdd = isEventAvailableToAdd;
        this.eventTime = eventTime;
        boolean isInCal = isEventInCal(getApplicationContext(), featureModel);
        if(isEventAvailableToAdd) {
            if (haveCalendarReadWritePermissions(this)) {
                if (!isInCal) {
                    // The start time arrives as a UTC timestamp ending in Z, so the parser's time
                    // zone is set to UTC before parsing.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        String dateString = featureModel.getData().getEventStreamStartsAt();
                        Date startDate = simpleDateFormat.parse(dateString);
                        simpleDateFormat.setTimeZone(TimeZone.getDefault());
                        SimpleDateFormat simpleDateFormatYear = new SimpleDateFormat("yyyy", Locale.getDefault());
                        SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat("MM", Locale.getDefault());
                        SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("d", Locale.getDefault());
                        // The date parts are formatted in the device's default zone, because these
                        // formatters are created with it; the begin and end calendars are then
                        // rebuilt from those local parts.
                        SimpleDateFormat simpleDateFormatHour = new SimpleDateFormat("H", Locale.getDefault());
                        SimpleDateFormat simpleDateFormatMinute = new SimpleDateFormat("mm", Locale.getDefault());
                        Calendar calendarEnd = Calendar.getInstance();
                        calendarEnd.setTime(startDate);
                        // The end is always three hours after the start, and Calendar rolls the
                        // date over: a start at 23:00 local time ends at 02:00 the next day.
                        calendarEnd.add(Calendar.HOUR_OF_DAY, 3);
                        String month = simpleDateFormatMonth.format(startDate);
                        String year = simpleDateFormatYear.format(startDate);
                        String day = simpleDateFormatDay.format(startDate);
                        String hour = simpleDateFormatHour.format(startDate);
                        String minute = simpleDateFormatMinute.format(startDate);
                        String endMonth = simpleDateFormatMonth.format(calendarEnd.getTime());
                        String endYear = simpleDateFormatYear.format(calendarEnd.getTime());
                        String endDay = simpleDateFormatDay.format(calendarEnd.getTime());
                        String endHour = simpleDateFormatHour.format(calendarEnd.getTime());
                        String endMinute = simpleDateFormatMinute.format(calendarEnd.getTime());
                        Calendar beginCal = Calendar.getInstance();

                        // Calendar months start at 0, so the formatted month is reduced by 1: MM
                        // of 07 becomes 6.
                        beginCal.set(Integer.parseInt(year), (Integer.parseInt(month) - 1), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute));
                        Calendar endCal = Calendar.getInstance();
                        endCal.set(Integer.parseInt(endYear), Integer.parseInt(endMonth) - 1, Integer.parseInt(endDay), Integer.parseInt(endHour), Integer.parseInt(endMinute));
                        // ACTION_INSERT on the events URI opens a calendar editor filled with
                        // these values; the user saves the event there.
                        Intent intent = new Intent(Intent.ACTION_INSERT)
                                .setData(CalendarContract.Events.CONTENT_URI)
                                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginCal.getTimeInMillis())
                                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCal.getTimeInMillis())
                                .putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault())

                                .putExtra(CalendarContract.Events.TITLE, featureModel.getData().getEventName().trim())
                                .putExtra(CalendarContract.Events.DESCRIPTION, featureModel.getData().getEventDescription())
                                .putExtra("calendar_id", eventId)
                                .putExtra(Intent.EXTRA_EMAIL, Util.getStringValue("EMAIL"));

                        startActivity(intent);
                        // An add_to_calendar analytics event is logged once the editor has been
                        // started, whether or not the user saves the event.
                        Bundle bundle = new Bundle();
                        bundle.putString("page_title", featureModel.getData().getEventName());
                        bundle.putString("item_date_time", eventTime);
                        bundle.putString("item_id", eventId);
                        bundle.putString("user_id", Util.getStringValue("USERID"));
                        bundle.putString("page_location", featureModel.getData().getUrl());
                        bundle.putString("item_list_name", "Add To Calendar");
                        Util.setGAAnalytics("add_to_calendar", bundle);
                    } catch (IllegalStateException e) {
                        Util.showErrorLog(e);
                    } catch (Exception ex) {
                        Util.showErrorLog(ex);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.event_already_added), Toast.LENGTH_SHORT).show();
                }

            }
            else {
                requestCalendarReadWritePermission();
            }
        }
        else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.event_validation), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Boolean method for checking calendar permissions
     * @param context - Context variable
     * @return - Boolean value
     */
    private boolean haveCalendarReadWritePermissions(final Context context) {
        // Both read and write access are required, because the duplicate check reads the calendar
        // and the insert writes to it.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_CALENDAR) == PackageManager
                .PERMISSION_GRANTED;
    }

    /**
     * This method checks whether the event is already in the device calendar and if there is a match returns true
     * @param context - Context variable
     * @param featureModel - Event data model
     * @return true or false
     */
    private boolean isEventInCal(final Context context, FeatureModel featureModel) {

        try {
            // Events are matched only by their trimmed title, so any calendar entry with the same
            // title counts as already added.
            final String[] selectionArgs = new String[]{featureModel.getData().getEventName().trim()};
            final Cursor cursor = context.getContentResolver()
                    .query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION,
                            "((" + CalendarContract.Events.TITLE + " = ?))",
                            selectionArgs, null);
            // A non-empty result means a match. Any exception, including one from a null cursor,
            // is logged and the method returns false.
            if (cursor.moveToFirst()) {
                cursor.close();
                return true;
            }
            cursor.close();
            return false;
        } catch (IllegalArgumentException e) {
            Util.showErrorLog(e);
        } catch (Exception ex) {
            Util.showErrorLog(ex);
        }
        return false;
    }

    /**
     * Method for requesting calendar read write permission
     */
    private void requestCalendarReadWritePermission() {
        String[] perms = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        // If both permissions are already held, the stored arguments are used to repeat
        // addToCalendar; otherwise the system asks for both with request code 1.
        if (EasyPermissions.hasPermissions(Root.getInstance().getContext(), perms)) {
            addToCalendar(isEventAvailableToAdd, featureModel, eventId,eventTime);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, CALENDAR_PERMISSION_REQUEST);
        }
    }

    /**
     * When the calendar permission is granted the event is added to the calendar again;
     * a granted notification permission is passed on to handleNotificationPermissionGranted
     * @param requestCode - request code value
     * @param permissions - String array permission
     * @param grantResults - Integer array
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == CALENDAR_PERMISSION_REQUEST) {
            try {
                // Only the first result is checked, which for the calendar request is
                // WRITE_CALENDAR; addToCalendar then checks both permissions again before
                // inserting.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addToCalendar(isEventAvailableToAdd, featureModel, eventId, eventTime);
                }
            } catch (IllegalArgumentException e) {
                Util.showErrorLog(e);
            }
        }
        else if(requestCode == REQUEST_NOTIFICATION_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleNotificationPermissionGranted();
            }
        }
    }
    private void handleNotificationPermissionGranted() {
    }
    @Override
    protected void onDestroy() {
        // Teardown clears the back listener, sets Util.isContinueWatching for the next start,
        // clears the static token and user id, stops the countdown and unregisters the PIP
        // receiver.
        onBackPressedListener = null;
        Util.isContinueWatching = true;
        finishAffinity();
        Util.token="";
        Util.STGUSERID="";
        Util.stopCountDown();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pipClosedReceiver);
        super.onDestroy();
    }

    private void handlePipClosed() {
        showEventDetail();
    }

    /**
     * Sets selectedOptionId before selecting the item, so the listener treats the call as a
     * reselect and does not load the tab again. Codes are 1 home, 2 tv, 4 ticket and 5 other; any
     * other code, such as 3, changes nothing.
     */
    public void updateNavigationSelection(int tabCode) {
        switch (tabCode) {
            case 1:
                selectedOptionId = R.id.item_home;
                navigation.setSelectedItemId(R.id.item_home);
                break;
            case 2:
                selectedOptionId = R.id.item_tv;
                navigation.setSelectedItemId(R.id.item_tv);
                break;
            case 4:
                selectedOptionId = R.id.item_ticket;
                navigation.setSelectedItemId(R.id.item_ticket);
                break;
            case 5:
                selectedOptionId = R.id.other;
                navigation.setSelectedItemId(R.id.other);
                break;
            default:
                break;
        }
    }

    /**
     * Method for computing profile name
     * @param userName - userName string value
     * @return - result value
     */
    private String getProfileName(String userName) {
        String result = null;
        try {
            // Returns the first character of the first whitespace-separated word, for example ab
            // cd gives a. An empty name or a name with leading spaces makes charAt throw, and the
            // method then returns null.
            String[] words = userName.split("\\s+");
            String firstWord = words[0];
            result = "" + firstWord.charAt(0);

        } catch (Exception e) {
            Util.showErrorLog(e);

        }
        return result;
    }

    /**
     * Onevent method for fetching GetProfileEvent data
     * @param getProfileEvent - object of the profile model
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event.ProfileEvent getProfileEvent) {
        // The sticky event is removed so that registering again in onStart does not deliver the
        // same profile twice.
        Root.getInstance().getEventBus().removeStickyEvent(getProfileEvent);
        // The event is applied only while Util.isProfileAPiCalled is set; the flag is cleared at
        // the end, so later events are ignored until it is set again.
        if (getProfileEvent.isSuccess() && Util.isProfileAPiCalled && getProfileEvent.getModel() != null) {
            alertMsg.setText(getResources().getString(R.string.you_have_successfully_signed_in));
            showAlert();
            ProfileModel profileModel = getProfileEvent.getModel();
            Util.saveString("FULLNAME", profileModel.getData().getFullName());
            Util.STGUSERID = profileModel.getData().getId();
            if(profileModel.getData().getAvatarUrl()!= null && !TextUtils.isEmpty(profileModel.getData().getAvatarUrl())){
                profileName.setVisibility(View.GONE);
                // A new avatar URL replaces the initial with the image; otherwise the initial is
                // refreshed and the image view is left as it was.
                showImage(Root.getInstance().getContext(), profileModel.getData().getAvatarUrl(), profileImage);
            }
            else {
                String profileUserName = getProfileName(profileModel.getData().getFullName());
                if (!TextUtils.isEmpty(profileUserName))
                    profileName.setText(profileUserName.toUpperCase());
            }
            //IF LIVE
            if(Util.isProdApi) {
                // USERID and BEACON_BASE_URL are saved only when Util.isProdApi is set, while
                // Util.BEACON_URL is updated in every case.
                Util.saveString("USERID", profileModel.getData().getId());
                Util.saveString("BEACON_BASE_URL", profileModel.getData().getBeacon_base_url());
            }
            Util.saveString("FIRST_NAME", profileModel.getData().getFirst_name());
            Util.saveString("LAST_NAME", profileModel.getData().getLast_name());
            Util.BEACON_URL = profileModel.getData().getBeacon_base_url();
            Util.saveString("SUB", profileModel.getData().getSub());
            // Saving PROFILEURL lets the next onCreate and onProfilePicUpdate show the avatar
            // without waiting for the profile job.
            Util.saveString("PROFILEURL", profileModel.getData().getAvatarUrl());
            Util.saveString("USERNAME", profileModel.getData().getDisplayName());
            Util.saveString("EMAIL", profileModel.getData().getEmail());
            container.setVisibility(View.VISIBLE);
            Util.isProfileAPiCalled = false;
        }
    }
    private void showImage(Context context, String path, ImageView profileImage) {
        // Glide center-crops the image, scales it to a square of the margin_40 dimension, caches
        // it on disk automatically and then shows the view.
        Glide.with(context)
                .load(path).centerCrop().override((int) getResources().getDimension(R.dimen.margin_40), (int) getResources().getDimension(R.dimen.margin_40)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(profileImage);
        profileImage.setVisibility(View.VISIBLE);
    }
    private void showAlert() {
        successMsgView.setVisibility(View.VISIBLE);
        // The banner hides itself after 3000 ms through a handler on the calling thread, which is
        // the main thread when called from onEvent.
        new Handler().postDelayed(() -> successMsgView.setVisibility(View.GONE), 3000);
    }


    public void showPaymentView() {
        // The dialog cannot be cancelled by the user; it closes only through hidePaymentView,
        // which the network receiver also calls when the connection is lost.
        paymentDialog = new Dialog(this);
        paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paymentDialog.setCancelable(false);
        paymentDialog.show();
    }

    public void hidePaymentView() {
        // Safe to call when no dialog was ever created or when it is already dismissed.
        if(paymentDialog != null && paymentDialog.isShowing()){
            paymentDialog.dismiss();
        }
    }


    @Override
    public void onProfilePicUpdate() {
        // Reloads the avatar from the stored PROFILEURL, so the saved value must be updated before
        // this callback is made.
        showImage(Root.getInstance().getContext(), Util.getStringValue("PROFILEURL"), profileImage);
    }
}
