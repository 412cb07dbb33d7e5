/*
 * Binds the ttdp_frag_draw layout, whose root is a FrameLayout, to seven typed children: comment
 * and report frames, an error view, a vertical pager inside a refresh container, a loading layout
 * and a ViewStub. inflate creates the tree, attaches it to a parent if asked, then calls bind.
 * bind checks each id in order and builds the binding only when all seven are found. It throws a
 * NullPointerException naming the first absent id otherwise.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.pangrowthsdk.R;
import com.bytedance.sdk.dp.core.business.view.DPErrorView;
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager;
import com.bytedance.sdk.dp.core.business.view.loading.DPDmtLoadingLayout;
import com.bytedance.sdk.dp.core.business.view.refresh.DPRefreshLayout2;

public final class TtdpFragDrawBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ttdpDrawCommentFrame;

  @NonNull
  public final DPErrorView ttdpDrawErrorView;

  /**
   * Keeps the stub itself. A ViewStub removes itself from its parent when inflated, so after that
   * this field refers to a detached stub, and a later bind on the same tree would fail at this id.
   */
  @NonNull
  public final ViewStub ttdpDrawFollowNoDataStub;

  @NonNull
  public final VerticalViewPager ttdpDrawPager;

  @NonNull
  public final DPRefreshLayout2 ttdpDrawRefresh;

  @NonNull
  public final FrameLayout ttdpDrawReportFrame;

  @NonNull
  public final DPDmtLoadingLayout ttdpLoadingLayout;

  /**
   * Private, so a binding is created only by bind with all seven views present.
   */
  private TtdpFragDrawBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout ttdpDrawCommentFrame, @NonNull DPErrorView ttdpDrawErrorView,
      @NonNull ViewStub ttdpDrawFollowNoDataStub, @NonNull VerticalViewPager ttdpDrawPager,
      @NonNull DPRefreshLayout2 ttdpDrawRefresh, @NonNull FrameLayout ttdpDrawReportFrame,
      @NonNull DPDmtLoadingLayout ttdpLoadingLayout) {
    this.rootView = rootView;
    this.ttdpDrawCommentFrame = ttdpDrawCommentFrame;
    this.ttdpDrawErrorView = ttdpDrawErrorView;
    this.ttdpDrawFollowNoDataStub = ttdpDrawFollowNoDataStub;
    this.ttdpDrawPager = ttdpDrawPager;
    this.ttdpDrawRefresh = ttdpDrawRefresh;
    this.ttdpDrawReportFrame = ttdpDrawReportFrame;
    this.ttdpLoadingLayout = ttdpLoadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtdpFragDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtdpFragDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over only so the inflater can generate layout params; attachToRoot
    // stays false and addView below attaches when requested.
    View root = inflater.inflate(R.layout.ttdp_frag_draw, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtdpFragDrawBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id left on that lookup's id for the error
    // message.
    missingId: {
      id = R.id.ttdp_draw_comment_frame;
      FrameLayout ttdpDrawCommentFrame = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDrawCommentFrame == null) {
        break missingId;
      }

      id = R.id.ttdp_draw_error_view;
      DPErrorView ttdpDrawErrorView = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDrawErrorView == null) {
        break missingId;
      }

      id = R.id.ttdp_draw_follow_no_data_stub;
      // The stub has to be found before it is inflated, because it leaves the hierarchy once
      // inflated.
      ViewStub ttdpDrawFollowNoDataStub = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDrawFollowNoDataStub == null) {
        break missingId;
      }

      id = R.id.ttdp_draw_pager;
      VerticalViewPager ttdpDrawPager = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDrawPager == null) {
        break missingId;
      }

      id = R.id.ttdp_draw_refresh;
      DPRefreshLayout2 ttdpDrawRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDrawRefresh == null) {
        break missingId;
      }

      id = R.id.ttdp_draw_report_frame;
      FrameLayout ttdpDrawReportFrame = ViewBindings.findChildViewById(rootView, id);
      if (ttdpDrawReportFrame == null) {
        break missingId;
      }

      id = R.id.ttdp_loading_layout;
      DPDmtLoadingLayout ttdpLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdpLoadingLayout == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException for any other root
      // type.
      return new TtdpFragDrawBinding((FrameLayout) rootView, ttdpDrawCommentFrame, ttdpDrawErrorView,
          ttdpDrawFollowNoDataStub, ttdpDrawPager, ttdpDrawRefresh, ttdpDrawReportFrame,
          ttdpLoadingLayout);
    }
    // Only the failure path resolves the id name, through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
