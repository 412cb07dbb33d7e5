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
 * The splash page's root: loads a splash ad into a container under the page's other views. Once
 * the ad is exposed the page may close: the container moves over the whole window and stays until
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

    private final FrameLayout container;
    private long maxDisplayTime = 5000;
    private SplashAdLoader.SplashADEventCallback adCallback;

    public SplashAdView(@NonNull Context context) {
        this(context, null);
    }

    public SplashAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        addView(container, 0, new LayoutParams(-1, -1));
    }

    public void setMaxDisplayTime(long maxDisplayTime) {
        this.maxDisplayTime = maxDisplayTime;
    }

    public void loadAd(ADCode adCode, boolean loadDefault, final SplashCallback callback) {
        reset();
        int timeout = (int) StrategyConfig.getInstance().getSplashRequestTimeout();
        adCallback = new SplashAdLoader.SplashADEventCallback(container, timeout, loadDefault) {
            boolean exposed;
            boolean ended;

            @Override
            public boolean shouldShow() {
                return callback.isSkippable();
            }

            @Override
            public void onExposed() {
                exposed = true;
                moveOverWindow();
                callback.onAdExposed();
            }

            @Override
            public void release() {
                super.release();
                if (ended) return;
                ended = true;
                ViewGroup parent = (ViewGroup) container.getParent();
                if (exposed && parent != null && parent != SplashAdView.this) {
                    parent.removeView(container);
                } else if (!exposed && adCallback == this) {
                    callback.onFinish();
                }
            }
        };
        SplashAdLoader.getInstance().loadAd(container, adCode.code, adCallback);
    }

    private void moveOverWindow() {
        Context context = getContext();
        if (!(context instanceof Activity) || container.getParent() != this) return;
        removeView(container);
        ViewGroup window = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        window.addView(container, new LayoutParams(-1, -1));
        final SplashAdLoader.SplashADEventCallback shown = adCallback;
        container.postDelayed(shown::release, maxDisplayTime);
    }

    /** Drops an ad not yet exposed; an exposed one lives on until it closes. */
    public void reset() {
        if (adCallback != null && container.getParent() == this) {
            SplashAdLoader.SplashADEventCallback cb = adCallback;
            adCallback = null;
            cb.release();
        }
    }
}
