/*
 * Wraps the view tree of the ttdp_drama_list_dialog_layout resource in typed fields, so callers
 * reach its views without their own lookups. Both inflate overloads build the tree and pass its
 * root to bind. bind can also take a tree inflated elsewhere; it checks each required id in a
 * fixed order before calling the private constructor. A missing view ends construction with a
 * NullPointerException that names its resource, so a returned binding has every field set.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.pangrowthsdk.R;
import com.bytedance.sdk.dp.core.business.view.DPInterceptLinearLayout;

public final class TtdpDramaListDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ttdpClose;

  @NonNull
  public final DPInterceptLinearLayout ttdpContentLayout;

  @NonNull
  public final LinearLayout ttdpDialogLayout;

  @NonNull
  public final LinearLayout ttdpDramaLabelLayout;

  @NonNull
  public final TextView ttdpDramaTitle;

  @NonNull
  public final TextView ttdpDramaTotalNum;

  @NonNull
  public final RecyclerView ttdpRecyclerView;

  @NonNull
  public final View ttdpViewCancel1;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private TtdpDramaListDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ttdpClose, @NonNull DPInterceptLinearLayout ttdpContentLayout,
      @NonNull LinearLayout ttdpDialogLayout, @NonNull LinearLayout ttdpDramaLabelLayout,
      @NonNull TextView ttdpDramaTitle, @NonNull TextView ttdpDramaTotalNum,
      @NonNull RecyclerView ttdpRecyclerView, @NonNull View ttdpViewCancel1) {
    this.rootView = rootView;
    this.ttdpClose = ttdpClose;
    this.ttdpContentLayout = ttdpContentLayout;
    this.ttdpDialogLayout = ttdpDialogLayout;
    this.ttdpDramaLabelLayout = ttdpDramaLabelLayout;
    this.ttdpDramaTitle = ttdpDramaTitle;
    this.ttdpDramaTotalNum = ttdpDramaTotalNum;
    this.ttdpRecyclerView = ttdpRecyclerView;
    this.ttdpViewCancel1 = ttdpViewCancel1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtdpDramaListDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtdpDramaListDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater even when not attaching, so it can build layout params for
    // the root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.ttdp_drama_list_dialog_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtdpDramaListDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the message after the block names the first missing view in check order.
    missingId: {
      id = R.id.ttdp_close;
      ImageView ttdpClose = ViewBindings.findChildViewById(rootView, id);
      if (ttdpClose == null) {
        break missingId;
      }

      id = R.id.ttdp_content_layout;
      DPInterceptLinearLayout ttdpContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdpContentLayout == null) {
        break missingId;
      }

      // No lookup here, because the dialog layout is the root itself; the cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout ttdpDialogLayout = (LinearLayout) rootView;

      id = R.id.ttdp_drama_label_layout;
      LinearLayout ttdpDramaLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaLabelLayout == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_title;
      TextView ttdpDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaTitle == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_total_num;
      TextView ttdpDramaTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaTotalNum == null) {
        break missingId;
      }

      id = R.id.ttdp_recycler_view;
      RecyclerView ttdpRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ttdpRecyclerView == null) {
        break missingId;
      }

      id = R.id.ttdp_view_cancel1;
      View ttdpViewCancel1 = ViewBindings.findChildViewById(rootView, id);
      if (ttdpViewCancel1 == null) {
        break missingId;
      }

      return new TtdpDramaListDialogLayoutBinding((LinearLayout) rootView, ttdpClose,
          ttdpContentLayout, ttdpDialogLayout, ttdpDramaLabelLayout, ttdpDramaTitle,
          ttdpDramaTotalNum, ttdpRecyclerView, ttdpViewCancel1);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
