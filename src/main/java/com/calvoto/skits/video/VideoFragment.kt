/*
 * Hosts a vertical short-drama feed from the DPSdk draw widget plus a native ad strip, and keeps
 * playback in step with visibility and ad scene events. The init block builds the presenter by
 * reflection and registers with AdManager. onViewCreated creates the widget, swaps its fragment
 * into video_view and loads the ad, and onDestroy detaches the presenter and unregisters. A shared
 * paused flag, set by the widget's play and pause callbacks, decides whether onEvent,
 * onHiddenChanged and onDPVideoContinue send a simulated centre tap. The code relies on that tap
 * switching playback between playing and paused.
 */
package com.calvoto.skits.video

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import ads.AdManager
import event.AdPlacement
import app.session.TextViewHelper
import app.session.isAdSwitchOn
import app.view.PresenterBinder
import video.VideoPresenter
import com.calvoto.ad.ADCode
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.databinding.FragmentVideoBinding
import com.calvoto.skits.drama.DramaActivity
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindFragment
import com.bytedance.pangrowthsdk.R
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.core.business.view.DPDrawSeekLayout
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager
import java.lang.reflect.ParameterizedType

class VideoFragment : ViewBindFragment<FragmentVideoBinding>(), PresenterBinder<VideoPresenter>, AdManager.PlayerListener {

    private lateinit var mPresenter: VideoPresenter
    private var drawWidget: IDPWidget? = null
    /**
     * Tracks the player state: false after onDPVideoPlay and true after onDPVideoPause. It is read
     * before each simulated tap so that a tap only goes out when the state has to flip.
     */
    private var paused = false

    /**
     * Makes the home exposure report fire once per fragment instance instead of on every resume.
     */
    private var homeTracked = false
    /**
     * True between the ad scene-enter and scene-exit events, which lets onDPVideoContinue keep the
     * video stopped while that scene is active.
     */
    private var sceneActive = false

    init {
        // The presenter type is taken from the first generic interface of this class
        val type = VideoFragment::class.java.genericInterfaces[0] as ParameterizedType
        // newInstance needs a public no-arg constructor on the type argument, and the cast fails
        // if that type is not a VideoPresenter.
        val presenter = (type.actualTypeArguments[0] as Class<*>).newInstance() as VideoPresenter
        presenter.attach(this)
        setPresenter(presenter)
        // Pairs with unregister in onDestroy; from this point AdManager can deliver onEvent to
        // this instance.
        AdManager.getInstance().register(this)
    }

    override fun setPresenter(presenter: VideoPresenter) {
        this.mPresenter = presenter
    }

    private fun loadDrawWidget() {
        // Tapping into a drama's detail opens DramaActivity instead, and only while this fragment
        // is visible. The drama id is passed as partnerId and its index as sort.
        val config = DPDramaDetailConfig.obtain("specific").bottomOffset(0)
            .setEnterDelegate { _, drama, _ ->
                if (!isHidden) {
                    context?.let {
                        Router.from(it).putExtra("pageSource", "首页")
                            .putExtra("dramaId", 0).putExtra("partnerId", drama.id.toInt())
                            .putExtra("sort", drama.index).navigate(DramaActivity::class.java)
                    }
                }
            }
        // factory() may return null, which leaves drawWidget null so nothing is attached below.
        drawWidget = DPSdk.factory()?.createDraw(
            DPWidgetDrawParams.obtain().adOffset(0).drawContentType(4)
                .drawChannelType(1)
                .hideClose(true, null).hideFollow(true).hideChannelName(true).bottomOffset(0)
                .listener(object : IDPDrawListener() {
                    // Looked up on the first play, once the widget's fragment has put its pager
                    // inside layoutContainer, and reused after that.
                    private var pager: VerticalViewPager? = null
                override fun onDPVideoPlay(map: Map<String, Any>) {
                    if (pager == null) {
                        pager = mRoot.layoutContainer.findViewById(R.id.ttdp_draw_pager)
                    }
                    pager?.let {
                        // Only the pager's current children are visited. Each item's seek bar gets
                        // a bottom margin of 0, matching the zero bottom offsets set on the
                        // params.
                        for (i in 0 until it.childCount) {
                            val seek = it.getChildAt(i).findViewById<DPDrawSeekLayout>(R.id.ttdp_draw_item_seek_layout)
                            if (seek != null) {
                                val lp = seek.layoutParams
                                if (lp is ViewGroup.MarginLayoutParams) {
                                    lp.bottomMargin = 0
                                }
                                // Assigning the params again makes the view request layout so the
                                // changed margin takes effect.
                                seek.layoutParams = lp
                            }
                        }
                    }
                    paused = false
                }
                override fun onDPVideoPause(map: Map<String, Any>?) {
                    paused = true
                }
                // Moves on to the next episode only when drama_id is present. For example, index 3
                // in the map opens DramaActivity with sort 4, and a missing index counts as 1,
                // giving sort 2.
                override fun onDPVideoCompletion(map: Map<String, Any>?) {
                    map?.let {
                        if (it.containsKey("drama_id")) {
                            val dramaId = it["drama_id"] as Long
                            val index = (it["index"] ?: 1) as Int
                            context?.let {
                                Router.from(it).putExtra("pageSource", "首页")
                                    .putExtra("dramaId", 0).putExtra("partnerId", dramaId.toInt())
                                    .putExtra("sort", index + 1).navigate(DramaActivity::class.java)
                            }
                        }
                    }
                }
                override fun onDPVideoContinue(map: Map<String, Any>?) {
                    Log.e("TAG", "onDPVideoContinue: "+sceneActive+", "+paused)
                    // If the video was paused and the ad scene is active or the fragment is
                    // hidden, a centre tap is sent to stop it again. In every other case the
                    // continue is accepted and paused is cleared.
                    if (paused && (sceneActive || isHidden)) {
                        TextViewHelper.simulateClick(mRoot.layoutContainer,mRoot.layoutContainer.measuredWidth / 2, mRoot.layoutContainer.measuredHeight / 2)
                    } else {
                        paused = false
                    }
                }
            }).dramaDetailConfig(config)
        )
        drawWidget?.let {
            // The transaction is skipped if the fragment is not attached.
            // commitNowAllowingStateLoss runs it at once and still goes through after state has
            // been saved.
            if (isAdded) {
                childFragmentManager.beginTransaction().replace(com.calvoto.skits.R.id.video_view, it.fragment).commitNowAllowingStateLoss()
            }
        }
    }

    override fun onEvent(type: Int, data: Any?) {
        // Entering the ad scene stops a playing video. Leaving the scene restarts a paused one,
        // but only while the fragment is visible.
        if (type == AdPlacement.sceneEnterEvent()) {
            if (!paused) {
                TextViewHelper.simulateClick(mRoot.layoutContainer,mRoot.layoutContainer.measuredWidth / 2, mRoot.layoutContainer.measuredHeight / 2)
            }
            sceneActive = true
        } else if (type == AdPlacement.sceneExitEvent()) {
            if (!isHidden && paused) {
                TextViewHelper.simulateClick(mRoot.layoutContainer,mRoot.layoutContainer.measuredWidth / 2, mRoot.layoutContainer.measuredHeight / 2)
            }
            sceneActive = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
        AdManager.getInstance().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding stops playback and pauses the ad. Showing restarts a paused video, then resumes
        // or hides the ad depending on the ad switch.
        if (hidden) {
            if (!paused) {
                TextViewHelper.simulateClick(mRoot.layoutContainer,mRoot.layoutContainer.measuredWidth / 2, mRoot.layoutContainer.measuredHeight / 2)
            }
            mRoot.layoutAd.pauseAd()
        } else {
            if (paused) {
                TextViewHelper.simulateClick(mRoot.layoutContainer,mRoot.layoutContainer.measuredWidth / 2, mRoot.layoutContainer.measuredHeight / 2)
            }
            if (isAdSwitchOn()) {
                mRoot.layoutAd.resumeAd()
            } else {
                mRoot.layoutAd.hideAd()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The child widget fragment is passed pause and resume by hand, alongside this fragment's
        // own lifecycle.
        drawWidget?.fragment?.onPause()
        mRoot.layoutAd.pauseAd()
    }

    override fun onResume() {
        super.onResume()
        drawWidget?.fragment?.onResume()
        if (!homeTracked) {
            reportModuleExposure("Home页", "穿山甲推荐")
            homeTracked = true
        }
        // While the switch is on, the ad is loaded again on every resume as well as in
        // onViewCreated.
        if (isAdSwitchOn()) {
            mRoot.layoutAd.loadAd(ADCode.NATIVE_HOME)
        } else {
            mRoot.layoutAd.hideAd()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, since the widget's fragment is placed into video_view and the
        // play callback searches layoutContainer.
        loadDrawWidget()

        if (isAdSwitchOn()) {
            mRoot.layoutAd.loadAd(ADCode.NATIVE_HOME)
        }
    }
}
