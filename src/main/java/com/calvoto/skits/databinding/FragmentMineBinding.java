/*
 * Holds typed references to the twenty views of the fragment_mine layout under a ConstraintLayout
 * root, so callers need no lookups of their own. inflate builds the tree from
 * R.layout.fragment_mine and then hands it to bind. bind can also be called on a tree the caller
 * already has, and it resolves each child by id in a fixed order. The first absent child stops
 * construction with an exception that names its resource. The private constructor sets each field
 * once, and all of them point into the tree that getRoot returns, so they stay valid only as long
 * as that tree is in use.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.calvoto.skits.widget.BannerAdView;
import com.bytedance.sdk.dp.core.business.view.DPSwitchButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private root of the tree; getRoot returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAbout;

  @NonNull
  public final TextView btnAgreement;

  @NonNull
  public final TextView btnDestroy;

  /**
   * Unlike most btn fields this is an ImageView, so TextView methods such as setText are not
   * available on it.
   */
  @NonNull
  public final ImageView btnFreeAd;

  @NonNull
  public final TextView btnHistory;

  /**
   * Typed as plain View, so the layout may put any widget class at this id, and only View methods
   * are reachable without a cast.
   */
  @NonNull
  public final View btnInfo;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnPersonalize;

  @NonNull
  public final TextView btnPrivacy;

  /**
   * Typed as ShapeableImageView rather than ImageView, so its shape appearance methods can be
   * called directly.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final BannerAdView layoutAd;

  @NonNull
  public final FrameLayout layoutDestroy;

  /**
   * A ConstraintLayout found among the descendants; it is a different object from the root, even
   * though both have the same type.
   */
  @NonNull
  public final ConstraintLayout layoutLike;

  @NonNull
  public final RecyclerView rvLike;

  /**
   * Typed as the SDK's own switch class, so the view at this id must be that class or a subclass
   * of it.
   */
  @NonNull
  public final DPSwitchButton switchPersonalize;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSignature;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAbout,
      @NonNull TextView btnAgreement, @NonNull TextView btnDestroy, @NonNull ImageView btnFreeAd,
      @NonNull TextView btnHistory, @NonNull View btnInfo, @NonNull TextView btnLogout,
      @NonNull TextView btnPersonalize, @NonNull TextView btnPrivacy,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivTop, @NonNull ImageView ivVip,
      @NonNull BannerAdView layoutAd, @NonNull FrameLayout layoutDestroy,
      @NonNull ConstraintLayout layoutLike, @NonNull RecyclerView rvLike,
      @NonNull DPSwitchButton switchPersonalize, @NonNull TextView tvLike, @NonNull TextView tvName,
      @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnAgreement = btnAgreement;
    this.btnDestroy = btnDestroy;
    this.btnFreeAd = btnFreeAd;
    this.btnHistory = btnHistory;
    this.btnInfo = btnInfo;
    this.btnLogout = btnLogout;
    this.btnPersonalize = btnPersonalize;
    this.btnPrivacy = btnPrivacy;
    this.ivAvatar = ivAvatar;
    this.ivTop = ivTop;
    this.ivVip = ivVip;
    this.layoutAd = layoutAd;
    this.layoutDestroy = layoutDestroy;
    this.layoutLike = layoutLike;
    this.rvLike = rvLike;
    this.switchPersonalize = switchPersonalize;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvSignature = tvSignature;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the ConstraintLayout type without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes cannot be resolved, which suits
    // callers that attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call so that inflate returns the layout root, not the
    // parent. That root is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    // id is updated before every lookup, so the break leaves it at the first failing id. For
    // example, if btn_about is found but btn_agreement is not, id still holds R.id.btn_agreement
    // when control reaches the message below, and no later view is checked.
    missingId: {
      id = R.id.btn_about;
      TextView btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_agreement;
      TextView btnAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreement == null) {
        break missingId;
      }

      id = R.id.btn_destroy;
      TextView btnDestroy = ViewBindings.findChildViewById(rootView, id);
      if (btnDestroy == null) {
        break missingId;
      }

      id = R.id.btn_free_ad;
      ImageView btnFreeAd = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeAd == null) {
        break missingId;
      }

      id = R.id.btn_history;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_info;
      // Because the target type is View, this lookup succeeds for whatever widget has this id.
      View btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_personalize;
      TextView btnPersonalize = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonalize == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      BannerAdView layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_destroy;
      FrameLayout layoutDestroy = ViewBindings.findChildViewById(rootView, id);
      if (layoutDestroy == null) {
        break missingId;
      }

      id = R.id.layout_like;
      ConstraintLayout layoutLike = ViewBindings.findChildViewById(rootView, id);
      if (layoutLike == null) {
        break missingId;
      }

      id = R.id.rv_like;
      RecyclerView rvLike = ViewBindings.findChildViewById(rootView, id);
      if (rvLike == null) {
        break missingId;
      }

      id = R.id.switch_personalize;
      // Each typed assignment casts the found view, so a view of another class at this id throws
      // ClassCastException here instead of leading to the missing-view message.
      DPSwitchButton switchPersonalize = ViewBindings.findChildViewById(rootView, id);
      if (switchPersonalize == null) {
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

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // The root cast comes only after all twenty lookups succeed; a non-ConstraintLayout root
      // fails here with ClassCastException.
      return new FragmentMineBinding((ConstraintLayout) rootView, btnAbout, btnAgreement,
          btnDestroy, btnFreeAd, btnHistory, btnInfo, btnLogout, btnPersonalize, btnPrivacy,
          ivAvatar, ivTop, ivVip, layoutAd, layoutDestroy, layoutLike, rvLike, switchPersonalize,
          tvLike, tvName, tvSignature);
    }
    // Converts the failing int id into its full package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
