/*
 * Holds typed references to the close image, the watch-ads text view and the message text of the
 * dialog_repeat_reward layout, under a CardView root. inflate creates the tree and passes it to
 * bind. bind checks the three children in order and either returns a holder with every field set
 * or throws, naming the first id it could not find.
 */
package com.calvoto.skits.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvoto.skits.R;

public final class DialogRepeatRewardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnWatchAds;

  @NonNull
  public final TextView tvMessage;

  /**
   * Only bind calls this, after every argument has been found non-null.
   */
  private DialogRepeatRewardBinding(@NonNull CardView rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnWatchAds, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnWatchAds = btnWatchAds;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRepeatRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false and adding the view afterwards keeps the parent's layout
   * parameters while bind runs on the root; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static DialogRepeatRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_repeat_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_close, btn_watchAds and tv_message in that order. For example, a layout missing
   * both btn_watchAds and tv_message reports btn_watchAds.
   */
  @NonNull
  public static DialogRepeatRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_watchAds;
      TextView btnWatchAds = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAds == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the tree passed to bind does not have a CardView
      // at its root.
      return new DialogRepeatRewardBinding((CardView) rootView, btnClose, btnWatchAds, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
