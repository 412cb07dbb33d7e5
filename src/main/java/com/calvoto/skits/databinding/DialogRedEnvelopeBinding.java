/*
 * Builds typed references to the views of the dialog_red_envelope layout. The inflate overloads
 * create the view tree from that layout and hand it to bind, which looks up eight required child
 * views by id and wraps them, with the root, in one holder of final fields. bind can also be
 * called directly on a tree that is already inflated. Lookups run in a fixed order, and the first
 * missing id stops construction, so a holder only exists with every field filled.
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

import com.calvoto.skits.R;

/**
 * Every field is final and set once in the private constructor, which only bind calls, so callers
 * get instances only through inflate or bind.
 */
public final class DialogRedEnvelopeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnReceive;

  @NonNull
  public final ImageView ivBgLightInside;

  @NonNull
  public final ImageView ivBgLightOutside;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivStreamers;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes views that bind has already checked for null; it does no lookups or checks of its own.
   */
  private DialogRedEnvelopeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnReceive, @NonNull ImageView ivBgLightInside,
      @NonNull ImageView ivBgLightOutside, @NonNull ImageView ivImage,
      @NonNull ImageView ivStreamers, @NonNull TextView tvInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnReceive = btnReceive;
    this.ivBgLightInside = ivBgLightInside;
    this.ivBgLightOutside = ivBgLightOutside;
    this.ivImage = ivImage;
    this.ivStreamers = ivStreamers;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters from the XML are not resolved
   * against any container, and the view is left detached.
   */
  @NonNull
  public static DialogRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only so layout parameters can be generated for it; attaching is
   * done separately by addView. If attachToParent is true and parent is null, parent.addView
   * throws a NullPointerException.
   */
  @NonNull
  public static DialogRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_red_envelope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the constructor call casts it, and the lookups
   * search its children, not the root itself.
   */
  @NonNull
  public static DialogRedEnvelopeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_receive;
      ImageView btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.iv_bg_light_inside;
      ImageView ivBgLightInside = ViewBindings.findChildViewById(rootView, id);
      if (ivBgLightInside == null) {
        break missingId;
      }

      id = R.id.iv_bg_light_outside;
      ImageView ivBgLightOutside = ViewBindings.findChildViewById(rootView, id);
      if (ivBgLightOutside == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_streamers;
      ImageView ivStreamers = ViewBindings.findChildViewById(rootView, id);
      if (ivStreamers == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogRedEnvelopeBinding((ConstraintLayout) rootView, btnClose, btnReceive,
          ivBgLightInside, ivBgLightOutside, ivImage, ivStreamers, tvInfo, tvTitle);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, ending in
    // id/btn_close when btn_close was the first lookup to fail, so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
