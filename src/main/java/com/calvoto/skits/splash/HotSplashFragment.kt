/*
 * Shows a splash ad when the app comes back to the foreground, then closes itself through Router.
 * A lifecycle watcher set up by watch launches the page once the app has been in the background
 * long enough. The companion's adCode picks the ad slot, switches to the cold slot when that slot
 * has a cached ad, and is restored on destroy. The page closes in one of three ways: the ad is
 * exposed, a 3s timer from onResume fires, or a 6s timer fires after isSkippable shows the bottom
 * layout. pendingFinish decides which timer may close the page.
 */
package com.calvoto.skits.splash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.fragment.app.FragmentActivity
import com.calvoto.ad.ADCode
import com.calvoto.ad.loader.InsertAdLoader
import com.calvoto.ad.loader.SplashAdLoader
import com.calvoto.ad.loader.StrategyConfig
import com.calvoto.ad.view.SplashAdView
import com.calvoto.ad.view.SplashCallbacks
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.databinding.FragmentSplashBinding
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindFragment
import com.calvoto.wheel.utils.ViewVisibility
import event.AdPlacement
import ads.AdManager
import app.session.isAdSwitchOn

class HotSplashFragment : ViewBindFragment<FragmentSplashBinding>(), SplashAdView.SplashCallback {
    /**
     * Set while the bottom layout is shown by isSkippable; it blocks the 3s resume timer and lets
     * the 6s timer close the page instead.
     */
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

    private fun showSplashAd() {
        // The second argument is true only while the hot slot is in use, so it is false when
        // onViewCreated switched to the cold slot.
        mRoot.layoutSplash.loadAd(adCode, adCode == ADCode.SPLASH_HOT, this)
    }

    override fun onAdExposed() {
        SplashCallbacks.onShow(this)
        mRoot.layoutBottom.clearAnimation()
        Router.close(this, false, 0, 0)
        // Cleared so the 6s timer cannot close the page a second time through onFinish; the resume
        // timer finds the page removed.
        pendingFinish = false
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            mRoot.layoutSplash.reset()
            // adCode lives in the companion and is shared by every instance, so it is put back to
            // the hot slot rather than keeping a cold slot chosen by this page.
            adCode = ADCode.SPLASH_HOT
        } catch (ignored: Throwable) {
        }
        AdManager.getInstance().trackPlacement(AdPlacement.splashClosed())
    }

    override fun onFinish() {
        SplashCallbacks.onDismiss(this)
        try {
            mRoot.layoutBottom.clearAnimation()
            // pendingFinish is read before it is cleared below, so a close from the 6s timer loads
            // no interstitial; the interstitial is also limited to the hot slot.
            if (!pendingFinish && isAdSwitchOn(false) && adCode == ADCode.SPLASH_HOT) {
                activity?.let { if (!it.isDestroyed) InsertAdLoader.getInstance().load(it, ADCode.INSERT_HOT.code) }
            }
        } catch (ignored: Throwable) {
        }
        Router.close(this, false, 0, 0)
        pendingFinish = false
    }

    override fun onResume() {
        super.onResume()
        reportModuleExposure("开屏页", "热启开屏")
        // 如果隐藏开屏广告后的玩法挂起则需要用户主动关闭
        mRoot.layoutSplash.postDelayed({
            finishIfNotPending()
        }, 3000L)
        AdManager.getInstance().trackPlacement(AdPlacement.hotSplashShown())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isAdSwitchOn()) {
            mRoot.layoutSplash.setMaxDisplayTime(StrategyConfig.getInstance().getSplashMaxDisplayTime())
            // The cold slot takes over only when its loader already holds a cache for it.
            if (SplashAdLoader.getInstance().hasCache(ADCode.SPLASH_COLD.code)) {
                adCode = ADCode.SPLASH_COLD
            }
            // Posted, so loadAd runs in a later main-thread message rather than inside
            // onViewCreated.
            mRoot.layoutSplash.post { showSplashAd() }
        } else {
            // With the ad switch off, the page closes at once without loading anything.
            onFinish()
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
         * Written by launch, read by showSplashAd and onFinish, and reset in onDestroy.
         */
        var adCode: ADCode = ADCode.SPLASH_HOT

        fun launch(activity: FragmentActivity, adCode: ADCode = ADCode.SPLASH_HOT) {
            this.adCode = adCode
            Router.into(activity, android.R.id.content).open(HotSplashFragment::class.java, "HotSplash", 0, 0)
        }

        /**
         * Warm start: when the app comes back after at least the strategy's hot_splash_time in the
         * background, the splash opens over the activity it comes back to.
         */
        fun watch(app: Application) = app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            var started = 0
            var backgroundSince = 0L

            override fun onActivityStarted(activity: Activity) {
                val away = SystemClock.elapsedRealtime() - backgroundSince
                // started counts activities that are started but not stopped, and the page opens
                // only when that count goes from 0 to 1. backgroundSince stays 0 until the app has
                // been stopped once, so this never fires on the first start. Example: stopped at
                // elapsed 100000 ms and restarted at 130000 ms gives away = 30000. The page
                // launches if the hot splash time is at most 30000 and neither splash tag is
                // present.
                if (started++ == 0 && backgroundSince > 0 && away >= StrategyConfig.getInstance().getHotSplashTime() && activity is FragmentActivity &&
                    activity.supportFragmentManager.findFragmentByTag("ColdSplash") == null && activity.supportFragmentManager.findFragmentByTag("HotSplash") == null) {
                    launch(activity)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Records the moment the last started activity stops, which is when the app goes
                // to the background.
                if (--started == 0) backgroundSince = SystemClock.elapsedRealtime()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
