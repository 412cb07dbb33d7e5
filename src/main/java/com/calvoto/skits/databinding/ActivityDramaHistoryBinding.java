/*
 * Binds the watch-history screen layout to a back button, a RecyclerView and a title text, held as
 * final fields beside the root ConstraintLayout. inflate builds the tree from
 * R.layout.activity_drama_history and hands it to bind. bind checks the three ids in order and
 * stops at the first one it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;

public final class ActivityDramaHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvTitle;

  private ActivityDramaHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull RecyclerView rvHistory, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvHistory = rvHistory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the root is attached by hand below, so the
    // return value is always the layout root.
    View root = inflater.inflate(R.layout.activity_drama_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      // Each lookup covers every descendant of rootView, not only its direct children.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root cast requires a ConstraintLayout
      // root.
      return new ActivityDramaHistoryBinding((ConstraintLayout) rootView, btnBack, rvHistory,
          tvTitle);
    }
    // Maps the failing id to its resource name, so the exception reads, for example, "Missing
    // required view with ID:" followed by the name ending in rv_history when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
