/*
 * Holds typed references to the views of the activity_teen_setting layout: a LinearLayout root
 * with a phone-entry row, title and hint texts, a CaptchaView, and action, back and forget
 * controls. Callers get an instance in one of two ways: from an inflate overload, which inflates
 * the layout and passes the root to bind, or by calling bind directly on a root that is already
 * inflated. bind looks up each required child by id. It either returns a binding whose public
 * fields are all non-null or throws before any binding exists. The fields are final, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.common.widget.CaptchaView;

/**
 * Teen setting page binding for phone verification and password entry.
 */
public final class ActivityTeenSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the root before storing it, so the
   * layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnForget;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final TextView tvPhoneHint;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvPwdHint;

  @NonNull
  public final TextView tvPwdTitle;

  @NonNull
  public final CaptchaView vCode;

  private ActivityTeenSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @NonNull ImageView btnBack, @NonNull TextView btnForget, @NonNull EditText etPhone,
      @NonNull ImageView ivClear, @NonNull LinearLayout layoutPhone, @NonNull TextView tvPhoneHint,
      @NonNull TextView tvPhoneTitle, @NonNull TextView tvPwdHint, @NonNull TextView tvPwdTitle,
      @NonNull CaptchaView vCode) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnBack = btnBack;
    this.btnForget = btnForget;
    this.etPhone = etPhone;
    this.ivClear = ivClear;
    this.layoutPhone = layoutPhone;
    this.tvPhoneHint = tvPhoneHint;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvPwdHint = tvPwdHint;
    this.tvPwdTitle = tvPwdTitle;
    this.vCode = vCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterward. This keeps the
    // returned view as the layout's own top view rather than the parent, which is what bind
    // expects; parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_teen_setting, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnForget;
      TextView btnForget = ViewBindings.findChildViewById(rootView, id);
      if (btnForget == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.tvPhoneHint;
      TextView tvPhoneHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneHint == null) {
        break missingId;
      }

      id = R.id.tvPhoneTitle;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvPwdHint;
      TextView tvPwdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdHint == null) {
        break missingId;
      }

      id = R.id.tvPwdTitle;
      TextView tvPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTitle == null) {
        break missingId;
      }

      id = R.id.vCode;
      CaptchaView vCode = ViewBindings.findChildViewById(rootView, id);
      if (vCode == null) {
        break missingId;
      }

      return new ActivityTeenSettingBinding((LinearLayout) rootView, btnAction, btnBack, btnForget,
          etPhone, ivClear, layoutPhone, tvPhoneHint, tvPhoneTitle, tvPwdHint, tvPwdTitle, vCode);
    }
    // Reached only through a break, with id holding the first absent view in check order; for
    // example, if etPhone is missing, the views after it are not looked up and the message names
    // etPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
