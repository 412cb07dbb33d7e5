/*
 * Binds the eight required child views of the ad card layout, rooted at a CardView, into final
 * fields. Inflating goes through bind, which checks each child by id in turn. It returns a binding
 * only when all of them are present; otherwise it throws with the resource name of the first
 * missing id. Apart from the icon, its children match ids used by the banner layout's binding,
 * which also has action and close buttons.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.pangrowthsdk.R;

public final class ViewAdCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivIcon;

  /**
   * layoutMedia is a FrameLayout here, while the banner binding reads the same id as a CardView;
   * each binding casts to its own layout's view type.
   */
  @NonNull
  public final FrameLayout layoutMedia;

  @NonNull
  public final FrameLayout layoutVideo;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvTitle;

  private ViewAdCardBinding(@NonNull CardView rootView, @NonNull ImageView ivBlur,
      @NonNull ImageView ivCover, @NonNull ImageView ivIcon, @NonNull FrameLayout layoutMedia,
      @NonNull FrameLayout layoutVideo, @NonNull TextView tvDescribe, @NonNull TextView tvMark,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBlur = ivBlur;
    this.ivCover = ivCover;
    this.ivIcon = ivIcon;
    this.layoutMedia = layoutMedia;
    this.layoutVideo = layoutVideo;
    this.tvDescribe = tvDescribe;
    this.tvMark = tvMark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the card is inflated detached, and callers add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the add happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(com.calvoto.skits.R.layout.view_ad_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Children are checked in this order: blur, cover, icon, media, video, describe, mark,
      // title; e.g. if both the icon and the title are absent, the exception names iv_icon.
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

      id = com.calvoto.skits.R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.layout_media;
      FrameLayout layoutMedia = ViewBindings.findChildViewById(rootView, id);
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

      // The root view must be a CardView, otherwise the cast throws before any binding is
      // returned.
      return new ViewAdCardBinding((CardView) rootView, ivBlur, ivCover, ivIcon, layoutMedia,
          layoutVideo, tvDescribe, tvMark, tvTitle);
    }
    // getResourceName turns the integer id into its package:type/entry form so the message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
