/*
 * Gives typed access to the dialog_progress layout. inflate creates the views, and bind fetches
 * the progress bar and the tvProgressContent text view, pairing them with the LinearLayout root
 * that getRoot returns. If either child is absent, bind throws a NullPointerException carrying the
 * missing resource name.
 */
package com.calvoto.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.wheel.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvProgressContent;

  private DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView tvProgressContent) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvProgressContent = tvProgressContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets matching layout parameters. Attachment
    // happens just below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so the break carries the first ID not found. For
    // example, a layout without tv_progress_content reports that name even though progress was
    // found.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_progress_content;
      TextView tvProgressContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of any other type throws ClassCastException.
      return new DialogProgressBinding((LinearLayout) rootView, progress, tvProgressContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name comes from the root's Resources, which turns the numeric ID into a
    // readable name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
