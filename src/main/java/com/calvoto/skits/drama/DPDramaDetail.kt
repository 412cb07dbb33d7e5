/*
 * Connects the SDK's drama detail page to the app's player callback. It builds the SDK fragment,
 * takes the SDK's page and video events, and turns them into episode selections, drama changes,
 * and progress reports coded 1 for play, 2 for pause and 3 for finish. The presenter is created by
 * reflection and loads episodes when a drama opens or changes. Ad open and close events from
 * AdManager trigger a simulated tap on the pager to pause playback during an ad and resume it
 * afterwards. Reward unlocks go back through the SDK callback kept from showAdIfNeeded.
 */
package com.calvoto.skits.drama

import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.drama.DramaListPresenter
import app.drama.DramaListView
import app.drama.DramaPlayer
import app.drama.DramaPlayerCallback

import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.Episodes
import com.calvoto.wheel.Router
import com.bytedance.pangrowthsdk.R
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager
import com.bytedance.sdk.dp.core.vod.DPPlayerView

import ads.AdManager
import mvp.BasePresenter
import app.view.PresenterBinder
import event.AdPlacement
import touch.simulateClick
import util.RangeUtils

import java.lang.reflect.ParameterizedType

class DPDramaDetail : IDPDramaListener(), DramaPlayer, PresenterBinder<DramaListPresenter>, DramaListView,
    AdManager.PlayerListener {
    /**
     * The SDK's page index, read from the event map's "index" entry; callbacks receive it minus
     * one.
     */
    private var currentIndex = 0
    /**
     * Set from each play event's "drama_id" and used by play() to rebuild the same drama.
     * onDPPageChange compares against it to detect a switch of drama.
     */
    private var playingDramaId = 0
    private var selectedDramaId = 0

    private var listener: DramaPlayerCallback? = null
    private lateinit var presenter: DramaListPresenter

    private var fragment: Fragment? = null

    private var playerView: DPPlayerView? = null

    private var viewPager: VerticalViewPager? = null

    /**
     * Wall-clock start in milliseconds, used only when the player view reports no watched time; 0
     * means no start is known.
     */
    private var playStartTime: Long = 0
    private var videoDuration: Long = 0
    /**
     * Seconds, not milliseconds: the player's value is divided by 1000 wherever it is read.
     */
    private var watchedDuration: Long = 0
    /**
     * Kept from showAdIfNeeded so that a rewarded play() can tell the SDK the unlock arrived.
     */
    private var callback: IDPDramaListener.Callback? = null

    /** 是否已经暂停  */
    private var isPaused = false

    private var episodes: List<Episodes>? = null

    /**
     * True between an ad's OpenId and CloseId events; onDPVideoPlay checks it to keep the video
     * paused while an ad shows.
     */
    private var isInForeground = false

    /**
     * DramaListView's first generic interface must be parameterized, and its first type argument
     * must be a class with a no-arg constructor. If not, construction fails with a cast or
     * instantiation exception.
     */
    init {
        // 从 DramaListView 的泛型参数中取出 Presenter 类型并实例化
        val type = DramaListView::class.java.genericInterfaces[0] as ParameterizedType
        @Suppress("UNCHECKED_CAST")
        val presenter = (type.actualTypeArguments[0] as Class<*>).newInstance() as BasePresenter<DramaListView>
        presenter.attach(this)
        bind(presenter as DramaListPresenter)
        // 监听广告触发事件
        AdManager.instance().register(this)
    }

    override fun setCallback(listener: DramaPlayerCallback) {
        this.listener = listener
    }

    override fun bind(presenter: DramaListPresenter) {
        this.presenter = presenter
    }

    /**
     * If rewarded, the stored SDK callback is notified and nothing else changes. Otherwise a
     * negative index reopens the current page, and any other index is zero-based and shifted to
     * the SDK's numbering, so index 4 becomes page 5. The old fragment is closed, and a new one
     * for playingDramaId is shown in the same container.
     */
    override fun play(rewarded: Boolean, index: Int) {
        if (rewarded) {
            callback?.onDramaRewardArrived()
        } else {
            val idx = if (index < 0) {
                this.currentIndex
            } else {
                index + 1
            }
            if (fragment == null) {
                return
            }
            // A fragment that is no longer attached has no activity, so nothing is rebuilt.
            val hostActivity = fragment!!.activity ?: return
            Router.close(fragment!!, false, 0, 0)
            val fragment = DPSdk.factory()?.createDramaDetail(DPWidgetDramaDetailParams.obtain()
                .id(playingDramaId)
                .index(idx)
                .currentDuration(0)
                .fromCard(false, "")
                .detailConfig(
                    DPDramaDetailConfig.obtain("specific")
                        .bottomOffset(0)
                        .listener(this)
                )
            )
                ?.fragment
            this.fragment = fragment
            // The pager is looked up again in the new fragment, whose first play then finds its
            // player; the old player stays until then for the old fragment's last pause.
            viewPager = null
            // If the SDK gives no fragment, the host activity closes instead of being left empty.
            if (fragment == null) {
                hostActivity.finish()
                return
            }
            Router.into(hostActivity, R.id.ttdp_drama_fragment)
                .show(fragment, null, 0, 0)
        }
    }

    /**
     * dramaId is the app's id and drives episode preloading, only when positive; partnerId is the
     * id the SDK opens.
     */
    override fun createDetailFragment(dramaId: Int, index: Int, partnerId: Int): Fragment? {
        //预加载剧集
        if (dramaId > 0) presenter.loadEpisodes(dramaId)
        // the drama opened here is the one playing: its first page is no change of drama
        playingDramaId = partnerId
        fragment = DPSdk.factory()?.createDramaDetail(
            DPWidgetDramaDetailParams.obtain()
                .id(partnerId)
                .index(index)
                .currentDuration(0)
                .fromCard(false, "")
                .detailConfig(
                    DPDramaDetailConfig.obtain("specific")
                        .bottomOffset(0)
                        .listener(this)
                )
        )?.fragment
        //注册生命周期监听器
        fragment?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                reportModuleExposure("播放页", "穿山甲剧")
            }
        })

        return fragment
    }

    override fun isNeedBlock(
        dpDrama: DPDrama?,
        i: Int,
        map: Map<String?, Any?>?
    ): Boolean {
        // The SDK's episode number i is shifted down by one for the app's lock check; with no
        // listener set, the SDK's default decision applies.
        return listener?.isLocked(i - 1) ?: super.isNeedBlock(dpDrama, i, map)
    }

    /**
     * A tap on the pager's centre is sent only when the paused state disagrees with the ad state:
     * when an ad opens and the video is playing, or when it closes and the video is paused.
     */
    override fun onAdEvent(event: Int, data: Any?) {
        if (event == AdPlacement.OpenId) {
            if (!isPaused && viewPager != null) {
                viewPager?.simulateClick(viewPager!!.measuredWidth / 2, viewPager!!.measuredHeight / 2)
            }
            isInForeground = true
        } else if (event == AdPlacement.CloseId) {
            if (isPaused && viewPager != null) {
                viewPager?.simulateClick(viewPager!!.measuredWidth / 2, viewPager!!.measuredHeight / 2)
            }
            isInForeground = false
        }
    }

    override fun onDPClose() {
        super.onDPClose()
        AdManager.instance().unregister(this)
    }

    override fun onDPPageChange(index: Int, map: Map<String, Any?>?) {
        super.onDPPageChange(index, map)
        //当前播放的剧集索引
        val episodesIndex = (map?.get("index") ?: 0) as Int
        if (currentIndex != episodesIndex) {
            this.currentIndex = episodesIndex
            // Moving to another episode discards the time measured for the previous one.
            this.watchedDuration = 0
            this.playStartTime = 0
        }

        if (map != null) {
            // The SDK must supply drama_id as a Long here, or the cast throws.
            val dramaId = (map["drama_id"] as Long).toInt()
            if (dramaId != playingDramaId) {
                // A drama the presenter cannot find is ignored: no preload and no change callback.
                val drama = presenter.findDrama(0, id = dramaId)
                if (drama != null) {
                    //更新选中剧目
                    this.selectedDramaId = drama.id
                    //切换剧目时预加载剧集
                    presenter.loadEpisodes(drama.id)
                    listener?.onDramaChanged(drama)
                }
            }
        }

        // 更新选择的剧集
        listener?.onEpisodeSelected(RangeUtils.clamp(0, this.currentIndex - 1))
    }

    override fun onDPVideoContinue(map: Map<String, Any?>?) {
        super.onDPVideoContinue(map)
        // A resumed video is reported exactly like a fresh play.
        onDPVideoPlay(map)
    }

    override fun onDPVideoOver(map: Map<String, Any?>?) {
        super.onDPVideoOver(map)
        val eIndex = (map?.get("index") ?: 1) as Int
        // The player's milliseconds are used first; wall-clock time since play is only a fallback.
        // For example, 12,500 ms elapsed gives 12 seconds.
        playerView?.let { watchedDuration = it.watchedDuration / 1000 }
        if (watchedDuration <= 0 && playStartTime > 0) {
            watchedDuration = (System.currentTimeMillis() - playStartTime) / 1000
            // The episode is finished, so the start is cleared rather than restarted.
            playStartTime = 0
        }
        listener?.onProgress(
            3,
            RangeUtils.clamp(0, eIndex - 1),
            videoDuration,
            watchedDuration,
        )
    }

    override fun onDPVideoPause(map: Map<String, Any?>?) {
        super.onDPVideoPause(map)

        val eIndex = (map?.get("index") ?: 1) as Int
        playerView?.let { watchedDuration = it.watchedDuration / 1000 }
        if (watchedDuration <= 0 && playStartTime > 0) {
            watchedDuration = (System.currentTimeMillis() - playStartTime) / 1000
            // Unlike onDPVideoOver, the start is moved to now so that a later fallback does not
            // count this span again.
            playStartTime = System.currentTimeMillis()
        }
        listener?.onProgress(
            2,
            RangeUtils.clamp(0, eIndex - 1),
            videoDuration,
            watchedDuration,
        )
        isPaused = true
    }

    override fun onDPVideoPlay(map: Map<String, Any?>?) {
        super.onDPVideoPlay(map)
        val eIndex = (map?.get("index") ?: 1) as Int

        // 更新当前的 Drama ID
        if (map != null) {
            // drama_id must be a Long and video_duration an Int, or these casts throw.
            playingDramaId = (map["drama_id"] as Long).toInt()
            videoDuration = (map["video_duration"] as Int).toLong()
        }
        // 获得VerticalViewPager
        if (viewPager == null) {
            // 通过资源ID查找VerticalViewPager
            viewPager = fragment?.view?.findViewById(R.id.ttdp_drama_pager)
        }
        if (viewPager != null) {
            for (i in 0 until viewPager!!.childCount) {
                val childView = viewPager?.get(i)
                if (childView != null) {
                    val playerView =
                        childView.findViewById<DPPlayerView>(R.id.ttdp_draw_item_player)
                    // Among the pager's children, the player whose i() returns true becomes
                    // playerView; if none matches, the previous one is kept.
                    if (playerView?.i() == true) {
                        this.playerView = playerView
                    }
                }
            }
        }
        watchedDuration = playerView?.watchedDuration?.div(1000) ?: 0
        // 开始记录时间
        playStartTime = System.currentTimeMillis()

        // If playback starts while an ad is showing and the video had been paused, the tap pauses
        // it again and no progress is reported.
        if (isPaused && isInForeground) {
            if (viewPager != null) {
                viewPager?.simulateClick(viewPager!!.measuredWidth / 2, viewPager!!.measuredHeight / 2)
            }
        } else {
            listener?.onProgress(
                1,
                RangeUtils.clamp(0, eIndex - 1),
                videoDuration,
                watchedDuration,
            )
            isPaused = false
        }
    }

    /**
     * 缓存加载到的剧集列表
     *
     * @param episodesList 新的剧集列表
     */
    override fun appendEpisodes(
        episodesList: List<Episodes>
    ) {
        super.appendEpisodes(episodesList)
        // toList keeps a snapshot, so later changes to the caller's list do not reach this copy.
        this.episodes = episodesList.toList()
    }

    override fun showAdIfNeeded(
        dpDrama: DPDrama?,
        callback: IDPDramaListener.Callback?,
        map: Map<String?, Any?>?
    ) {
        super.showAdIfNeeded(dpDrama, callback, map)
        // Only the latest callback is kept, and play(true) uses it.
        this.callback = callback
    }
}
