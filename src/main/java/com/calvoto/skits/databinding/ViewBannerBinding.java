/*
 * Binds a layout that is inflated straight into a caller-supplied parent, so the parent itself
 * serves as the binding's root. inflate adds the layout's views to that parent and then binds the
 * parent. bind finds the gallery and the indicator among the parent's descendants, or throws
 * naming whichever is missing first.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.calvoto.skits.widget.CircleLineIndicator;
import com.calvoto.skits.widget.gallery.GalleryView;

public final class ViewBannerBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whichever parent was passed in, not a view created
   * by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GalleryView vGallery;

  @NonNull
  public final CircleLineIndicator vIndicator;

  private ViewBannerBinding(@NonNull View rootView, @NonNull GalleryView vGallery,
      @NonNull CircleLineIndicator vIndicator) {
    this.rootView = rootView;
    this.vGallery = vGallery;
    this.vIndicator = vIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This binding has no detached inflate; a parent is mandatory, and a null one fails
    // immediately with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the parent
    // rather than the inflate result is passed to bind.
    inflater.inflate(R.layout.view_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBannerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.v_gallery;
      GalleryView vGallery = ViewBindings.findChildViewById(rootView, id);
      if (vGallery == null) {
        break missingId;
      }

      id = R.id.v_indicator;
      CircleLineIndicator vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      // No cast is applied to the root, so any view containing both children can be bound.
      return new ViewBannerBinding(rootView, vGallery, vIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
