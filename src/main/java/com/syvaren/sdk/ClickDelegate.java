/*
 * Forwards a click on any view it is attached to to the owning PermissionPanel's callback, and
 * does nothing while that callback is null.
 */
package com.syvaren.sdk;

import android.view.View;

public class ClickDelegate implements View.OnClickListener {
    public final PermissionPanel owner;

    public ClickDelegate(PermissionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (null != PermissionPanel.getCallback(owner)) {
            PermissionPanel.getCallback(owner).invoke();
        }
    }
}
