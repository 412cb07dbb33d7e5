package com.syvaren.sdk;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.syvaren.sdk.api.view.BrowseActivity;

/**
 * @description: 授权地理位置授权弹窗
 */
public class GeoPermissionChromeClient extends WebChromeClient {

    public final BrowseActivity activity;

    public GeoPermissionChromeClient(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        callback.invoke(origin, true, false);
    }
}
