/*
 * Click handler that passes a primary-button click on the panel to the callback's
 * onPrimaryClicked, and does nothing when no callback is set.
 */
package com.syvaren.sdk;

import android.view.View;

/**
 * 第一按钮点击事件
 */

public class PrimaryClickListener implements View.OnClickListener {
    public final PermissionPanel host;

    public PrimaryClickListener(PermissionPanel panel) {
        host = panel;
    }

    @Override
    public void onClick(View v) {
        if (PermissionPanel.getCallback(host) != null) {
            PermissionPanel.getCallback(host).onPrimaryClicked();
        }
    }
}
