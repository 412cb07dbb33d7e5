/*
 * A WebView chrome client that answers page requests for location access. For each origin it shows
 * an alert dialog on the browse activity and passes the user's choice back through the geolocation
 * callback, without retaining it.
 */
package com.syvaren.sdk;

import android.app.AlertDialog;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.syvaren.sdk.api.view.BrowseActivity;

/**
 * @description: 授权地理位置授权弹窗
 */
public class GeoPermissionChromeClient extends WebChromeClient {

    /**
     * The dialog is built on this activity, so it must still be showing when a prompt arrives.
     */
    public final BrowseActivity activity;

    public GeoPermissionChromeClient(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The answer reaches WebView only through callback.invoke from one of the two buttons.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // The user decides for each origin; nothing is remembered.
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取你的位置信息")
                .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                .show();
    }
}
