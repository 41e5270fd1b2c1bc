/*
 * Connects a SearchFragment to the views of its inflated layout. The constructor looks up each
 * view by id in the source and writes it into a fragment field, then attaches debouncing listeners
 * that forward clicks to the fragment. unbind reverses the same steps: it nulls those fields and
 * detaches both listeners, so the fragment keeps no view references after its view is gone. The
 * constructor runs once per inflated view and unbind at most once after it; the two stored click
 * views are the state the two methods share.
 */
package com.sollerio.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.R;

/**
 * Binds SearchFragment's fields and its two click targets (btn_voice, cancel_view). Both clicks
 * reach SearchFragment.onClick, which tells them apart by view id.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, and also the flag unbind checks. The click closures capture the
   * constructor parameter rather than this field, so clearing it does not stop them from reaching
   * the fragment.
   */
  private SearchFragment target;

  /**
   * Views that got a click listener, kept so unbind() can detach the listeners.
   */
  private View voiceClickView;

  /**
   * cancel_view has no fragment field, so this reference is the only way unbind can reach the view
   * to remove its listener.
   */
  private View cancelClickView;

  /**
   * Every lookup is required. A missing id or a view of another type throws IllegalStateException
   * naming the quoted field.
   */
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or a listener alone.
    View view;
    target.nestedParentRecycler = Utils.findRequiredViewAsType(source, R.id.nested_recycler_view, "field \'nestedParentRecycler\'", NestedScrollView.class);
    target.searchArtistRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_search_artist_list, "field \'searchArtistRecycler\'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_search, "field \'nestedScrollView\'", NestedScrollView.class);
    target.noResultRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_noresult, "field \'noResultRecycler\'", RecyclerView.class);
    target.inputSearchtext = Utils.findRequiredViewAsType(source, R.id.input_search, "field \'inputSearchtext\'", EditText.class);
    target.noResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field \'noResult\'", TextView.class);
    target.noResult_desc = Utils.findRequiredViewAsType(source, R.id.no_result_desc, "field \'noResult_desc\'", TextView.class);
    // One lookup serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.btn_voice, "field \'micImageView\' and method \'onClick\'");
    // Type-checks the view found above instead of looking it up again; a non-ImageView throws
    // IllegalStateException here.
    target.micImageView = Utils.castView(view, R.id.btn_voice, "field \'micImageView\'", ImageView.class);
    voiceClickView = view;
    // The debouncing listener calls doClick only for clicks it accepts, so a rapid repeat tap may
    // never reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, which is what lets onClick switch on its id.
        target.onClick(p0);
      }
    });
    // view_cancel is a different id from cancel_view below, so this field is not the view that
    // gets the click listener.
    target.cancelView = Utils.findRequiredViewAsType(source, R.id.view_cancel, "field \'cancelView\'", ImageView.class);
    target.searchEventRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_event_list, "field \'searchEventRecycler\'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field \'appBarLayout\'", AppBarLayout.class);
    // Plain View lookup, so no type is checked for this field.
    target.view = Utils.findRequiredView(source, R.id.view, "field \'view\'");
    target.searchImgView = Utils.findRequiredViewAsType(source, R.id.search_imageview, "field \'searchImgView\'", ImageView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_text, "field \'searchLayout\'", RelativeLayout.class);
    target.viewArtistTitle = Utils.findRequiredViewAsType(source, R.id.view_artist_title, "field \'viewArtistTitle\'", TextView.class);
    target.viewEventTitle = Utils.findRequiredViewAsType(source, R.id.view_event_title, "field \'viewEventTitle\'", TextView.class);
    // Bound for clicks only; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.cancel_view, "method \'onClick\'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is cleared before anything else.
   */
  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls mirror the constructor's assignments one for one; a field bound there must be
    // cleared here as well.
    target.nestedParentRecycler = null;
    target.searchArtistRecycler = null;
    target.nestedScrollView = null;
    target.noResultRecycler = null;
    target.inputSearchtext = null;
    target.noResult = null;
    target.noResult_desc = null;
    target.micImageView = null;
    target.cancelView = null;
    target.searchEventRecycler = null;
    target.appBarLayout = null;
    target.view = null;
    target.searchImgView = null;
    target.searchLayout = null;
    target.viewArtistTitle = null;
    target.viewEventTitle = null;

    // Removes the view-to-listener-to-fragment reference that nulling the fields alone would leave
    // in place.
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
