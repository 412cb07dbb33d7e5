/*
 * Connects the ad page layout to typed view references. inflate turns the layout resource into a
 * view tree, and bind looks up each required child by id and keeps it in a final field. Callers
 * then reach the action button, the blurred and cover images, the info and bottom rows, the video
 * container and the three text views without their own lookups. Every lookup must succeed, and the
 * first absent id stops binding with an exception that names it. The root must be a FrameLayout
 * because bind casts it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;

public final class ViewAdPageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final FrameLayout layoutVideo;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvTitle;

  private ViewAdPageBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAction,
      @NonNull ImageView ivBlur, @NonNull ImageView ivCover, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutInfo, @NonNull FrameLayout layoutVideo,
      @NonNull TextView tvDescribe, @NonNull TextView tvMark, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivBlur = ivBlur;
    this.ivCover = ivCover;
    this.layoutBottom = layoutBottom;
    this.layoutInfo = layoutInfo;
    this.layoutVideo = layoutVideo;
    this.tvDescribe = tvDescribe;
    this.tvMark = tvMark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and parent only supplies layout params. Attaching is done by
    // hand below, so a true attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.view_ad_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdPageBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup fails and the labeled block is left, it
    // still holds the id that was missing.
    int id;
    missingId: {
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iv_blur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_video;
      FrameLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ViewAdPageBinding((FrameLayout) rootView, btnAction, ivBlur, ivCover, layoutBottom,
          layoutInfo, layoutVideo, tvDescribe, tvMark, tvTitle);
    }
    // getResourceName turns the failing numeric id into its resource name for the message, so a
    // missing tv_title is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
