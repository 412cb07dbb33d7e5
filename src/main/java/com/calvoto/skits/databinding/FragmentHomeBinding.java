/*
 * Holds typed references to the views of the fragment_home layout, so callers reach them without
 * their own findViewById calls. A caller gets an instance either from inflate, which builds the
 * tree from R.layout.fragment_home, or from bind, for a tree that already exists. Both paths end
 * in bind, which looks up each required child by id in a fixed order and stops at the first one
 * that is absent. Every field is set once in the private constructor and points into the same tree
 * whose root getRoot returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.calvoto.skits.widget.BannerAdView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final BannerAdView layoutAd;

  @NonNull
  public final FrameLayout layoutContainer;

  /**
   * Holds a binding for the included empty-state layout rather than a plain view, so that layout's
   * own children are reached through this object.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSort;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull ImageView ivDescription, @NonNull BannerAdView layoutAd,
      @NonNull FrameLayout layoutContainer, @NonNull LayoutEmptyBinding layoutEmpty,
      @NonNull RecyclerView rvRecommend, @NonNull TextView tvDescription,
      @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivDescription = ivDescription;
    this.layoutAd = layoutAd;
    this.layoutContainer = layoutContainer;
    this.layoutEmpty = layoutEmpty;
    this.rvRecommend = rvRecommend;
    this.tvDescription = tvDescription;
    this.tvSort = tvSort;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to be resolved against;
    // this overload suits a caller that adds the root itself later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Attaching is always
    // false here, so inflate returns the layout's own root rather than the parent, and bind
    // receives that root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    // Each step stores its id before searching, so after a break id still holds the id that
    // failed. Only the first missing view in this order is reported: if iv_description and tv_sort
    // were both absent, the message would name iv_description.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_description;
      ImageView ivDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivDescription == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      BannerAdView layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Only the include's root is null-checked here; the views inside it are resolved by
      // LayoutEmptyBinding.bind.
      LayoutEmptyBinding binding_layoutEmpty = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException, not the missing-view error.
      return new FragmentHomeBinding((LinearLayout) rootView, btnNext, ivDescription, layoutAd,
          layoutContainer, binding_layoutEmpty, rvRecommend, tvDescription, tvSort);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
