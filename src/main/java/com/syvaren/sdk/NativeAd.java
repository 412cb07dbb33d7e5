package com.syvaren.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A native ad: the app draws its texts and images itself and hands its views to applyContainer,
 * which makes them report exposure and clicks. Material types 4, 7 and 8 are videos, shown in the
 * view applyMediaView returns. Ad type 1 is an app download.
 */
public interface NativeAd extends IBidding {
    String getTitle();

    String getDesc();

    String getMainImage();

    String getIcon();

    int getMaterialType();

    int getAdType();

    /** 1 GDT, 2 Baidu, 3 TT, 4 KS, 5 JD, 6 HW, 7 OPPO, 8 MI, 9 vivo, else the SDK's own. */
    int getAdvertiserType();

    View applyMediaView(Context context);

    View applyContainer(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams markParams);

    void pauseVideo();

    void resumeVideo();

    void destroy();

    void setOnStatusChangedListener(OnStatusChangedListener listener);
}
