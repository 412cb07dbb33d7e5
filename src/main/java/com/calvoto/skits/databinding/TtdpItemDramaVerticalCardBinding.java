/*
 * Holds the two views of the vertical drama card. inflate builds the layout and hands the root to
 * bind, which looks up the cover and title by id and keeps them. A layout without either view
 * fails at bind instead of later, at first use.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;

/**
 * View binding for ttdp_item_drama_vertical_card: a cover and the title.
 */
public final class TtdpItemDramaVerticalCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ttdpDramaCover;

  @NonNull
  public final TextView ttdpDramaTitle;

  private TtdpItemDramaVerticalCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ttdpDramaCover, @NonNull TextView ttdpDramaTitle) {
    this.rootView = rootView;
    this.ttdpDramaCover = ttdpDramaCover;
    this.ttdpDramaTitle = ttdpDramaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtdpItemDramaVerticalCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtdpItemDramaVerticalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params from it without adding it. The
    // explicit addView keeps bind working on the card root either way.
    View root = inflater.inflate(R.layout.ttdp_item_drama_vertical_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtdpItemDramaVerticalCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a break leaves the block it names the view that was
    // not found. The cover is checked before the title.
    missingId: {
      id = R.id.ttdp_drama_cover;
      ImageView ttdpDramaCover = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaCover == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_title;
      TextView ttdpDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new TtdpItemDramaVerticalCardBinding((LinearLayout) rootView, ttdpDramaCover,
          ttdpDramaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
