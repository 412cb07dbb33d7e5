/*
 * Gives typed access to the activity_debug layout. inflate builds the view tree and bind looks up
 * the net-log button inside it, wrapping both in an instance whose getRoot returns the
 * LinearLayout root. All lookup happens in bind, which throws a NullPointerException naming the
 * resource when the button is absent.
 */
package com.calvoto.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.wheel.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNetLog;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btnNetLog) {
    this.rootView = rootView;
    this.btnNetLog = btnNetLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and the addView below does the attaching,
    // so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btn_net_log;
      Button btnNetLog = ViewBindings.findChildViewById(rootView, id);
      if (btnNetLog == null) {
        break missingId;
      }

      return new ActivityDebugBinding((LinearLayout) rootView, btnNetLog);
    }
    // This line is reached only through the break, while id still holds the ID that was not found,
    // so getResourceName can name it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
