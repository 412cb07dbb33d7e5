/*
 * Stand-in for the ad networks behind the com.syvaren.sdk mediation SDK: plain ads whose view is a
 * solid placeholder with the word AD. Showing one reports PRESENTED and EXPOSED, a tap on it
 * CLICKED; a full-screen or splash ad closes after its display time or on its close button
 * (a reward ad reports VIDEO_COMPLETE and REWARDS first).
 */
package com.syvaren.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnStatusChangedListener;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.SplashAd;
import com.syvaren.sdk.Status;

import java.util.List;
import java.util.Map;

public final class PlainAds {
    /** How long a full-screen or splash ad stays before it closes itself. */
    public static final long DISPLAY_MS = 3000;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private PlainAds() {
    }

    /** The placeholder: a grey block with the word AD. */
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    static class Base {
        final int advertiserType;
        final int ecpm;
        OnStatusChangedListener listener;
        View shown;
        boolean closed;
        final Handler main = new Handler(Looper.getMainLooper());

        Base(int advertiserType, int ecpm) {
            this.advertiserType = advertiserType;
            this.ecpm = ecpm;
        }

        void report(Status... statuses) {
            for (Status s : statuses) {
                if (listener != null) listener.onStatusChanged(s);
            }
        }

        /** Puts the placeholder into a container with a close button; it closes after DISPLAY_MS. */
        boolean present(ViewGroup container) {
            if (container == null || closed) return false;
            FrameLayout frame = new FrameLayout(container.getContext());
            TextView ad = placeholder(container.getContext());
            ad.setOnClickListener(v -> report(Status.CLICKED));
            frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView close = new TextView(container.getContext());
            close.setText("关闭");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.BLACK);
            close.setPadding(24, 12, 24, 12);
            close.setOnClickListener(v -> close());
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shown = frame;
            report(Status.PRESENTED, Status.EXPOSED);
            main.postDelayed(this::close, DISPLAY_MS);
            return true;
        }

        void beforeClose() {
        }

        void close() {
            if (closed || shown == null) return;
            closed = true;
            beforeClose();
            ViewGroup parent = (ViewGroup) shown.getParent();
            if (parent != null) parent.removeView(shown);
            report(Status.CLOSED);
        }

        public int getECPM() {
            return ecpm;
        }

        public void biddingSuccess(Map<Integer, Object> info) {
        }

        public void biddingFailed(Map<Integer, Object> info) {
        }

        public void setOnStatusChangedListener(OnStatusChangedListener listener) {
            this.listener = listener;
        }

        public void destroy() {
            main.removeCallbacksAndMessages(null);
            if (shown != null && shown.getParent() != null) ((ViewGroup) shown.getParent()).removeView(shown);
            closed = true;
            listener = null;
        }
    }

    public static class Interstitial extends Base implements InterstitialAd {
        final Activity activity;

        Interstitial(Activity activity, int advertiserType, int ecpm) {
            super(advertiserType, ecpm);
            this.activity = activity;
        }

        @Override
        public boolean show() {
            return activity != null && !activity.isFinishing() && present(activity.findViewById(android.R.id.content));
        }
    }

    public static class Reward extends Interstitial implements RewardAd {
        Reward(Activity activity, int advertiserType, int ecpm) {
            super(activity, advertiserType, ecpm);
        }

        @Override
        void beforeClose() {
            report(Status.VIDEO_COMPLETE, Status.REWARDS);
        }
    }

    public static class Splash extends Base implements SplashAd {
        Splash(int advertiserType, int ecpm) {
            super(advertiserType, ecpm);
        }

        @Override
        public boolean show(ViewGroup container) {
            return present(container);
        }
    }

    /** A video native ad: applyMediaView gives the placeholder, applyContainer wires clicks. */
    public static class Native extends Base implements NativeAd {
        Native(int advertiserType, int ecpm) {
            super(advertiserType, ecpm);
        }

        @Override
        public String getTitle() {
            return "广告";
        }

        @Override
        public String getDesc() {
            return "广告占位";
        }

        @Override
        public String getMainImage() {
            return "";
        }

        @Override
        public String getIcon() {
            return "";
        }

        @Override
        public int getMaterialType() {
            return 4;
        }

        @Override
        public int getAdType() {
            return 0;
        }

        @Override
        public int getAdvertiserType() {
            return advertiserType;
        }

        @Override
        public View applyMediaView(Context context) {
            View view = placeholder(context);
            main.post(() -> report(Status.VIDEO_START));
            return view;
        }

        @Override
        public View applyContainer(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams markParams) {
            if (clickViews != null) {
                for (View v : clickViews) v.setOnClickListener(x -> report(Status.CLICKED));
            }
            main.post(() -> report(Status.PRESENTED, Status.EXPOSED));
            return container;
        }

        @Override
        public void pauseVideo() {
        }

        @Override
        public void resumeVideo() {
            report(Status.VIDEO_RESUME);
        }
    }
}
