/*
 * Binds the fragment_video layout, exposing its banner ad view and its frame container under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind finds both children by id
 * and throws, naming the first one that is missing.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.calvoto.skits.widget.BannerAdView;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerAdView layoutAd;

  @NonNull
  public final FrameLayout layoutContainer;

  private FragmentVideoBinding(@NonNull LinearLayout rootView, @NonNull BannerAdView layoutAd,
      @NonNull FrameLayout layoutContainer) {
    this.rootView = rootView;
    this.layoutAd = layoutAd;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's layout_ attributes stay unresolved without a parent; callers of this overload
    // attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    // layout_ad is checked before layout_container, so if both are missing, the error names
    // layout_ad.
    missingId: {
      id = R.id.layout_ad;
      BannerAdView layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // passed.
      return new FragmentVideoBinding((LinearLayout) rootView, layoutAd, layoutContainer);
    }
    // Recovers the package:type/entry name of the missing id for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
