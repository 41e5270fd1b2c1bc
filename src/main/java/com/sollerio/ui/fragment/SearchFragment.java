/*
 * Runs a search screen where typed text, a stored deep-link value or a voice result schedules
 * background search jobs. The results come back as EventBus events on the main thread, and the
 * handlers switch between a default browse list and rows of matching events and artists. The flags
 * isSearchAllowed, isApiCalling and isApiCalled are shared by the text watcher and the handlers,
 * and they decide whether results are shown and whether typing queues another job. The fragment
 * registers on the bus in onStart and unregisters in onStop. onDestroyView detaches the watcher
 * and cancels pending jobs by tag.
 */
package com.sollerio.ui.fragment;

import static com.sollerio.util.Util.isAToZPage;
import static com.sollerio.util.Util.isStreamOnDemand;
import static com.sollerio.util.Util.showErrorLog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.birbit.android.jobqueue.TagConstraint;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event.ArtistDetailsEvent;
import com.sollerio.event.Event.FollowingArtistEvent;
import com.sollerio.event.Event.featureSearchEvent;
import com.sollerio.event.Event.searchEvent;
import com.sollerio.job.GetFollowingListJob;
import com.sollerio.job.GetSearchListJob;
import com.sollerio.job.GetSearchOnDemandListJob;
import com.sollerio.listener.OnBackPressedListener;
import com.sollerio.model.response.feature.Datum;
import com.sollerio.model.response.feature.Entity;
import com.sollerio.model.response.feature.FeatureModel;
import com.sollerio.model.response.following.request.Data;
import com.sollerio.model.response.search.Artist;
import com.sollerio.ui.MainActivity;
import com.sollerio.ui.adapter.BrowseAdapter;
import com.sollerio.ui.adapter.SearchArtistAdapter;
import com.sollerio.ui.adapter.SearchEventAdapter;
import com.sollerio.ui.adapter.TopSearchArtistAdapter;
import com.sollerio.util.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends Fragment implements OnBackPressedListener {
    /**
     * Request code for the speech recognizer activity; onActivityResult reads results only when
     * this code comes back.
     */
    private static final int REQUEST_CODE = 1234;
    @BindView(R.id.nested_recycler_view)
    NestedScrollView nestedParentRecycler;
    @BindView(R.id.recycler_search_artist_list)
    RecyclerView searchArtistRecycler;
    @BindView(R.id.nested_search)
    NestedScrollView nestedScrollView;
    @BindView(R.id.recycler_noresult)
    RecyclerView noResultRecycler;
    @BindView(R.id.input_search)
    EditText inputSearchtext;
    @BindView(R.id.no_result)
    TextView noResult;
    @BindView(R.id.no_result_desc)
    TextView noResult_desc;
    @BindView(R.id.btn_voice)
    ImageView micImageView;
    @BindView(R.id.view_cancel)
    ImageView cancelView;
    @BindView(R.id.recycler_event_list)
    RecyclerView searchEventRecycler;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.search_imageview)
    ImageView searchImgView;
    @BindView(R.id.layout_search_text)
    RelativeLayout searchLayout;
    @BindView(R.id.view_artist_title)
    TextView viewArtistTitle;
    @BindView(R.id.view_event_title)
    TextView viewEventTitle;
    private SearchArtistAdapter searchArtistAdapter;
    private Data followingArtists;
    /**
     * isSearchAllowed is true while the field holds non-blank text and gates whether search
     * results are drawn. isApiCalling lets one ArtistDetailsEvent through after a search request.
     * isApiCalled records that a non-empty result arrived for the current text.
     */
    private boolean isSearchAllowed, isApiCalling, isApiCalled;

    /**
     * Created once with the fragment and reused for every default-listing event, so its following
     * list can be refreshed before or after the listing arrives.
     */
    private final BrowseAdapter browseAdapter = new BrowseAdapter();


    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit clears isApiCalled before afterTextChanged runs, so each change to
            // non-blank text queues a new job. For example, typing "ab" queues jobs for "a" and
            // then for "ab".
            isApiCalled = false;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Trimming means text made only of spaces takes the empty branch and hides the
                // results.
                if (s.toString().trim().length() > 0) {
                    view.setVisibility(View.VISIBLE);
                    inputSearchtext.requestFocus();
                    isSearchAllowed = true;
                    if (!isApiCalled) {
                        isApiCalling = true;
                        Root.getInstance().getJobManager().addJobInBackground(new GetSearchListJob(s.toString()));
                        noResultRecycler.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.setVisibility(View.INVISIBLE);
                    isSearchAllowed = false;
                    searchArtistRecycler.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.GONE);
                    // The empty branch still queues a search job, this time with the blank text.
                    // Its result arrives while isSearchAllowed is false, so the searchEvent
                    // handler shows the browse list instead of a no-result message.
                    Root.getInstance().getJobManager().addJobInBackground(new GetSearchListJob(s.toString()));
                    noResult.setVisibility(View.GONE);
                    noResult_desc.setVisibility(View.GONE);
                    // Passing four nulls removes any drawables from the input field.
                    inputSearchtext.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } catch (Exception ex) {
                showErrorLog(ex);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputSearchtext.setPadding(0, 0, 0, 0);
        inputSearchtext.setOnEditorActionListener(new DoneOnEditorActionListener());
        inputSearchtext.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                cancelView.setVisibility(View.VISIBLE);
            } else {
                cancelView.setVisibility(View.VISIBLE);
                setSearchDefaultTheme();
            }
        });
        inputSearchtext.setOnClickListener(v -> {
            cancelView.setVisibility(View.VISIBLE);
        });
        // Set before any search so that the first ArtistDetailsEvent delivered to this screen is
        // handled.
        isApiCalling = true;
        // isStreamOnDemand and isAToZPage are static flags shared through Util, so other screens
        // see these values too.
        isStreamOnDemand = false;
        String token = Util.getToken();
        // A stored "deep_id" value becomes the first query. The text is set before the watcher is
        // attached below, so the watcher does not fire and the job is queued here directly. The
        // key is then cleared so that reopening the screen does not repeat the search.
        if (!TextUtils.isEmpty(Util.getStringValue("deep_id"))) {
            inputSearchtext.setText(Util.getStringValue("deep_id"));
            view.setVisibility(View.VISIBLE);
            inputSearchtext.requestFocus();
            isSearchAllowed = true;
            Root.getInstance().getJobManager().addJobInBackground(new GetSearchListJob(Util.getStringValue("deep_id")));
            noResultRecycler.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
            Util.clearKey("deep_id");
        } else {
            // With no stored query, the default listing job runs instead.
            Root.getInstance().getJobManager().addJobInBackground(new GetSearchOnDemandListJob("search"));
        }
        // The cast fails if the host is not MainActivity; the error is logged and back presses are
        // then not routed to doBack.
        try {
            ((MainActivity) requireActivity()).setOnBackPressedListener(SearchFragment.this);
        } catch (Exception ex) {
            showErrorLog(ex);
        }
        // The following list is fetched so that the adapters can mark followed artists once
        // FollowingArtistEvent arrives.
        Root.getInstance().getJobManager().addJobInBackground(new GetFollowingListJob(token, false));
        inputSearchtext.addTextChangedListener(textWatcher);
        showSoftKeyboard(getContext(), inputSearchtext);
        isAToZPage = true;
    }

    public void showSoftKeyboard(Context context, EditText input) {
        try {
            input.requestFocus();
            // The keyboard request is posted 200 ms later, after requestFocus, which gives the
            // field time to take focus before the input method is asked to show.
            input.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, 0);
            }, 200);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void closeKeyboard() {
        try {
            // Hides the keyboard using the window token of whichever view has focus; nothing
            // happens if no view is focused.
            final View view = requireActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            showErrorLog(ex);
        }
    }

    /*--- To initialize Search Artist ListView ---*/
    private void initSearchArtist(@NonNull List<Artist> list) {
        // A new horizontal layout manager and adapter are built for every result set.
        // followingArtists may still be null if the following list has not arrived; the
        // FollowingArtistEvent handler updates this adapter later through the searchArtistAdapter
        // field.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchArtistRecycler.setLayoutManager(layoutManager);
        searchArtistAdapter = new SearchArtistAdapter();
        searchArtistAdapter.setList(list);
        searchArtistAdapter.setFollowingList(followingArtists);
        searchArtistRecycler.setAdapter(searchArtistAdapter);
        searchArtistRecycler.setVisibility(View.VISIBLE);
        searchArtistAdapter.notifyDataSetChanged();
    }

    /*--- To initialize Search Event ListView ---*/
    private void initSearchEvent(@NonNull List<Entity> list) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchEventRecycler.setLayoutManager(layoutManager);
        // This adapter is a local variable, so later FollowingArtistEvent updates reach only the
        // artist adapter and browseAdapter, not this one.
        SearchEventAdapter searchEventAdapter = new SearchEventAdapter();
        searchEventAdapter.setList(list);
        searchEventAdapter.setFollowingList(followingArtists);
        searchEventRecycler.setAdapter(searchEventAdapter);
        searchEventAdapter.notifyDataSetChanged();
        searchEventRecycler.setVisibility(View.VISIBLE);
    }

    /*--- To initialize Voice Recognition ---*/
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice searching...");
        // Starting the recognizer can throw when no speech activity is installed; the btn_voice
        // click handler catches and logs that.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            try {
                // If the recognizer is cancelled, data may be null and the call throws; the catch
                // logs it and the field is left unchanged.
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                if (!result.isEmpty()) {
                    // Only the recognizer's first, most likely phrase is used as the query.
                    // isApiCalling is set so that the next ArtistDetailsEvent is handled.
                    String firstItem = result.get(0);
                    inputSearchtext.setText(firstItem);
                    isApiCalling = true;
                    Root.getInstance().getJobManager().addJobInBackground(new GetSearchListJob(firstItem));
                }
            } catch (Exception ex) {
                showErrorLog(ex);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*--- To Set Search Default Theme ---*/
    private void setSearchDefaultTheme() {
        // Restores the idle icons, background and text colors. It is called when the field loses
        // focus and when the cancel button clears the text.
        micImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic));
        searchImgView.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
        searchLayout.setBackground(getResources().getDrawable(R.drawable.rounded_search));
        inputSearchtext.setTextColor(getResources().getColor(R.color.colorSearch));
        inputSearchtext.setHintTextColor(getResources().getColor(R.color.colorSearch));
    }

    class DoneOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Returning true consumes the Done action so the editor skips its default handling.
            // Any other action returns false and is left to the system.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                closeKeyboard();
                cancelView.setVisibility(View.VISIBLE);
                return true;
            }
            return false;
        }
    }

    @OnClick({R.id.cancel_view, R.id.btn_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            // The cancel button has two roles. On an empty field it closes the keyboard and leaves
            // the screen through doBack. Otherwise it clears the text, which runs the watcher's
            // empty branch, shows the browse list again and cancels queued jobs tagged
            // "search-list".
            case R.id.cancel_view:
                if (TextUtils.isEmpty(inputSearchtext.getText())) {
                    closeKeyboard();
                    doBack();
                } else {
                    inputSearchtext.setText("");
                    cancelView.setVisibility(View.VISIBLE);
                    noResultRecycler.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                    noResult.setVisibility(View.GONE);
                    noResult_desc.setVisibility(View.GONE);
                    setSearchDefaultTheme();
                    Root.getInstance().getJobManager().cancelJobsInBackground(result -> {
                    }, TagConstraint.ALL, "search-list");
                }
                break;
            case R.id.btn_voice:
                try {
                    startVoiceRecognitionActivity();
                } catch (Exception ex) {
                    showErrorLog(ex);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering makes the bus deliver any sticky events posted while the fragment was
        // stopped. Each sticky handler below removes its event so it is not delivered again on the
        // next start.
        Root.getInstance().getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        closeKeyboard();
        // Pauses Glide image requests tied to this fragment along with the stop of the fragment.
        Glide.with(SearchFragment.this).onStop();
        Root.getInstance().getEventBus().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FollowingArtistEvent followingArtistEvent) {
        Root.getInstance().getEventBus().removeStickyEvent(followingArtistEvent);
        // The stored list feeds adapters built later. The artist adapter and browseAdapter are
        // also updated now if they already exist, so their follow states stay current.
        if (followingArtistEvent.getModel() != null && followingArtistEvent.isSuccess()) {
            followingArtists = new Data();
            followingArtists = followingArtistEvent.getModel().getData();
            if (searchArtistAdapter != null) {
                searchArtistAdapter.setFollowingList(followingArtistEvent.getModel().getData());
            }
            if (browseAdapter != null) {
                browseAdapter.setFollowingList(followingArtists);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(searchEvent searchEvent) {
        Root.getInstance().getEventBus().removeStickyEvent(searchEvent);
        if (searchEvent.isSuccess()) {
            // If both events and artists are empty, the result depends on isSearchAllowed. When it
            // is true, the handler shows a no-result message built from the query: for "xyz" it
            // reads the could-not-find label, then ' "xyz". ', then the spelling hint. When it is
            // false, the result came from blank text, and the browse list is shown instead.
            if (searchEvent.getModel().getData().getEvents().size() == 0 && searchEvent.getModel().getData().getArtists().size() == 0) {
                if (isSearchAllowed) {
                    noResult.setVisibility(View.VISIBLE);
                    noResult_desc.setVisibility(View.VISIBLE);
                    noResultRecycler.setVisibility(View.GONE);
                    searchEventRecycler.setVisibility(View.GONE);
                    viewEventTitle.setVisibility(View.GONE);
                    searchArtistRecycler.setVisibility(View.GONE);
                    viewArtistTitle.setVisibility(View.GONE);
                    noResult.setText(getResources().getString(R.string.label_search_no_result));
                    noResult_desc.setText(getString(R.string.label_search_couldnt_find) + String.format(" \"%s\"", inputSearchtext.getText().toString()) + ". " + getString(R.string.label_try_spelling_keyword));
                } else {
                    noResult.setVisibility(View.GONE);
                    noResult_desc.setVisibility(View.GONE);
                    noResultRecycler.setVisibility(View.VISIBLE);
                }
            } else {
                boolean iseventVisible = false;
                // Event rows are drawn first so the artist block below can tell whether it sits
                // under them. The switch from the browse list to the results container is posted 5
                // ms later on a new Handler.
                if (searchEvent.getModel().getData().getEvents().size() != 0 && isSearchAllowed) {
                    initSearchEvent(searchEvent.getModel().getData().getEvents());
                    iseventVisible = true;
                    viewEventTitle.setVisibility(View.VISIBLE);
                    searchEventRecycler.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> {
                        nestedScrollView.setVisibility(View.VISIBLE);
                        noResultRecycler.setVisibility(View.GONE);
                    }, 5);
                } else {
                    iseventVisible = false;
                    viewEventTitle.setVisibility(View.GONE);
                    searchEventRecycler.setVisibility(View.GONE);
                    noResultRecycler.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                }
                if (searchEvent.getModel().getData().getArtists().size() != 0 && isSearchAllowed) {
                    initSearchArtist(searchEvent.getModel().getData().getArtists());
                    viewArtistTitle.setVisibility(View.VISIBLE);
                    searchArtistRecycler.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                    // When no event row is shown, the artist title gets a top margin of margin_80
                    // so it keeps a clear gap at the top. When events are shown above it, it keeps
                    // only the left margin of margin_16.
                    int topMargin = (int) getResources().getDimension(R.dimen.margin_80);
                    int leftMargin = (int) getResources().getDimension(R.dimen.margin_16);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (!iseventVisible) {
                        params.setMargins(leftMargin, topMargin, 0, 0);
                        viewArtistTitle.setLayoutParams(params);
                    } else {
                        params.setMargins(leftMargin, 0, 0, 0);
                        viewArtistTitle.setLayoutParams(params);
                    }
                } else {
                    viewArtistTitle.setVisibility(View.GONE);
                    searchArtistRecycler.setVisibility(View.GONE);
                }
                noResult.setVisibility(View.GONE);
                noResult_desc.setVisibility(View.GONE);
                // Records that results arrived for the current text; the next edit resets it in
                // onTextChanged.
                isApiCalled = true;
            }
        }
    }

    /**
     * This event is not sticky, so a listing that finishes while the fragment is stopped is never
     * delivered.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(featureSearchEvent featureEvent) {
        if (!featureEvent.isSuccess()) {
            return;
        }
        nestedScrollView.setVisibility(View.GONE);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        noResultRecycler.setLayoutManager(layoutManager);
        // Keeps only the card types that Util accepts, then drops cards whose type is "genre" in
        // any letter case. The remaining cards fill the vertical browse list.
        List<Datum> input = Util.filterByCardTypes(featureEvent.getModel().getData());
        input = input.stream()
                .filter(datum -> !datum.getCardType().equalsIgnoreCase("genre"))
                .collect(Collectors.toList());
        FeatureModel featureModel = new FeatureModel();
        featureModel.setData(input);
        browseAdapter.setFollowingList(followingArtists);
        browseAdapter.setMedium("default-search");
        // browseAdapter receives the home fragment from MainActivity, so this handler requires
        // that host activity.
        browseAdapter.setList(featureModel, getActivity(), ((MainActivity) requireActivity()).getHomeFragment());
        noResultRecycler.setAdapter(browseAdapter);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ArtistDetailsEvent event) throws ParseException {
        Root.getInstance().getEventBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            // Only the first successful event after a search request is handled. isApiCalling is
            // cleared here and set again by the next request.
            if (isApiCalling) {
                noResult.setVisibility(View.GONE);
                final TopSearchArtistAdapter topSearchAdapter = new TopSearchArtistAdapter();
                topSearchAdapter.setFeatureList(event.getModel().getData());
                topSearchAdapter.setList(event.getModel());
                topSearchAdapter.notifyDataSetChanged();
                isApiCalling = false;
            }
        }
    }

    @Override
    public void doBack() {
        // Pops only when the parent back stack has an entry. The listener is then cleared so the
        // activity stops sending back presses to this fragment.
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
            ((MainActivity) requireActivity()).setOnBackPressedListener(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped so the destroyed hierarchy can be collected. inputSearchtext
        // stays set, which lets the watcher be removed on the next step.
        noResultRecycler = null;
        nestedScrollView = null;
        nestedParentRecycler = null;
        searchArtistRecycler = null;
        searchEventRecycler = null;
        appBarLayout = null;
        inputSearchtext.removeTextChangedListener(textWatcher);
        // Cancels pending jobs with these tags so work started for this screen does not continue
        // after its view is gone. Results are no longer delivered here anyway, because the bus was
        // unregistered in onStop.
        Root.getInstance().getJobManager().cancelJobsInBackground(result -> {
        }, TagConstraint.ALL, "search-default", "following-artist", "search-list");
    }
}
