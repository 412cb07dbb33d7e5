/*
 * Binds a history card layout with a ConstraintLayout root holding a close button, a round cover
 * image, and three text views for info, a recent hint and a title. Callers either use one of the
 * two inflate overloads, which both end in bind, or pass an already inflated view straight to
 * bind. bind resolves each child once and stores it in a final field. Later code then reads the
 * views from the binding instead of repeating lookups.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.pangrowthsdk.R;
import com.bytedance.sdk.dp.core.business.view.DPRoundImageView;

public final class LayoutDramaHistoryCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnHistoryClose;

  @NonNull
  public final DPRoundImageView ivCover;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvRecentHint;

  @NonNull
  public final TextView tvTitle;

  private LayoutDramaHistoryCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnHistoryClose, @NonNull DPRoundImageView ivCover,
      @NonNull TextView tvInfo, @NonNull TextView tvRecentHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnHistoryClose = btnHistoryClose;
    this.ivCover = ivCover;
    this.tvInfo = tvInfo;
    this.tvRecentHint = tvRecentHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDramaHistoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the inflated card gets no layout parameters from a
    // container until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDramaHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToRoot false, so a non-null parent only supplies
    // layout parameters. Attaching, when asked, is done by addView afterwards, and attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(2131558656, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDramaHistoryCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of the labeled block leaves id naming the
    // first view that was not found. The lookups run in field order and stop at the first miss.
    missingId: {
      id = com.calvoto.skits.R.id.btn_history_close;
      ImageView btnHistoryClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryClose == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.iv_cover;
      DPRoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.tv_recent_hint;
      TextView tvRecentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException rather than through the missing-view path.
      return new LayoutDramaHistoryCardBinding((ConstraintLayout) rootView, btnHistoryClose,
          ivCover, tvInfo, tvRecentHint, tvTitle);
    }
    // getResourceName turns the id into its full resource name for the exception message, so a
    // missing cover view yields a name ending in id/iv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
