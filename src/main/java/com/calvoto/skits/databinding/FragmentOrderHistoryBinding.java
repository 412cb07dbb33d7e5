/*
 * Holds typed references to the views of the fragment_order_history layout. inflate builds the
 * tree from R.layout.fragment_order_history and passes it to bind. bind looks up the back button,
 * the included empty-state layout, the list and the title by id, and it takes the container
 * directly from the root. The first missing child ends with an exception that names its resource,
 * so no partly built object is ever returned.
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

public final class FragmentOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * The same object as rootView, reached under its own field name.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  /**
   * A binding for the included empty-state layout; its inner views are accessed through it.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final TextView tvTitle;

  private FragmentOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout layoutContainer,
      @NonNull LayoutEmptyBinding layoutEmpty, @NonNull RecyclerView rvOrder,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutContainer = layoutContainer;
    this.layoutEmpty = layoutEmpty;
    this.rvOrder = rvOrder;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not resolved; callers using this overload
    // attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.fragment_order_history, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderHistoryBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    // Lookups run in a fixed order, and id keeps the last one tried, so only the first absent view
    // is named.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // This view is the root itself, and ViewBindings.findChildViewById searches only below the
      // root, so it is taken by casting rootView instead. As a result, layoutContainer and
      // getRoot() return the same object.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Only the include's root is null-checked here; its children are resolved inside
      // LayoutEmptyBinding.bind.
      LayoutEmptyBinding binding_layoutEmpty = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.rv_order;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout would already have thrown ClassCastException at the
      // cast above, before any later lookup ran.
      return new FragmentOrderHistoryBinding((ConstraintLayout) rootView, btnBack, layoutContainer,
          binding_layoutEmpty, rvOrder, tvTitle);
    }
    // Rebuilds the package:type/entry resource name of the failed id for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
