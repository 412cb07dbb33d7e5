/*
 * Exposes the views of the fragment_drama_retain layout under a FrameLayout root: four TextViews,
 * an ImageView, a FrameLayout, a LinearLayout, a RecyclerView and two views typed only as View.
 * inflate creates the tree and calls bind. bind finds the ten children by id in a fixed order,
 * stops at the first one missing and throws with its resource name; otherwise it returns a holder
 * whose fields are all set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;

public final class FragmentDramaRetainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnRater;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final FrameLayout layoutDrama;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvDrama;

  /**
   * Typed as plain View, so any view class at space_h satisfies the lookup, and callers get only
   * View methods.
   */
  @NonNull
  public final View spaceH;

  @NonNull
  public final View spaceV;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Every parameter has passed the null check in bind; the constructor only stores them.
   */
  private FragmentDramaRetainBinding(@NonNull FrameLayout rootView, @NonNull TextView btnExit,
      @NonNull TextView btnRater, @NonNull ImageView ivEmpty, @NonNull FrameLayout layoutDrama,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvDrama, @NonNull View spaceH,
      @NonNull View spaceV, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnRater = btnRater;
    this.ivEmpty = ivEmpty;
    this.layoutDrama = layoutDrama;
    this.layoutEmpty = layoutEmpty;
    this.rvDrama = rvDrama;
    this.spaceH = spaceH;
    this.spaceV = spaceV;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout parameters declared on the root in the XML are not resolved
   * against a container.
   */
  @NonNull
  public static FragmentDramaRetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drama_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides the ten ids, bind needs a FrameLayout root for the final cast; a root of another type
   * throws a ClassCastException after all lookups succeed.
   */
  @NonNull
  public static FragmentDramaRetainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_rater;
      TextView btnRater = ViewBindings.findChildViewById(rootView, id);
      if (btnRater == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_drama;
      FrameLayout layoutDrama = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrama == null) {
        break missingId;
      }

      // Here layout_empty is an ordinary LinearLayout, so it is stored directly rather than
      // wrapped in another binding as in fragment_drama.
      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rv_drama;
      RecyclerView rvDrama = ViewBindings.findChildViewById(rootView, id);
      if (rvDrama == null) {
        break missingId;
      }

      id = R.id.space_h;
      View spaceH = ViewBindings.findChildViewById(rootView, id);
      if (spaceH == null) {
        break missingId;
      }

      id = R.id.space_v;
      View spaceV = ViewBindings.findChildViewById(rootView, id);
      if (spaceV == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentDramaRetainBinding((FrameLayout) rootView, btnExit, btnRater, ivEmpty,
          layoutDrama, layoutEmpty, rvDrama, spaceH, spaceV, tvEmpty, tvTitle);
    }
    // The thrown NullPointerException carries the resource name of the first missing id in check
    // order. For example, it names btn_exit if both btn_exit and tv_title are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
