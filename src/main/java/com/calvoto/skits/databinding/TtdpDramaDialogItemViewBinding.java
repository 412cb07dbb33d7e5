/*
 * Binds a drama list item whose CardView root holds a cover image, a LinearLayout lock view and a
 * title. The inflate overloads go through bind, which finds the cover, lock view and title by id
 * but takes the item layout from the root itself. As a result, ttdpDramaItemLayout and getRoot
 * return the same CardView.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.pangrowthsdk.R;

public final class TtdpDramaDialogItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ttdpDramaCover;

  @NonNull
  public final CardView ttdpDramaItemLayout;

  @NonNull
  public final LinearLayout ttdpDramaLockView;

  @NonNull
  public final TextView ttdpDramaTitle;

  private TtdpDramaDialogItemViewBinding(@NonNull CardView rootView,
      @NonNull ImageView ttdpDramaCover, @NonNull CardView ttdpDramaItemLayout,
      @NonNull LinearLayout ttdpDramaLockView, @NonNull TextView ttdpDramaTitle) {
    this.rootView = rootView;
    this.ttdpDramaCover = ttdpDramaCover;
    this.ttdpDramaItemLayout = ttdpDramaItemLayout;
    this.ttdpDramaLockView = ttdpDramaLockView;
    this.ttdpDramaTitle = ttdpDramaTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TtdpDramaDialogItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtdpDramaDialogItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card itself rather than the parent, which bind
    // relies on when it treats the root as the item layout.
    View root = inflater.inflate(R.layout.ttdp_drama_dialog_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtdpDramaDialogItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cover is checked first; a missing cover ends the block before the root is used as the
      // item layout.
      id = R.id.ttdp_drama_cover;
      ImageView ttdpDramaCover = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaCover == null) {
        break missingId;
      }

      // The root card itself is the item layout.
      CardView ttdpDramaItemLayout = (CardView) rootView;

      // The item layout needs no lookup and no missing-view check. findChildViewById searches only
      // below the root, so it could not return the root card anyway.
      id = R.id.ttdp_drama_lock_view;
      LinearLayout ttdpDramaLockView = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaLockView == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_title;
      TextView ttdpDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaTitle == null) {
        break missingId;
      }

      // The root is cast to CardView a second time here, and both fields refer to the same object.
      return new TtdpDramaDialogItemViewBinding((CardView) rootView, ttdpDramaCover,
          ttdpDramaItemLayout, ttdpDramaLockView, ttdpDramaTitle);
    }
    // A missing lock view or title reports its own id, since id was updated before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
