/*
 * Stand-in for the platform network AdLoaders reaches by reflection for platformType 2: i() takes
 * the app id, f() gives the network's factory, which fills loads with plain ads.
 */
package com.syvaren.sdk.g.o;

import android.content.Context;

import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.api.ApiAdFactory;

public class a {
    private static String appId;

    static void i(Context context, String id) {
        appId = id;
    }

    static AdFactory f() {
        return appId == null ? null : new ApiAdFactory(1);
    }
}
