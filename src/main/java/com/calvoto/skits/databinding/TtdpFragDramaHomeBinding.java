/*
 * Binds the ttdp_frag_drama_home layout, a LinearLayout root, to its title bar, grid list, loading
 * and network-error views, a scroll container and two included sub-layouts. The included layouts
 * are not kept as plain views. bind finds each one's root and passes it to that sub-layout's own
 * binding class, and stores the resulting binding. Lookups run in a fixed order inside a labeled
 * block. The first missing id, or any failure inside a nested bind, stops construction with an
 * exception, so a returned binding is fully populated. inflate only builds the tree and defers to
 * bind.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.pangrowthsdk.R;
import com.bytedance.sdk.dp.core.business.view.loading.DPDmtLoadingLayout;
import com.bytedance.sdk.dp.core.business.view.scroll.DPScrollerLayout;

public final class TtdpFragDramaHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ttdpDramaHomeBackBtn;

  @NonNull
  public final ConstraintLayout ttdpDramaHomeTitleLayout;

  @NonNull
  public final TextView ttdpDramaHomeTitleText;

  @NonNull
  public final RecyclerView ttdpGridDramaRecyclerView;

  /**
   * Holds the nested binding for the included history section, not its root view; reach that view
   * through this binding's getRoot.
   */
  @NonNull
  public final TtdpLayoutHistoryDramaBinding ttdpHistoryDramaLayout;

  /**
   * Nested binding for the included hot section, built the same way as the history one.
   */
  @NonNull
  public final TtdpLayoutHotDramaBinding ttdpHotDramaLayout;

  @NonNull
  public final DPDmtLoadingLayout ttdpLoadingLayout;

  @NonNull
  public final FrameLayout ttdpNetworkErrorHint;

  @NonNull
  public final DPScrollerLayout ttdpScrollLayout;

  /**
   * Private, reached only from bind once all views and nested bindings exist.
   */
  private TtdpFragDramaHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ttdpDramaHomeBackBtn,
      @NonNull ConstraintLayout ttdpDramaHomeTitleLayout,
      @NonNull TextView ttdpDramaHomeTitleText,
      @NonNull RecyclerView ttdpGridDramaRecyclerView,
      @NonNull TtdpLayoutHistoryDramaBinding ttdpHistoryDramaLayout,
      @NonNull TtdpLayoutHotDramaBinding ttdpHotDramaLayout,
      @NonNull DPDmtLoadingLayout ttdpLoadingLayout,
      @NonNull FrameLayout ttdpNetworkErrorHint, @NonNull DPScrollerLayout ttdpScrollLayout) {
    this.rootView = rootView;
    this.ttdpDramaHomeBackBtn = ttdpDramaHomeBackBtn;
    this.ttdpDramaHomeTitleLayout = ttdpDramaHomeTitleLayout;
    this.ttdpDramaHomeTitleText = ttdpDramaHomeTitleText;
    this.ttdpGridDramaRecyclerView = ttdpGridDramaRecyclerView;
    this.ttdpHistoryDramaLayout = ttdpHistoryDramaLayout;
    this.ttdpHotDramaLayout = ttdpHotDramaLayout;
    this.ttdpLoadingLayout = ttdpLoadingLayout;
    this.ttdpNetworkErrorHint = ttdpNetworkErrorHint;
    this.ttdpScrollLayout = ttdpScrollLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtdpFragDramaHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtdpFragDramaHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root from it without attaching; attachment is
    // left to addView below.
    View root = inflater.inflate(R.layout.ttdp_frag_drama_home, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtdpFragDramaHomeBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks here with id set to the lookup just tried, so the error after the
    // block names it.
    missingId: {
      id = R.id.ttdp_drama_home_back_btn;
      ImageView ttdpDramaHomeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaHomeBackBtn == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_home_title_layout;
      ConstraintLayout ttdpDramaHomeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaHomeTitleLayout == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_home_title_text;
      TextView ttdpDramaHomeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaHomeTitleText == null) {
        break missingId;
      }

      id = R.id.ttdp_grid_drama_recycler_view;
      RecyclerView ttdpGridDramaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ttdpGridDramaRecyclerView == null) {
        break missingId;
      }

      id = R.id.ttdp_history_drama_layout;
      // Looked up as a plain View because it is the root of an included layout; its typed children
      // are resolved by the nested bind below.
      View ttdpHistoryDramaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdpHistoryDramaLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked. If the history section lacks
      // one of its own views, that bind throws its own exception, and the later views here are
      // never checked.
      TtdpLayoutHistoryDramaBinding binding_ttdpHistoryDramaLayout = TtdpLayoutHistoryDramaBinding.bind(ttdpHistoryDramaLayout);

      id = R.id.ttdp_hot_drama_layout;
      View ttdpHotDramaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdpHotDramaLayout == null) {
        break missingId;
      }
      // Same pattern as the history section: look up the included root, then delegate to its
      // binding class, which may throw on its own children.
      TtdpLayoutHotDramaBinding binding_ttdpHotDramaLayout = TtdpLayoutHotDramaBinding.bind(ttdpHotDramaLayout);

      id = R.id.ttdp_loading_layout;
      DPDmtLoadingLayout ttdpLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdpLoadingLayout == null) {
        break missingId;
      }

      id = R.id.ttdp_network_error_hint;
      FrameLayout ttdpNetworkErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (ttdpNetworkErrorHint == null) {
        break missingId;
      }

      id = R.id.ttdp_scroll_layout;
      DPScrollerLayout ttdpScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdpScrollLayout == null) {
        break missingId;
      }

      // Every lookup and both nested binds have succeeded by this point.
      return new TtdpFragDramaHomeBinding((LinearLayout) rootView, ttdpDramaHomeBackBtn,
          ttdpDramaHomeTitleLayout, ttdpDramaHomeTitleText, ttdpGridDramaRecyclerView,
          binding_ttdpHistoryDramaLayout, binding_ttdpHotDramaLayout, ttdpLoadingLayout,
          ttdpNetworkErrorHint, ttdpScrollLayout);
    }
    // Resolves the failing numeric id to a readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
