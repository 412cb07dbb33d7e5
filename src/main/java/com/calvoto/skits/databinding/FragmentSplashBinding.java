/*
 * Binds the fragment_splash layout, whose root is itself a SplashAdView, and exposes the bottom
 * LinearLayout along with that root. inflate builds the tree, and bind checks its one child
 * lookup.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.ad.view.SplashAdView;
import com.calvoto.skits.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final SplashAdView rootView;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * The same object as rootView, because the root is this view.
   */
  @NonNull
  public final SplashAdView layoutSplash;

  private FragmentSplashBinding(@NonNull SplashAdView rootView, @NonNull LinearLayout layoutBottom,
      @NonNull SplashAdView layoutSplash) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.layoutSplash = layoutSplash;
  }

  @Override
  @NonNull
  public SplashAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the SplashAdView root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    // Only layout_bottom is searched for, so it is the only id that can appear in the error.
    missingId: {
      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // The root cannot be found by a child search, so it is cast directly; a root of another
      // class throws ClassCastException here.
      SplashAdView layoutSplash = (SplashAdView) rootView;

      return new FragmentSplashBinding((SplashAdView) rootView, layoutBottom, layoutSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
