/*
 * Connects the draw seek layout to a seek bar, the two rows for the seek area and the tip, and the
 * current and total tip texts. Unlike the other bindings, it has no inflate without a parent. The
 * layout's views are added straight into the given parent, and that parent becomes the binding's
 * root. bind then finds the five ids under that root and throws, naming the first one absent.
 */
package com.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.R;

public final class LayoutDrawSeekBinding implements ViewBinding {
  /**
   * Declared as a plain View because the root is whatever parent the caller supplied, so no cast
   * is done.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutSeek;

  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvTipCurrent;

  @NonNull
  public final TextView tvTipTotal;

  private LayoutDrawSeekBinding(@NonNull View rootView, @NonNull LinearLayout layoutSeek,
      @NonNull LinearLayout layoutTip, @NonNull SeekBar seekbar, @NonNull TextView tvTipCurrent,
      @NonNull TextView tvTipTotal) {
    this.rootView = rootView;
    this.layoutSeek = layoutSeek;
    this.layoutTip = layoutTip;
    this.seekbar = seekbar;
    this.tvTipCurrent = tvTipCurrent;
    this.tvTipTotal = tvTipTotal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawSeekBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks at run time what the NonNull annotation only declares, failing with the message
    // parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, so the lookups below search
    // parent itself.
    inflater.inflate(R.layout.layout_draw_seek, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutDrawSeekBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_seek;
      LinearLayout layoutSeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeek == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      LinearLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_tip_current;
      TextView tvTipCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipCurrent == null) {
        break missingId;
      }

      id = R.id.tv_tip_total;
      TextView tvTipTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTotal == null) {
        break missingId;
      }

      // No cast is needed here; rootView is stored as given.
      return new LayoutDrawSeekBinding(rootView, layoutSeek, layoutTip, seekbar, tvTipCurrent,
          tvTipTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
