/*
 * Binds the unlock layout's button and its embedded ad card into a binding rooted at a
 * LinearLayout. Both inflate variants end in bind, which requires both children and throws, naming
 * whichever is found missing first.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;
import com.calvoto.skits.widget.CardAdView;

public final class ViewAdUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUnlock;

  /**
   * The ad card is the app's own CardAdView widget, looked up and cast like any other child, so
   * the layout must declare that type or a subclass of it under card_ad.
   */
  @NonNull
  public final CardAdView cardAd;

  private ViewAdUnlockBinding(@NonNull LinearLayout rootView, @NonNull TextView btnUnlock,
      @NonNull CardAdView cardAd) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.cardAd = cardAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only contributes layout params; attaching, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ad_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdUnlockBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.btn_unlock;
      TextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.card_ad;
      CardAdView cardAd = ViewBindings.findChildViewById(rootView, id);
      if (cardAd == null) {
        break missingId;
      }

      // Reaching here means both children were found; the root must still be a LinearLayout for
      // the cast.
      return new ViewAdUnlockBinding((LinearLayout) rootView, btnUnlock, cardAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
