/*
 * Binds a selection panel whose LinearLayout root holds a change button and three included cards,
 * each wrapped in its own ItemDramaCardBinding. The inflate overloads create the view tree and
 * defer to bind. bind finds the button, then the first, second and third card views, building a
 * nested binding for each as soon as it is found. The result exposes the button and the three
 * nested bindings as final fields, fixed for the life of the binding.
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

import com.calvoto.skits.R;

public final class LayoutDramaSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnChange;

  @NonNull
  public final ItemDramaCardBinding selectedFirst;

  @NonNull
  public final ItemDramaCardBinding selectedSecond;

  @NonNull
  public final ItemDramaCardBinding selectedThird;

  private LayoutDramaSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnChange, @NonNull ItemDramaCardBinding selectedFirst,
      @NonNull ItemDramaCardBinding selectedSecond, @NonNull ItemDramaCardBinding selectedThird) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.selectedFirst = selectedFirst;
    this.selectedSecond = selectedSecond;
    this.selectedThird = selectedThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDramaSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDramaSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent provide layout parameters, while the
    // attachToParent flag alone decides whether the view is added.
    View root = inflater.inflate(2131558657, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDramaSelectedBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is button, first, second, third; a miss skips every later lookup, and the
    // id left in place names the missing view.
    missingId: {
      id = R.id.btn_change;
      LinearLayout btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.selected_first;
      View selectedFirst = ViewBindings.findChildViewById(rootView, id);
      if (selectedFirst == null) {
        break missingId;
      }
      // The nested binding is made before the next card is looked up, so any failure inside
      // ItemDramaCardBinding.bind for the first card surfaces before the second and third are
      // checked.
      ItemDramaCardBinding binding_selectedFirst = ItemDramaCardBinding.bind(selectedFirst);

      id = R.id.selected_second;
      View selectedSecond = ViewBindings.findChildViewById(rootView, id);
      if (selectedSecond == null) {
        break missingId;
      }
      ItemDramaCardBinding binding_selectedSecond = ItemDramaCardBinding.bind(selectedSecond);

      id = R.id.selected_third;
      View selectedThird = ViewBindings.findChildViewById(rootView, id);
      if (selectedThird == null) {
        break missingId;
      }
      ItemDramaCardBinding binding_selectedThird = ItemDramaCardBinding.bind(selectedThird);

      return new LayoutDramaSelectedBinding((LinearLayout) rootView, btnChange,
          binding_selectedFirst, binding_selectedSecond, binding_selectedThird);
    }
    // From this method, only a missing button or card view reaches this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
