/*
 * Gives typed access to the dialog_share layout: a LinearLayout root holding a cancel text view
 * and a RecyclerView. inflate builds the tree and hands it to bind, which finds both children or
 * throws a NullPointerException naming the missing id.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  /**
   * The RecyclerView is stored as found; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvAction;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnCancel,
      @NonNull RecyclerView rvAction) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rvAction = rvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btn_cancel is checked before rv_action, so when both are absent the exception names
   * btn_cancel.
   */
  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rv_action;
      RecyclerView rvAction = ViewBindings.findChildViewById(rootView, id);
      if (rvAction == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is cast to LinearLayout and kept as the value
      // getRoot returns.
      return new DialogShareBinding((LinearLayout) rootView, btnCancel, rvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
