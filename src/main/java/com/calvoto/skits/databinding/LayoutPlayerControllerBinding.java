/*
 * Binds a player controller layout whose only required child is a PlayerSeekBar under a
 * ConstraintLayout root. The inflate overloads build the view and hand it to bind, which looks up
 * the seek bar, casts the root and returns the pair. Holding the seek bar in a final field gives
 * the owner direct access to the custom progress view.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.widget.PlayerSeekBar;
import com.google.android.exoplayer2.R;

public final class LayoutPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerSeekBar exoProgress;

  private LayoutPlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerSeekBar exoProgress) {
    this.rootView = rootView;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558660, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exo_progress;
      // findChildViewById is generic, so the result is cast to PlayerSeekBar by assignment; a view
      // with this id of another class throws ClassCastException here instead of being reported as
      // missing.
      PlayerSeekBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      return new LayoutPlayerControllerBinding((ConstraintLayout) rootView, exoProgress);
    }
    // This is reached only when no child carries the seek bar id; the message then gives its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
