/*
 * Binds the ttdp_frag_drama_detail layout, whose root is a FrameLayout, to nine typed child views:
 * a title bar with close and more buttons, a refresh container, a vertical pager, an error view, a
 * loading layout and a tips text. inflate builds the tree, optionally attaches it to a parent, and
 * always finishes in bind. bind resolves the children one at a time and returns a binding only if
 * all nine exist. It throws naming the first missing id otherwise. Fields are final, so the
 * binding keeps pointing at this one tree for its whole life.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.pangrowthsdk.R;
import com.bytedance.sdk.dp.core.business.view.DPErrorView;
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager;
import com.bytedance.sdk.dp.core.business.view.loading.DPDmtLoadingLayout;
import com.bytedance.sdk.dp.core.business.view.refresh.DPRefreshLayout2;

public final class TtdpFragDramaDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ttdpDramaDetailClose;

  @NonNull
  public final ImageView ttdpDramaDetailMore;

  @NonNull
  public final TextView ttdpDramaDetailTitle;

  @NonNull
  public final FrameLayout ttdpDramaDetailTitleLayout;

  @NonNull
  public final DPErrorView ttdpDramaErrorView;

  @NonNull
  public final VerticalViewPager ttdpDramaPager;

  @NonNull
  public final DPRefreshLayout2 ttdpDramaRefresh;

  @NonNull
  public final DPDmtLoadingLayout ttdpLoadingLayout;

  @NonNull
  public final TextView ttdpScriptTips;

  /**
   * Only bind calls this, so no argument can be null when it runs.
   */
  private TtdpFragDramaDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ttdpDramaDetailClose, @NonNull ImageView ttdpDramaDetailMore,
      @NonNull TextView ttdpDramaDetailTitle, @NonNull FrameLayout ttdpDramaDetailTitleLayout,
      @NonNull DPErrorView ttdpDramaErrorView, @NonNull VerticalViewPager ttdpDramaPager,
      @NonNull DPRefreshLayout2 ttdpDramaRefresh, @NonNull DPDmtLoadingLayout ttdpLoadingLayout,
      @NonNull TextView ttdpScriptTips) {
    this.rootView = rootView;
    this.ttdpDramaDetailClose = ttdpDramaDetailClose;
    this.ttdpDramaDetailMore = ttdpDramaDetailMore;
    this.ttdpDramaDetailTitle = ttdpDramaDetailTitle;
    this.ttdpDramaDetailTitleLayout = ttdpDramaDetailTitleLayout;
    this.ttdpDramaErrorView = ttdpDramaErrorView;
    this.ttdpDramaPager = ttdpDramaPager;
    this.ttdpDramaRefresh = ttdpDramaRefresh;
    this.ttdpLoadingLayout = ttdpLoadingLayout;
    this.ttdpScriptTips = ttdpScriptTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtdpFragDramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to generate layout params from, so the root's
    // own layout size attributes are dropped until a parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtdpFragDramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns the layout's root rather
    // than the parent; addView below then does the attaching.
    View root = inflater.inflate(R.layout.ttdp_frag_drama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtdpFragDramaDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so a break leaves it on the id that failed; reordering
    // these blocks changes which view a multi-miss error reports.
    missingId: {
      id = R.id.ttdp_drama_detail_close;
      // The search covers the root's descendants only; a child with a matching id but another
      // class would fail at this assignment with ClassCastException rather than null.
      ImageView ttdpDramaDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaDetailClose == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_detail_more;
      ImageView ttdpDramaDetailMore = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaDetailMore == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_detail_title;
      TextView ttdpDramaDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaDetailTitle == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_detail_title_layout;
      FrameLayout ttdpDramaDetailTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaDetailTitleLayout == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_error_view;
      DPErrorView ttdpDramaErrorView = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaErrorView == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_pager;
      VerticalViewPager ttdpDramaPager = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaPager == null) {
        break missingId;
      }

      id = R.id.ttdp_drama_refresh;
      DPRefreshLayout2 ttdpDramaRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDramaRefresh == null) {
        break missingId;
      }

      id = R.id.ttdp_loading_layout;
      DPDmtLoadingLayout ttdpLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdpLoadingLayout == null) {
        break missingId;
      }

      id = R.id.ttdp_script_tips;
      TextView ttdpScriptTips = ViewBindings.findChildViewById(rootView, id);
      if (ttdpScriptTips == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null.
      return new TtdpFragDramaDetailBinding((FrameLayout) rootView, ttdpDramaDetailClose,
          ttdpDramaDetailMore, ttdpDramaDetailTitle, ttdpDramaDetailTitleLayout, ttdpDramaErrorView,
          ttdpDramaPager, ttdpDramaRefresh, ttdpLoadingLayout, ttdpScriptTips);
    }
    // The id is resolved to its resource name only on this failure path, so successful binds never
    // touch Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
