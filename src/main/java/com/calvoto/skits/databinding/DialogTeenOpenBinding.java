/*
 * Binds the dialog_teen_open layout, a LinearLayout root with btnCancel and btnOpen TextViews.
 * inflate builds the tree and calls bind, which requires both children before it returns a binding
 * whose fields are non-null; getRoot then gives the LinearLayout to display.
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
 * Dialog for confirming whether the teen mode should be enabled.
 */
public final class DialogTeenOpenBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOpen;

  private DialogTeenOpenBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOpen) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOpen = btnOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeenOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeenOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. Attaching through addView only when attachToParent is true
    // keeps bind working on the layout root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_teen_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeenOpenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOpen;
      TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      return new DialogTeenOpenBinding((LinearLayout) rootView, btnCancel, btnOpen);
    }
    // If btnCancel is absent, btnOpen is never looked up and the message names btnCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
