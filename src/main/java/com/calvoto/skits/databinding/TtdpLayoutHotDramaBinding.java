/*
 * Holds typed references to the views of the hot-drama layout so callers reach them without their
 * own lookups. A caller either inflates the layout through one of the inflate methods or hands an
 * existing root to bind. Both paths end in bind, which finds each required child by id and wraps
 * the three card children in their own card bindings. It stores everything in final fields, and if
 * any child is absent bind throws instead of returning a partial binding.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.pangrowthsdk.R;

public final class TtdpLayoutHotDramaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ttdpChangeBtn;

  @NonNull
  public final ImageView ttdpChangeIcon;

  /**
   * Each card field is a nested binding rather than a plain view, built by passing the child view
   * found under its id to that type's bind.
   */
  @NonNull
  public final TtdpItemDramaVerticalCardBinding ttdpHotDramaCard1;

  @NonNull
  public final TtdpItemDramaVerticalCardBinding ttdpHotDramaCard2;

  @NonNull
  public final TtdpItemDramaVerticalCardBinding ttdpHotDramaCard3;

  @NonNull
  public final FrameLayout ttdpNetworkErrorHint;

  private TtdpLayoutHotDramaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ttdpChangeBtn, @NonNull ImageView ttdpChangeIcon,
      @NonNull TtdpItemDramaVerticalCardBinding ttdpHotDramaCard1,
      @NonNull TtdpItemDramaVerticalCardBinding ttdpHotDramaCard2,
      @NonNull TtdpItemDramaVerticalCardBinding ttdpHotDramaCard3,
      @NonNull FrameLayout ttdpNetworkErrorHint) {
    this.rootView = rootView;
    this.ttdpChangeBtn = ttdpChangeBtn;
    this.ttdpChangeIcon = ttdpChangeIcon;
    this.ttdpHotDramaCard1 = ttdpHotDramaCard1;
    this.ttdpHotDramaCard2 = ttdpHotDramaCard2;
    this.ttdpHotDramaCard3 = ttdpHotDramaCard3;
    this.ttdpNetworkErrorHint = ttdpNetworkErrorHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtdpLayoutHotDramaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtdpLayoutHotDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build the root's layout
    // params from it, while adding to the parent is done separately below; a true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.ttdp_layout_hot_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtdpLayoutHotDramaBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.ttdp_change_btn;
      LinearLayout ttdpChangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (ttdpChangeBtn == null) {
        break missingId;
      }

      id = R.id.ttdp_change_icon;
      ImageView ttdpChangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ttdpChangeIcon == null) {
        break missingId;
      }

      id = R.id.ttdp_hot_drama_card1;
      View ttdpHotDramaCard1 = ViewBindings.findChildViewById(rootView, id);
      if (ttdpHotDramaCard1 == null) {
        break missingId;
      }
      // Only the nested binding is kept, not the raw card view; it is built from the view found
      // just above.
      TtdpItemDramaVerticalCardBinding binding_ttdpHotDramaCard1 = TtdpItemDramaVerticalCardBinding.bind(ttdpHotDramaCard1);

      id = R.id.ttdp_hot_drama_card2;
      View ttdpHotDramaCard2 = ViewBindings.findChildViewById(rootView, id);
      if (ttdpHotDramaCard2 == null) {
        break missingId;
      }
      TtdpItemDramaVerticalCardBinding binding_ttdpHotDramaCard2 = TtdpItemDramaVerticalCardBinding.bind(ttdpHotDramaCard2);

      id = R.id.ttdp_hot_drama_card3;
      View ttdpHotDramaCard3 = ViewBindings.findChildViewById(rootView, id);
      if (ttdpHotDramaCard3 == null) {
        break missingId;
      }
      TtdpItemDramaVerticalCardBinding binding_ttdpHotDramaCard3 = TtdpItemDramaVerticalCardBinding.bind(ttdpHotDramaCard3);

      id = R.id.ttdp_network_error_hint;
      FrameLayout ttdpNetworkErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (ttdpNetworkErrorHint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new TtdpLayoutHotDramaBinding((LinearLayout) rootView, ttdpChangeBtn, ttdpChangeIcon,
          binding_ttdpHotDramaCard1, binding_ttdpHotDramaCard2, binding_ttdpHotDramaCard3,
          ttdpNetworkErrorHint);
    }
    // Reached only through a break, so id holds the first child not found, in the order checked
    // above; e.g. if the button is present but the icon is absent, the message ends with the
    // resource name for ttdp_change_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
