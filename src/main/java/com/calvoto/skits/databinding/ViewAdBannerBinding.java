/*
 * Binds the nine required child views of the ad banner layout, whose root is a ConstraintLayout,
 * into final fields. Both inflate paths funnel into bind. bind finds each child by id in a fixed
 * order and either returns a complete binding or throws, naming the first child it could not find.
 * Because the fields are final, a binding keeps exactly the views found at bind time.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.pangrowthsdk.R;

public final class ViewAdBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final CardView layoutMedia;

  @NonNull
  public final FrameLayout layoutVideo;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private; instances come only from bind, which passes a view for every
   * argument after checking each lookup for null.
   */
  private ViewAdBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAction,
      @NonNull ImageView btnClose, @NonNull ImageView ivBlur, @NonNull ImageView ivCover,
      @NonNull CardView layoutMedia, @NonNull FrameLayout layoutVideo,
      @NonNull TextView tvDescribe, @NonNull TextView tvMark, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnClose = btnClose;
    this.ivBlur = ivBlur;
    this.ivCover = ivCover;
    this.layoutMedia = layoutMedia;
    this.layoutVideo = layoutVideo;
    this.tvDescribe = tvDescribe;
    this.tvMark = tvMark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and attaching afterwards lets the inflater size the root from
    // the parent's layout params while the caller decides whether it is added.
    View root = inflater.inflate(com.calvoto.skits.R.layout.view_ad_banner, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdBannerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are missing, the error names the
      // earliest one; the action button is reported before the close button.
      id = com.calvoto.skits.R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.iv_blur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.layout_media;
      // This lookup expects a CardView under layout_media, whereas the card layout's binding reads
      // the same id as a FrameLayout; each binding is tied to its own layout's view types.
      CardView layoutMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutMedia == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.layout_video;
      FrameLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewAdBannerBinding((ConstraintLayout) rootView, btnAction, btnClose, ivBlur,
          ivCover, layoutMedia, layoutVideo, tvDescribe, tvMark, tvTitle);
    }
    // Every path that reaches here comes from a break, so id is always the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
