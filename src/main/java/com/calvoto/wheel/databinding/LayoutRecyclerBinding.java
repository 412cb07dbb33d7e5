/*
 * Holds the list screen's views. inflate builds the layout and passes its root to bind, which
 * finds the RecyclerView and the empty-message text by id and keeps both beside the FrameLayout
 * root. A layout missing either view throws at bind.
 */
package com.calvoto.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.wheel.R;

/**
 * Binding for layout_recycler: a list, and the message shown in its place when it is empty.
 */
public final class LayoutRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvEmpty;

  private LayoutRecyclerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while the view is left unattached. addView below attaches
    // it only when asked.
    View root = inflater.inflate(R.layout.layout_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // The recycler is searched first, then the empty text. id keeps the last one tried, so the
    // message after a break names the absent view.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw.
      return new LayoutRecyclerBinding((FrameLayout) rootView, recycler, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
