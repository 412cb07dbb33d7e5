/*
 * Holds the recently-watched row. inflate builds the layout and gives its root to bind, which
 * looks up the hint text view and keeps it with the root. Without that view, bind throws and names
 * its resource id.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;

/**
 * View binding for ttdp_layout_history_drama: the "recently watched" row of the drama home.
 */
public final class TtdpLayoutHistoryDramaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ttdpRecentHint;

  private TtdpLayoutHistoryDramaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ttdpRecentHint) {
    this.rootView = rootView;
    this.ttdpRecentHint = ttdpRecentHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtdpLayoutHistoryDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtdpLayoutHistoryDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView below, and
    // only when asked.
    View root = inflater.inflate(R.layout.ttdp_layout_history_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtdpLayoutHistoryDramaBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and reaches the throw, with id still
    // holding the id that was searched.
    missingId: {
      id = R.id.ttdp_recent_hint;
      TextView ttdpRecentHint = ViewBindings.findChildViewById(rootView, id);
      if (ttdpRecentHint == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new TtdpLayoutHistoryDramaBinding((LinearLayout) rootView, ttdpRecentHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
