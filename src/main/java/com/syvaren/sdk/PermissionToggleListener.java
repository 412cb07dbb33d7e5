/*
 * Click handler for the permission panel. When the app info has permission text, each click
 * switches that text view between shown and hidden; otherwise the panel's callback gets
 * onPermissionClicked.
 */
package com.syvaren.sdk;

import android.text.TextUtils;
import android.view.View;

/**
 * 授权信息展开事件
 * 当展开以及收起授权内容与当前控件有关
 */
public class PermissionToggleListener implements View.OnClickListener {
    public final PermissionPanel host;

    public PermissionToggleListener(PermissionPanel panel) {
        host = panel;
    }

    @Override
    public void onClick(View v) {
        String permissionContent = PermissionPanel.getAppInfo(host).getString("appPermissionContent");
        if (!TextUtils.isEmpty(permissionContent)) {
            //受控显示/隐藏
            if (PermissionPanel.getPermissionText(host).getVisibility() == View.GONE) {
                // The text is set on every show, so it always matches the current app info.
                PermissionPanel.getPermissionText(host).setText(permissionContent);
                PermissionPanel.getPermissionText(host).setVisibility(View.VISIBLE);
            } else {
                PermissionPanel.getPermissionText(host).setVisibility(View.GONE);
            }
        } else {
            if (PermissionPanel.getCallback(host) != null) {
                PermissionPanel.getCallback(host).onPermissionClicked();
            }
        }
    }
}
