/*
 * Wraps the layout_container layout, whose root FrameLayout is itself the container. For that
 * reason bind performs no child lookup and simply casts rootView, storing it in both fields.
 */
package com.calvoto.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvoto.wheel.R;

public final class LayoutContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  private LayoutContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutContainer) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContainerBinding bind(@NonNull View rootView) {
    // With no child lookups in this method, this explicit check is the one place a null root is
    // reported, and the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout layoutContainer = (FrameLayout) rootView;

    // rootView and layoutContainer refer to the same object, so a change made through either field
    // is visible through both.
    return new LayoutContainerBinding((FrameLayout) rootView, layoutContainer);
  }
}
