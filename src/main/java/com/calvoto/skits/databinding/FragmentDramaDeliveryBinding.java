/*
 * Binds the fragment_drama_delivery layout: a FrameLayout root holding a title TextView, a close
 * ImageView and the rvDrama RecyclerView. The inflate overloads inflate the tree and pass its root
 * to bind, which looks up the three children and throws on the first one it cannot find.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;

/**
 * Drama delivery fragment binding with a title, a close button and a drama list.
 */
public final class FragmentDramaDeliveryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Held only as a reference; this class sets nothing on it, so its adapter and data come from the
   * code using the binding.
   */
  @NonNull
  public final RecyclerView rvDrama;

  @NonNull
  public final TextView tvTitle;

  private FragmentDramaDeliveryBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull RecyclerView rvDrama, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvDrama = rvDrama;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the parent supply the root's layout params, while
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_drama_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaDeliveryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rvDrama;
      RecyclerView rvDrama = ViewBindings.findChildViewById(rootView, id);
      if (rvDrama == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the root to be a
      // FrameLayout.
      return new FragmentDramaDeliveryBinding((FrameLayout) rootView, btnClose, rvDrama, tvTitle);
    }
    // For example, with btnClose present but rvDrama absent, id is rvDrama's id, and its resource
    // name, in package:id/entry form, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
