/*
 * Shows the cold-start splash ad under the tag "ColdSplash" and closes itself through Router. It
 * closes when the ad is exposed, when a strategy timeout from onResume fires, or 6s after
 * isSkippable runs. Loading is gated on the ad switch, and with the switch off the page closes at
 * once. pendingFinish, set in isSkippable, stops the resume timeout and hands closing to the 6s
 * timer; both close paths clear it.
 */
package com.calvoto.skits.splash

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.fragment.app.FragmentActivity
import com.calvoto.ad.ADCode
import com.calvoto.ad.loader.InsertAdLoader
import com.calvoto.ad.loader.StrategyConfig
import com.calvoto.ad.view.SplashAdView
import com.calvoto.ad.view.SplashCallbacks
import com.calvoto.skits.App
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.databinding.FragmentSplashBinding
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindFragment
import com.calvoto.wheel.utils.ViewVisibility
import event.AdPlacement
import ads.AdManager
import app.session.getUserInfoId
import app.session.isAdSwitchOn

class SplashFragment : ViewBindFragment<FragmentSplashBinding>(), SplashAdView.SplashCallback {
    private var pendingFinish = false

    /**
     * 如果正在等待广告展示结束则不做处理，反之则完成页面; a page already closed (by its exposed ad)
     * is left alone.
     */
    private fun finishIfNotPending() {
        if (!pendingFinish && isAdded) {
            onFinish()
        }
    }

    /**
     * 如果等待广告展示结束则完成页面
     */
    private fun finishIfPending() {
        if (pendingFinish) {
            onFinish()
        }
    }

    /**
     * Called either at once or after a 2s delay from onViewCreated; sets the max display time
     * before each load.
     */
    fun showSplashAd() {
        if (isAdSwitchOn(false)) {
            mRoot.layoutSplash.setMaxDisplayTime(StrategyConfig.getInstance().getSplashMaxDisplayTime())
            mRoot.layoutSplash.loadAd(ADCode.SPLASH_COLD, true, this)
        } else {
            onFinish()
        }
    }

    override fun onAdExposed() {
        SplashCallbacks.onShow(this)
        mRoot.layoutBottom.clearAnimation()
        // Tracked here as well as in onFinish, since exposure closes the page without going
        // through onFinish.
        AdManager.getInstance().trackPlacement(AdPlacement.splashClosed())
        Router.close(this, false, 0, 0)
        pendingFinish = false
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            mRoot.layoutSplash.reset()
        } catch (ignored: Throwable) {
        }
    }

    override fun onFinish() {
        SplashCallbacks.onDismiss(this)
        try {
            mRoot.layoutBottom.clearAnimation()
            // Runs before pendingFinish is cleared, so a close from the 6s timer loads no cold
            // interstitial.
            if (!pendingFinish && isAdSwitchOn(false)) {
                activity?.let { if (!it.isDestroyed) InsertAdLoader.getInstance().load(it, ADCode.INSERT_COLD.code) }
            }
        } catch (ignored: Throwable) {
        }
        AdManager.getInstance().trackPlacement(AdPlacement.splashClosed())
        Router.close(this, false, 0, 0)
        pendingFinish = false
    }

    override fun onResume() {
        super.onResume()
        reportModuleExposure("开屏页", "冷启开屏")
        // 如果隐藏开屏广告后的玩法挂起则需要用户主动关闭
        mRoot.layoutSplash.postDelayed({
            finishIfNotPending()
        }, StrategyConfig.getInstance().getSplashTimeout())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A user id above 0 loads the ad at once. For 0 or less, App.adsInitialized is set and
        // loading waits 2000 ms.
        if (getUserInfoId() > 0) {
            showSplashAd()
        } else {
            App.adsInitialized = true
            mRoot.layoutSplash.postDelayed({ showSplashAd() }, 2_000)
        }
    }

    /**
     * 开屏广告是否允许展示生效玩法
     */
    override fun isSkippable(): Boolean {
        mRoot.layoutBottom.clearAnimation()
        ViewVisibility.show(mRoot.layoutBottom)
        val animation = AlphaAnimation(0f, 1f)
        animation.setDuration(300)
        animation.setFillAfter(true)
        mRoot.layoutBottom.startAnimation(animation)
        pendingFinish = true
        // 显示玩法后如果用户未及时关闭，则6s后自动关闭
        mRoot.layoutSplash.postDelayed({
            finishIfPending()
        }, 6000L)
        return SplashCallbacks.allowSkip(this)
    }

    companion object {
        /**
         * The hot splash watcher looks for this tag, so it does not open over this page.
         */
        fun launch(activity: FragmentActivity) {
            Router.into(activity, android.R.id.content).open(SplashFragment::class.java, "ColdSplash", 0, 0)
        }
    }
}
