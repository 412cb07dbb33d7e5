/*
 * Holds the setup a subclass gives it (click views, mark position, video layout and status
 * listener) and uses it when showAd binds an ad. Each loadAd replaces the current callback, and
 * results from an earlier load, or from one made before release, are dropped, so only the latest
 * request reaches its listener. The shown ad is kept until another ad replaces it or release
 * destroys it, and pause and resume pass on to its video.
 */
package com.calvoto.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvoto.ad.ADCode;
import com.calvoto.ad.callback.ADEventCallback;
import com.calvoto.ad.loader.NativeAdCache;
import com.calvoto.ad.loader.StrategyConfig;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnLoadListener;
import com.syvaren.sdk.OnStatusChangedListener;
import com.syvaren.sdk.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the native ad widgets: loads an ad place through NativeAdCache and binds the ad to the
 * layout a subclass inflates (its click views, mark and video layout). Statuses reach the
 * subclass's listener after the ad's events are reported.
 */
public class NativeAdView extends FrameLayout {
    /**
     * Grows with every addClickViews call and is not cleared by showAd or release, so repeated
     * calls pass the same views more than once.
     */
    private final List<View> clickViews = new ArrayList<>();
    /**
     * Stays null until setMarkImage is called and is passed to applyContainer as it is.
     */
    private FrameLayout.LayoutParams markParams;
    private FrameLayout videoLayout;
    private OnStatusChangedListener statusListener;
    private ADEventCallback<NativeAd> callback;
    private NativeAd nativeAd;

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View inflateAdLayout(int layoutId, @Nullable ViewGroup.LayoutParams params) {
        // Inflating against this view without attaching builds the layout's own params for a
        // FrameLayout, and those are used when params is null.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view, params != null ? params : view.getLayoutParams());
        return view;
    }

    public void addClickViews(View... views) {
        clickViews.addAll(Arrays.asList(views));
    }

    /** The network's ad mark goes where markParams put it; mark is the app's own, unused. */
    public void setMarkImage(@Nullable Drawable mark, FrameLayout.LayoutParams markParams) {
        this.markParams = markParams;
    }

    public void setVideoLayout(FrameLayout videoLayout) {
        this.videoLayout = videoLayout;
    }

    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Nullable
    public Activity getActivity() {
        Context c = getContext();
        // Walks the wrapper chain to the first Activity. An application context gives null, and
        // that null is what the cache calls receive.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public void loadAd(ADCode code, OnLoadListener<NativeAd> listener) {
        loadAd(code.code, listener);
    }

    public void loadAd(String adCode, final OnLoadListener<NativeAd> listener) {
        callback = new ADEventCallback<NativeAd>() {
            // Once a failure arrives, a later onLoaded for this request is not forwarded.
            boolean failed;

            @Override
            public void onLoaded(@NonNull NativeAd ad) {
                super.onLoaded(ad);
                // The callback == this check drops results from a request that a newer loadAd or
                // release has replaced.
                if (!failed && callback == this) listener.onLoaded(ad);
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                failed = true;
                if (callback == this) listener.onLoadFailed(code, msg);
            }

            @Override
            public void onStatusChanged(Status status) {
                super.onStatusChanged(status);
                // Reads the listener when the status arrives, so a listener set after loadAd still
                // gets it.
                if (statusListener != null) statusListener.onStatusChanged(status);
            }
        };
        NativeAdCache.getInstance().getCachedOrLoad(getActivity(), adCode, callback);
    }

    public void preloadAd(@Nullable ADCode code) {
        if (code != null) NativeAdCache.getInstance().preload(getActivity(), code.code);
    }

    /** Binds the ad: its video into the video layout, its click views, and shows this view. */
    public void showAd(@NonNull NativeAd ad) {
        // Showing the same ad again keeps it, while a different ad destroys the old one first.
        if (nativeAd != null && nativeAd != ad) nativeAd.destroy();
        nativeAd = ad;
        if (videoLayout != null) {
            videoLayout.removeAllViews();
            // Only video material gets a media view; otherwise the layout is just emptied and its
            // visibility is left as it was.
            View media = isVideoAd(ad) ? ad.applyMediaView(getContext()) : null;
            if (media != null) {
                videoLayout.addView(media, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                videoLayout.setVisibility(VISIBLE);
            }
        }
        ad.applyContainer(this, clickViews, markParams);
        setVisibility(VISIBLE);
    }

    public void pause() {
        if (nativeAd != null) nativeAd.pauseVideo();
    }

    public void resume() {
        if (nativeAd != null) nativeAd.resumeVideo();
    }

    /** Destroys the shown ad; showing again needs a new load. */
    public void release() {
        // With callback cleared, a load still in flight drops its result, and getReloadDelay falls
        // back to price 0.
        callback = null;
        if (videoLayout != null) videoLayout.removeAllViews();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public boolean hasAd() {
        return nativeAd != null;
    }

    public boolean isVideoAd(NativeAd ad) {
        int type = ad.getMaterialType();
        return type == 4 || type == 7 || type == 8;
    }

    /** A download ad. */
    public boolean isExpressAd(NativeAd ad) {
        return ad.getAdType() == 1;
    }

    public void setAdvertiserText(TextView view, NativeAd ad) {
        String[] names = {"优量汇", "百青藤", "穿山甲", "快手", "京准通", "华为", "OPPO", "小米", "vivo"};
        int type = ad.getAdvertiserType();
        // Types 1 to 9 pick names[type - 1], so type 3 takes the third entry; any other type uses
        // the fallback name.
        view.setText((type >= 1 && type <= 9 ? names[type - 1] : "Π金") + "广告");
    }

    /** The reload delay for the shown ad: StrategyConfig's interval for its price, else def. */
    public long getReloadDelay(long def) {
        // Price is 0 when no load has started, after release, or when the callback holds no
        // adInfo.
        double price = callback != null && callback.adInfo != null ? callback.adInfo.price : 0;
        return StrategyConfig.getInstance().getIntervalForPrice(price, def);
    }
}
