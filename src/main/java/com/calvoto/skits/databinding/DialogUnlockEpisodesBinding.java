/*
 * Binds the five required children of the dialog_unlock_episodes layout, one close image and four
 * text views, to final fields under a CardView root. The inflate overloads inflate that layout and
 * then run bind, so both paths share one lookup sequence. bind stops at the first id it cannot
 * find under the root and throws; otherwise it returns a holder whose fields are all non-null.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;

/**
 * btnPay and btnWatchAds are declared as TextView, so the views at those ids must be TextViews or
 * subclasses, or the generic assignment in bind fails with a ClassCastException.
 */
public final class DialogUnlockEpisodesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView btnWatchAds;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMessage;

  private DialogUnlockEpisodesBinding(@NonNull CardView rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnPay, @NonNull TextView btnWatchAds, @NonNull TextView tvHint,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPay = btnPay;
    this.btnWatchAds = btnWatchAds;
    this.tvHint = tvHint;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attachment; the caller must then
   * place getRoot in a window or container.
   */
  @NonNull
  public static DialogUnlockEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unlock_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is btn_close, btn_pay, btn_watchAds, tv_hint, tv_message. For example, a layout
   * lacking both tv_hint and btn_pay reports btn_pay.
   */
  @NonNull
  public static DialogUnlockEpisodesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_watchAds;
      TextView btnWatchAds = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAds == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogUnlockEpisodesBinding((CardView) rootView, btnClose, btnPay, btnWatchAds,
          tvHint, tvMessage);
    }
    // The message joins a fixed prefix with the resource name, so the failure reads as a missing
    // view rather than a null dereference somewhere later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
