/*
 * Binds a web action bar with a back image, a divider view and a title text under a
 * ConstraintLayout root. Both inflate overloads end in bind, which resolves the three children in
 * that order and throws a NullPointerException for the first one absent. The divider is typed as a
 * plain View, so callers get only View methods on it.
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

import com.kwad.sdk.R;

public final class LayoutWebActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final View actionDivider;

  @NonNull
  public final TextView actionTitle;

  private LayoutWebActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBack, @NonNull View actionDivider, @NonNull TextView actionTitle) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionDivider = actionDivider;
    this.actionTitle = actionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated bar gets no layout parameters from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558663, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebActionBarBinding bind(@NonNull View rootView) {
    int id;
    // The order is back, divider, then title; the first null ends the block with id still holding
    // that child's id.
    missingId: {
      id = com.calvoto.skits.R.id.action_back;
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_divider;
      View actionDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionDivider == null) {
        break missingId;
      }

      id = com.calvoto.skits.R.id.action_title;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found.
      return new LayoutWebActionBarBinding((ConstraintLayout) rootView, actionBack, actionDivider,
          actionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
