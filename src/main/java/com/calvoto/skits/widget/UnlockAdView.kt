/*
 * Wraps a card ad and an unlock button in one layout, starting with the card hidden and forwarding
 * button taps to an external callback. An ad code is stored and loaded only while the ad switch is
 * on. The stored code is loaded again on each attach to a window, and the card's resources are
 * released on each detach, so one view can be detached and reattached.
 */
package com.calvoto.skits.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.session.isAdSwitchOn
import com.calvoto.ad.ADCode
import com.calvoto.wheel.utils.ViewVisibility

/**
 * 解锁广告视图：
 * 包装 [CardAdView] 和解锁按钮，提供解锁动作的回调接口。
 */
class UnlockAdView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context!!, attrs, defStyleAttr) {

    /**
     * Holds the first callback set; while it is null, button taps do nothing.
     */
    private var unlockCallback: OnUnlockActionCallback? = null
    private val cardAdView: CardAdView
    private val unlockButton: TextView
    /**
     * The last code bound while the ad switch was on; null until then, so an attach has nothing to
     * reload.
     */
    private var adCode: ADCode? = null

    interface OnUnlockActionCallback {
        fun onUnlockClick()
    }

    init {
        // 加载布局资源
        View.inflate(context, 2131559078, this)
        // R.id.card_ad
        cardAdView = findViewById(2131361966)
        // R.id.btn_unlock
        unlockButton = findViewById(2131361955)
        ViewVisibility.hide(cardAdView)
        unlockButton.setOnClickListener{
            unlockCallback?.onUnlockClick()
        }
    }

    /**
     * 绑定卡片广告数据
     */
    fun bindAd(adCode: ADCode) {
        // With the switch off, neither the stored code nor the card changes.
        if (!isAdSwitchOn()){
            return
        }
        this.adCode = adCode
        cardAdView.loadAd(adCode)
    }

    /**
     * Same as bindAd.
     */
    fun loadAd(adCode: ADCode) = bindAd(adCode)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isAdSwitchOn()){
            return
        }

        // Pairs with the release in onDetachedFromWindow, so a reattached view loads the stored ad
        // again.
        adCode?.let { cardAdView.loadAd(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cardAdView.release() // 通知 CardAdView 释放资源
    }

    /**
     * 设置外部解锁动作回调，重复设置无效。
     */
    fun setOnUnlockActionCallback(unlockActionCallback: OnUnlockActionCallback) {
        // Later calls are ignored, even with a different callback.
        if (unlockCallback == null) {
            unlockCallback = unlockActionCallback
        }
    }

    /**
     * 更新解锁按钮文本
     */
    fun setUnlockText(unlockText: String) {
        // An empty string keeps the button's current text.
        if (!TextUtils.isEmpty(unlockText)) {
            unlockButton.text = unlockText
        }
    }
}
