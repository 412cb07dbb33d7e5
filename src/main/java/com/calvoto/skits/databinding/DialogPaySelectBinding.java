/*
 * Binds the dialog_pay_select layout, whose ConstraintLayout root holds a title row, price, unit,
 * label and description texts, two FrameLayout choice views, a pay button and a close icon. The
 * inflate overloads produce the view tree and pass its root to bind. bind resolves the ten
 * children in a fixed order and builds the binding only once every one is found. Callers then set
 * texts and listeners through the public final fields and use getRoot() for the whole tree.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;

/**
 * Payment dialog binding showing the price and the payment method choices.
 */
public final class DialogPaySelectBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind casts the root it is given; a root of another type fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnAlipay and btnWechat are FrameLayouts, not buttons, so any click handling is whatever the
   * caller sets on the container itself.
   */
  @NonNull
  public final FrameLayout btnAlipay;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final FrameLayout btnWechat;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  private DialogPaySelectBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnAlipay,
      @NonNull ImageView btnClose, @NonNull TextView btnPay, @NonNull FrameLayout btnWechat,
      @NonNull LinearLayout layoutTitle, @NonNull TextView tvDescription, @NonNull TextView tvLabel,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.btnAlipay = btnAlipay;
    this.btnClose = btnClose;
    this.btnPay = btnPay;
    this.btnWechat = btnWechat;
    this.layoutTitle = layoutTitle;
    this.tvDescription = tvDescription;
    this.tvLabel = tvLabel;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching through addView afterward keeps the root, not
    // the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.dialog_pay_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaySelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the same order as the constructor's view parameters and only the first
    // failure is reported, so with both tvPrice and tvUnit missing, the error names tvPrice.
    missingId: {
      id = R.id.btnAlipay;
      FrameLayout btnAlipay = ViewBindings.findChildViewById(rootView, id);
      if (btnAlipay == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnWechat;
      FrameLayout btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      return new DialogPaySelectBinding((ConstraintLayout) rootView, btnAlipay, btnClose, btnPay,
          btnWechat, layoutTitle, tvDescription, tvLabel, tvPrice, tvTitle, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
