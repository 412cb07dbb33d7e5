/*
 * Binds the fragment_drama_detail layout, whose FrameLayout root holds a play ImageView, an
 * episode RecyclerView, an ErrorView and a DoubleColorBallAnimationView for loading. inflate
 * passes the inflated root to bind, which finds the four children by id and builds the binding.
 * bind fills both rootView and layoutContainer with that same root. Showing or hiding vLoading,
 * vError and the episode list is left to the code holding the binding.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.common.widget.DoubleColorBallAnimationView;
import com.common.widget.ErrorView;

/**
 * Binding for the drama detail page with play button, episode list and loading and error views.
 */
public final class FragmentDramaDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  /**
   * Same object as the private root, so changes made through layoutContainer affect getRoot() as
   * well.
   */
  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final ErrorView vError;

  @NonNull
  public final DoubleColorBallAnimationView vLoading;

  private FragmentDramaDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnPlay,
      @NonNull FrameLayout layoutContainer, @NonNull RecyclerView rvEpisodes,
      @NonNull ErrorView vError, @NonNull DoubleColorBallAnimationView vLoading) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.layoutContainer = layoutContainer;
    this.rvEpisodes = rvEpisodes;
    this.vError = vError;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation plus the optional addView keeps the layout root as the view passed to
    // bind.
    View root = inflater.inflate(R.layout.fragment_drama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      // layoutContainer is the root view itself.

      id = R.id.rvEpisodes;
      // layoutContainer has no lookup of its own because findChildViewById searches only below
      // rootView, never rootView itself.
      RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.vError;
      ErrorView vError = ViewBindings.findChildViewById(rootView, id);
      if (vError == null) {
        break missingId;
      }

      id = R.id.vLoading;
      DoubleColorBallAnimationView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // The root is cast twice, once for the private root and once for layoutContainer, so both
      // fields refer to one FrameLayout.
      return new FragmentDramaDetailBinding((FrameLayout) rootView, btnPlay,
          (FrameLayout) rootView, rvEpisodes, vError, vLoading);
    }
    // If btnPlay is missing, the message names btnPlay and no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
