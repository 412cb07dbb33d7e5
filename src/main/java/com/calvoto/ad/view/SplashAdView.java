package com.calvoto.ad.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvoto.ad.ADCode;
import com.calvoto.ad.loader.SplashAdLoader;
import com.calvoto.ad.loader.StrategyConfig;

/**
 * The splash page's root: loads a splash ad into a layout under the page's other views. Once
 * the ad is exposed the page may close: that layout moves over the whole window and stays until
 * the ad closes or the max display time is up.
 */
public class SplashAdView extends FrameLayout {

    public interface SplashCallback {
        /** The ad is on screen. */
        void onAdExposed();

        /** The splash ends without an ad on screen. */
        void onFinish();

        /** Asked before a loaded ad is shown: whether it may be. */
        boolean isSkippable();
    }

    private final FrameLayout adLayout;
    private long maxDisplayTime = 5000;
    private SplashAdLoader.SplashADEventCallback adCallback;

    public SplashAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adLayout = new FrameLayout(context);
        // Index 0 puts the ad under the page's other views.
        addView(adLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMaxDisplayTime(long maxDisplayTime) {
        this.maxDisplayTime = maxDisplayTime;
    }

    public void loadAd(ADCode adCode, boolean loadDefault, final SplashCallback callback) {
        // Drops an earlier ad that has not been exposed before the new load starts.
        reset();
        int timeout = (int) StrategyConfig.getInstance().getSplashRequestTimeout();
        adCallback = new SplashAdLoader.SplashADEventCallback(adLayout, timeout, loadDefault) {
            boolean exposed;
            boolean ended;

            @Override
            public boolean shouldShow() {
                return callback.isSkippable();
            }

            @Override
            public void onExposed() {
                exposed = true;
                // Moved before the page hears of it, so the page can close while the ad stays on
                // the decor view.
                moveOverWindow();
                callback.onAdExposed();
            }

            @Override
            public void release() {
                super.release();
                // Release can come from the ad closing, the display timer or reset; this makes it
                // act only once.
                if (ended) return;
                ended = true;
                ViewGroup parent = (ViewGroup) adLayout.getParent();
                // A moved ad leaves the decor view. An exposed ad that never moved stays where it
                // is.
                if (exposed && parent != null && parent != SplashAdView.this) {
                    parent.removeView(adLayout);
                } else if (!exposed && adCallback == this) {
                    callback.onFinish();
                }
            }
        };
        SplashAdLoader.getInstance().loadAd(adLayout, adCode.code, adCallback);
    }

    private void moveOverWindow() {
        Context context = getContext();
        // Only an Activity context moves the ad; otherwise no display timer is started either.
        if (!(context instanceof Activity) || adLayout.getParent() != this) return;
        removeView(adLayout);
        ViewGroup window = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        window.addView(adLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Captured, so the timer releases this ad even if adCallback changes later.
        final SplashAdLoader.SplashADEventCallback shown = adCallback;
        // maxDisplayTime is read here, so setting it after exposure does not affect this ad.
        adLayout.postDelayed(shown::release, maxDisplayTime);
    }

    /** Drops an ad not yet exposed; an exposed one lives on until it closes. */
    public void reset() {
        // Only while adLayout is still under this view, so an exposed, moved ad is left alone.
        if (adCallback != null && adLayout.getParent() == this) {
            SplashAdLoader.SplashADEventCallback cb = adCallback;
            adCallback = null;
            cb.release();
        }
    }
}
