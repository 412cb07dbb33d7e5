/*
 * Turns an unlock tap into a click on the player view, so the adapter's play/pause handler runs.
 */
package com.calvoto.skits.drama.adapter

import com.calvoto.skits.widget.UnlockAdView
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * 解锁点击事件
 */
class UnlockClickCallback(val view: StyledPlayerView) : UnlockAdView.OnUnlockActionCallback {
    override fun onUnlockClick() {
        view.performClick()
    }
}
