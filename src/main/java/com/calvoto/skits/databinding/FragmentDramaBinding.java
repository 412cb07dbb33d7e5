/*
 * Collects the views of the fragment_drama layout: a search field, banner and ad views, a tab
 * strip, a refresh container, a paging list, and two nested bindings for included sub-layouts.
 * inflate builds the tree, and bind fills the holder. Plain views are found by id and checked, the
 * root itself is reused as layoutContainer, and each included layout is found as a generic view
 * and handed to its own binding class's bind. Any missing id stops the sequence and throws with
 * that id's resource name, so a returned holder has all eleven public fields set.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.calvoto.skits.widget.BannerAdView;
import com.calvoto.skits.widget.BannerView;
import com.calvoto.skits.widget.PageRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final BannerAdView layoutAd;

  @NonNull
  public final AppBarLayout layoutBar;

  /**
   * Refers to the same object as the private rootView, because bind assigns both from the root
   * view.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  /**
   * Holds a binding for an included layout rather than a view; its fields come from
   * LayoutEmptyBinding.bind.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final LayoutDramaHistoryCardBinding layoutHistory;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final FrameLayout layoutSearch;

  @NonNull
  public final PageRecyclerView rvPager;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final BannerView vBanner;

  /**
   * Receives the nested bindings already built, so any failure inside them happens in bind before
   * this runs.
   */
  private FragmentDramaBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull BannerAdView layoutAd, @NonNull AppBarLayout layoutBar,
      @NonNull ConstraintLayout layoutContainer, @NonNull LayoutEmptyBinding layoutEmpty,
      @NonNull LayoutDramaHistoryCardBinding layoutHistory,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull FrameLayout layoutSearch,
      @NonNull PageRecyclerView rvPager, @NonNull TabLayout tab, @NonNull BannerView vBanner) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.layoutAd = layoutAd;
    this.layoutBar = layoutBar;
    this.layoutContainer = layoutContainer;
    this.layoutEmpty = layoutEmpty;
    this.layoutHistory = layoutHistory;
    this.layoutRefresh = layoutRefresh;
    this.layoutSearch = layoutSearch;
    this.rvPager = rvPager;
    this.tab = tab;
    this.vBanner = vBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent adds the root to parent before bind runs, and parent must then be
   * non-null.
   */
  @NonNull
  public static FragmentDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      BannerAdView layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      AppBarLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }

      // The container is the root view itself, which findChildViewById never matches because it
      // searches only children. So it is taken by cast, with no id and no missing check.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.layout_empty;
      // The included layout is fetched as a plain View and then wrapped, because the holder
      // exposes it through its own binding type.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind runs right away, so any exception it raises leaves this bind before the
      // remaining ids are checked.
      LayoutEmptyBinding binding_layoutEmpty = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.layout_history;
      View layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }
      LayoutDramaHistoryCardBinding binding_layoutHistory = LayoutDramaHistoryCardBinding.bind(layoutHistory);

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_search;
      FrameLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.rv_pager;
      PageRecyclerView rvPager = ViewBindings.findChildViewById(rootView, id);
      if (rvPager == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.v_banner;
      BannerView vBanner = ViewBindings.findChildViewById(rootView, id);
      if (vBanner == null) {
        break missingId;
      }

      // Passes the same root twice, once as rootView and once as layoutContainer.
      return new FragmentDramaBinding((ConstraintLayout) rootView, etSearch, layoutAd, layoutBar,
          layoutContainer, binding_layoutEmpty, binding_layoutHistory, layoutRefresh, layoutSearch,
          rvPager, tab, vBanner);
    }
    // id still holds the lookup that failed, because each step assigns id before its null check
    // and breaks right after.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
