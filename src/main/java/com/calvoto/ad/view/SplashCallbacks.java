package com.calvoto.ad.view;

import androidx.fragment.app.Fragment;

import com.calvoto.skits.App;

/**
 * What the splash pages report as they end: after the first splash the ad SDKs count as
 * initialised. allowSkip tells whether the page may still show its ad.
 */
public final class SplashCallbacks {
    private SplashCallbacks() {
    }

    public static void onShow(Fragment fragment) {
        // Set on show and on dismiss, so the flag ends up true whether or not an ad appeared.
        App.Companion.setAdsInitialized(true);
    }

    public static void onDismiss(Fragment fragment) {
        App.Companion.setAdsInitialized(true);
    }

    public static boolean allowSkip(Fragment fragment) {
        // requireActivity is reached only when isAdded is true, so it does not throw.
        return fragment.isAdded() && !fragment.isRemoving() && !fragment.requireActivity().isFinishing();
    }
}
