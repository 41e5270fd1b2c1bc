/*
 * Settings and profile screen. init first fills the view from stored values such as PROFILEURL,
 * FULLNAME and SUB, and queues a profile job and a following-list job with the saved token. Sticky
 * events on the main thread then bring the results: ProfileEvent saves fresh values and redraws
 * the name and avatar, and ProfileFollowingArtistEvent fills a horizontal artist list. Logging out
 * clears stored state and restarts at SplashActivity. Ten quick taps on the version label switch
 * to the staging API and then log out.
 */
package com.sollerio.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.birbit.android.jobqueue.TagConstraint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.job.GetFollowingListJob;
import com.sollerio.job.GetProfileJob;
import com.sollerio.listener.OnBackPressedListener;
import com.sollerio.listener.OnProfilePicUpdateListener;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.profile.ProfileModel;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.SplashActivity;
import com.sollerio.ui.adapter.FollowingArtistAdapter;
import com.sollerio.ui.custom.CircleImage;
import com.sollerio.util.Util;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends Fragment implements OnBackPressedListener {


  @BindView(R.id.profile_image_view)
  CircleImage profileImage;
  @BindView(R.id.user_name_view)
  TextView shortName;
  @BindView(R.id.btn_back_holedr_view)
  ImageButton btnBackView;
  @BindView(R.id.view_title)
  TextView viewTitle;
  @BindView(R.id.layout_username)
  RelativeLayout usernameLayout;
  @BindView(R.id.layout_location)
  RelativeLayout locationLayout;
  @BindView(R.id.user_full_name)
  TextView userFullName;
  @BindView(R.id.user_last_name)
  TextView userLastName;
  @BindView(R.id.view_username)
  TextView userNameView;
  @BindView(R.id.access_view)
  LinearLayout accessView;
  @BindView(R.id.view_app_version)
  TextView viewAppVersion;
  @BindView(R.id.name_view)
  RelativeLayout nameView;
  @BindView(R.id.recycler_follow_artist_list)
  RecyclerView followArtistRecycler;
  @BindView(R.id.artist_view)
  LinearLayout artistView;
  private OnProfilePicUpdateListener picUpdateListener;
  private Data followingArtists;
  /**
   * Counts taps on the version label. subscribeRunnable sets it back to 0 when two seconds pass
   * without another tap.
   */
  private int apiIndex;
  private Handler subscribeHandler;
  Runnable subscribeRunnable = () -> apiIndex = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_profile, container, false);
    ButterKnife.bind(this, view);
    // onDestroyView drops the reset; a view that comes back gets it again
    subscribeRunnable = () -> apiIndex = 0;
    // lay the content out behind the transparent status bar
    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.full_transparent));
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    init();
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The listener is set only when the host activity implements the interface; otherwise it stays
    // null and ProfileEvent shows the name view in place of the avatar.
    if (context instanceof OnProfilePicUpdateListener) {
      picUpdateListener = (OnProfilePicUpdateListener) context;
    }

  }

  private void init() {

    Util.isContinueWatching = false;
    Util.isAToZPage = false;
    String token = Util.getToken();
    viewAppVersion.setText(getContext().getString(R.string.label_app_version) + " 3.6.1");
    btnBackView.setVisibility(View.GONE);
    viewTitle.setText(getContext().getString(R.string.label_setting));

    Root.getInstance().getJobManager().addJobInBackground(new GetProfileJob(token));
    Root.getInstance().getJobManager().addJobInBackground(new GetFollowingListJob(token, true));

    // The cached avatar URL is used until ProfileEvent brings a fresh one; without one, the name
    // view is shown.
    if (!TextUtils.isEmpty(Util.getStringValue("PROFILEURL"))) {
      shortName.setVisibility(View.GONE);
      showImage(Root.getInstance().getContext(), Util.getStringValue("PROFILEURL"), profileImage);
    } else {
      nameView.setVisibility(View.VISIBLE);
    }

    setProfileName();

    // The access section is hidden only when the stored SUB value equals "none", ignoring case.
    accessView.setVisibility(Util.getStringValue("SUB").equalsIgnoreCase("none") ? View.GONE : View.VISIBLE);
  }

  @OnClick({R.id.layout_username, R.id.layout_log_out, R.id.btn_back_holedr_view, R.id.view_app_version, R.id.image_setting})
  public void onClick(View view) {

    switch (view.getId()) {

      case R.id.image_setting:
      case R.id.layout_username:
        callEditProfile();
        break;

      case R.id.btn_back_holedr_view:
        doBack();
        break;

      case R.id.layout_log_out:
        logOut();
        break;

      case R.id.view_app_version:

        // Each tap cancels the pending reset and posts a new one two seconds out, so taps must
        // come less than two seconds apart. For example, the tenth such tap makes apiIndex 10,
        // which is greater than 9, so it resets to 0 and triggers staging mode.
        apiIndex++;

        if (subscribeHandler != null) {
          subscribeHandler.removeCallbacks(subscribeRunnable);
          subscribeHandler.removeCallbacksAndMessages(null);
          subscribeHandler = null;
        }
        // ten quick taps switch the app to the staging API
        if (apiIndex > 9) {
          apiIndex = 0;
          try {
            Util.isProdApi = false;
            Util.showToast(getContext(), "Staging Mode");
            logOut();
          } catch (Exception e) {
            Util.showErrorLog(e);
          }
        }

        subscribeHandler = new Handler();
        subscribeHandler.postDelayed(subscribeRunnable, 2000);
        break;

    }
  }

  /**
   * Clears the intro flag, the subscription value, cookies and the Intercom session before
   * starting the splash screen. finishAffinity then closes every activity in the task, so back
   * cannot return to a logged-in screen.
   */
  private void logOut() {

    Util.clearKey("SPLASHINTRO");
    Util.clearKey("SUB");
    Util.clearCookies(getContext());
    Intercom.client().logout();
    Util.isLogout = true;

    Intent intent = new Intent(getActivity(), SplashActivity.class);
    startActivity(intent);
    requireActivity().finish();
    requireActivity().finishAffinity();
  }

  @Override
  public void doBack() {
    // Sets the navigation selection to index 1 before popping, so the bottom bar matches the
    // screen that comes back.
    try {
      ((MainActivity) requireActivity()).updateNavigationSelection(1);
      getParentFragmentManager().popBackStack();
    } catch (Exception e) {
      Util.showErrorLog(e);
    }
  }

  private void callEditProfile() {

    Util.homeScreenInstance.hideNavigation();
    Fragment editProfileFragment = new EditProfileFragment();
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    // The back-stack entry is named "profile". The four animations make a pop slide back the
    // opposite way from the entry.
    transaction.addToBackStack("profile");
    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
    transaction.replace(R.id.frame_container, editProfileFragment);
    transaction.commit();

  }


  @Override
  public void onStart() {
    super.onStart();
    try {
      // A failed registration is logged rather than crashing. EventBus throws, for instance, when
      // the same subscriber is registered twice.
      Root.getInstance().getEventBus().register(this);
    } catch (Exception e) {
      Util.showErrorLog(e);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    Root.getInstance().getEventBus().unregister(this);
  }

  private void showImage(Context context, String avatarUrl, ImageView imageView) {

    Glide.with(context).load(avatarUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
        placeholder(R.drawable.placeholder_circle).into(imageView);
    imageView.setVisibility(View.VISIBLE);
  }

  /**
   * Draws the initial from the stored full name: the first character of the first
   * whitespace-separated word, so "jane doe" gives "j". A name with leading whitespace splits into
   * an empty first word, and charAt(0) then throws; the error is logged and the initial stays
   * unchanged.
   */
  private void setProfileName() {

    if (!TextUtils.isEmpty(Util.getStringValue("FULLNAME"))) {
      String name = Util.getStringValue("FULLNAME");
      try {
        String[] arrOfName = name.split("\\s+");
        String initial = String.valueOf(arrOfName[0].charAt(0));
        shortName.setText(initial);
      } catch (Exception e) {
        Util.showErrorLog(e);
      }
      com.sollerio.ui.custom.TextUtils.setNames(userFullName, userLastName, Util.getStringValue("FIRST_NAME"), Util.getStringValue("LAST_NAME"));
    }

  }

  private void initSearchArtist() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    followArtistRecycler.setLayoutManager(layoutManager);
    FollowingArtistAdapter followArtistAdapter = new FollowingArtistAdapter(ProfileFragment.this);
    followArtistAdapter.setFollowingList(followingArtists);
    followArtistRecycler.setAdapter(followArtistAdapter);
    followArtistRecycler.setVisibility(View.VISIBLE);
  }

  public void hideTitle() {
    artistView.setVisibility(View.GONE);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(Event.ProfileFollowingArtistEvent event) {

    Root.getInstance().getEventBus().removeStickyEvent(event);
    // Only a successful, non-empty list of followed artists shows the artist section. Otherwise
    // the section keeps its earlier visibility.
    if (event.getModel() != null && !event.getModel().getData().getFollowedArtists().isEmpty() && event.isSuccess()) {
      followingArtists = new Data();
      followingArtists = event.getModel().getData();
      initSearchArtist();
      artistView.setVisibility(View.VISIBLE);
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(Event.ProfileEvent event) {

    Root.getInstance().getEventBus().removeStickyEvent(event);

    if (event.isSuccess() && event.getModel() != null) {

      ProfileModel profileModel = event.getModel();

      // The beacon URL is saved to storage only on the production API, while the in-memory
      // Util.BEACON_URL is updated in both modes.
      if (Util.isProdApi) {
        Util.saveString("BEACON_BASE_URL", profileModel.getData().getBeacon_base_url());
      }
      Util.BEACON_URL = profileModel.getData().getBeacon_base_url();
      Util.saveString("SUB", profileModel.getData().getSub());

      Util.saveString("FULLNAME", profileModel.getData().getFullName());
      Util.saveString("USERID", profileModel.getData().getId());
      Util.saveString("PROFILEURL", profileModel.getData().getAvatarUrl());
      Util.saveString("USERNAME", profileModel.getData().getDisplayName());
      Util.saveString("EMAIL", profileModel.getData().getEmail());

      // Username and full name are read back from storage just after being saved, so the view
      // shows what was stored.
      String userName = Util.getStringValue("USERNAME");
      String fullName = Util.getStringValue("FULLNAME");
      shortName.setText(Util.getShortNameInitials(fullName));
      com.sollerio.ui.custom.TextUtils.setNames(userFullName, userLastName, profileModel.getData().getFirst_name(), profileModel.getData().getLast_name());
      userNameView.setText(userName);

      // The fresh avatar replaces the initials only when a host listener exists and the URL is
      // non-empty. The listener is then told the picture changed.
      if (picUpdateListener != null && profileModel.getData().getAvatarUrl() != null && !TextUtils.isEmpty(profileModel.getData().getAvatarUrl())) {
        showImage(getContext(), profileModel.getData().getAvatarUrl(), profileImage);
        shortName.setVisibility(View.GONE);
        picUpdateListener.onProfilePicUpdate();
      } else {
        nameView.setVisibility(View.VISIBLE);
      }
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (subscribeHandler != null) {
      subscribeHandler = null;
    }

    if (subscribeRunnable != null) {
      subscribeRunnable = null;
    }

    usernameLayout = null;
    locationLayout = null;
    // Cancels queued or running jobs tagged "profile" when the view goes away; the completion
    // callback ignores the result.
    Root.getInstance().getJobManager().cancelJobsInBackground(result -> {}, TagConstraint.ALL, "profile");
  }
}
