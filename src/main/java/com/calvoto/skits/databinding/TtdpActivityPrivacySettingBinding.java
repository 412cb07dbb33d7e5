/*
 * Binds a privacy settings screen with a close image, a switch button and its title text under a
 * LinearLayout root. inflate names its layout through an R.layout field and then calls bind, which
 * resolves the three children in order and throws for the first missing one. The switch is typed
 * as DPSwitchButton, so its own API is available from the field without a cast.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.pangrowthsdk.R;
import com.bytedance.sdk.dp.core.business.view.DPSwitchButton;

public final class TtdpActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ttdpClose;

  @NonNull
  public final DPSwitchButton ttdpSwitchPersonalizedRecommendation;

  @NonNull
  public final TextView ttdpTvTitlePersonalizedRecommendation;

  private TtdpActivityPrivacySettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ttdpClose,
      @NonNull DPSwitchButton ttdpSwitchPersonalizedRecommendation,
      @NonNull TextView ttdpTvTitlePersonalizedRecommendation) {
    this.rootView = rootView;
    this.ttdpClose = ttdpClose;
    this.ttdpSwitchPersonalizedRecommendation = ttdpSwitchPersonalizedRecommendation;
    this.ttdpTvTitlePersonalizedRecommendation = ttdpTvTitlePersonalizedRecommendation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtdpActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtdpActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes layout parameters; adding to the parent is
    // left to the flag check below.
    View root = inflater.inflate(R.layout.ttdp_activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtdpActivityPrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    // The order is close, switch, then title; id is refreshed before each lookup, so the thrown
    // message names exactly the child that was not found.
    missingId: {
      id = R.id.ttdp_close;
      ImageView ttdpClose = ViewBindings.findChildViewById(rootView, id);
      if (ttdpClose == null) {
        break missingId;
      }

      id = R.id.ttdp_switch_personalized_recommendation;
      // If a view with this id exists but is not a DPSwitchButton, the assignment throws
      // ClassCastException rather than taking the missing-view path.
      DPSwitchButton ttdpSwitchPersonalizedRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (ttdpSwitchPersonalizedRecommendation == null) {
        break missingId;
      }

      id = R.id.ttdp_tv_title_personalized_recommendation;
      TextView ttdpTvTitlePersonalizedRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (ttdpTvTitlePersonalizedRecommendation == null) {
        break missingId;
      }

      return new TtdpActivityPrivacySettingBinding((LinearLayout) rootView, ttdpClose,
          ttdpSwitchPersonalizedRecommendation, ttdpTvTitlePersonalizedRecommendation);
    }
    // The message carries the full resource name of the id that failed, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
