/*
 * Binds the drama screen layout to thirteen typed child views plus its root, mixing platform
 * widgets with the app's BannerAdView and UnlockAdView and the imported DPLikeButton. Callers
 * either use inflate, which builds the tree from R.layout.activity_drama and delegates to bind, or
 * call bind on a view they inflated themselves. A layout lacking any of the thirteen ids aborts
 * with an exception that names the first missing one, so a partly filled binding is never
 * returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.calvoto.skits.widget.BannerAdView;
import com.calvoto.skits.widget.UnlockAdView;
import com.bytedance.sdk.dp.core.business.view.like.DPLikeButton;

public final class ActivityDramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFreeAd;

  @NonNull
  public final DPLikeButton btnLike;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final BannerAdView layoutAd;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final TextView tvEpisodes;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final UnlockAdView vUnlock;

  /**
   * The constructor is private, so every instance comes through bind, which checks each view
   * before storing it.
   */
  private ActivityDramaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnFreeAd, @NonNull DPLikeButton btnLike, @NonNull TextView btnSelect,
      @NonNull ImageView btnShare, @NonNull BannerAdView layoutAd,
      @NonNull LinearLayout layoutBottom, @NonNull FrameLayout layoutContainer,
      @NonNull TextView tvEpisodes, @NonNull TextView tvLike, @NonNull TextView tvName,
      @NonNull TextView tvShare, @NonNull UnlockAdView vUnlock) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFreeAd = btnFreeAd;
    this.btnLike = btnLike;
    this.btnSelect = btnSelect;
    this.btnShare = btnShare;
    this.layoutAd = layoutAd;
    this.layoutBottom = layoutBottom;
    this.layoutContainer = layoutContainer;
    this.tvEpisodes = tvEpisodes;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvShare = tvShare;
    this.vUnlock = vUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding whose root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the root, not the parent, comes back from the inflater;
    // attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.activity_drama, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      // Lookups go through the whole subtree under rootView, so a view nested in layoutBottom or
      // any other container is still found by id.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_free_ad;
      ImageView btnFreeAd = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeAd == null) {
        break missingId;
      }

      id = R.id.btn_like;
      // findChildViewById is generic, so if the layout declares btn_like with a class that is not
      // a DPLikeButton, this assignment throws ClassCastException instead of reaching the
      // missing-view path.
      DPLikeButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_select;
      TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      // The same cast rule applies to the app's custom BannerAdView: a mismatched class fails
      // here, while a missing id goes to the exception below.
      BannerAdView layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tv_episodes;
      TextView tvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodes == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.v_unlock;
      // The last lookup; if it passes, all thirteen children exist, and the object is built in the
      // constructor's argument order.
      UnlockAdView vUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vUnlock == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityDramaBinding((ConstraintLayout) rootView, btnBack, btnFreeAd, btnLike,
          btnSelect, btnShare, layoutAd, layoutBottom, layoutContainer, tvEpisodes, tvLike, tvName,
          tvShare, vUnlock);
    }
    // id still holds the value assigned just before the failed lookup, so the message points to
    // the first view missing in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
