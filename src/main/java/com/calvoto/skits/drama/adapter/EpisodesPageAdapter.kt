/*
 * Shows a list of episode rows, each playing video through its own ExoPlayer in a
 * StyledPlayerView, and starts, or asks to start, the first visible row whenever scrolling comes
 * to rest. Binding builds an idle player plus an ItemPlayerListener that switches the cover, play
 * button, loading, error and unlock overlays on player events. Detaching stops and releases the
 * player, and the scroll handler rebuilds one if the row returns without being bound again. With a
 * PlayStateCallback set, every start request goes to it instead of play(), and it decides what
 * follows an episode's end. Pausing by tap may show an interstitial, and closing it resumes
 * playback through a simulated tap.
 */
package com.calvoto.skits.drama.adapter

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.calvoto.ad.ADCode
import com.calvoto.ad.loader.InsertAdLoader
import com.calvoto.skits.R
import com.calvoto.skits.data.Episodes
import com.calvoto.skits.widget.UnlockAdView
import com.calvoto.wheel.utils.hide
import com.calvoto.wheel.utils.isShowing
import com.calvoto.wheel.utils.show
import com.bytedance.sdk.dp.core.business.view.DPErrorView
import com.bytedance.sdk.dp.core.business.view.loading.DPDmtLoadingLayout
import com.bytedance.sdk.dp.proguard.at.v_2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.syvaren.sdk.InterstitialAd
import com.syvaren.sdk.Status
import common.isAdEnabled
import common.simulateClick
import network.isNetworkAvailable
import recycler.BaseRecyclerAdapter
import recycler.findImageView
import recycler.findView

/**
 * Also listens to each row's attach state, so a row's player is released as soon as the row leaves
 * the window.
 */
open class EpisodesPageAdapter : BaseRecyclerAdapter<Episodes>(), View.OnAttachStateChangeListener {

    /**
     * Adapter position whose playback the scroll handler last set up; it is -1 until the first
     * start, so the first visible row always counts as a new item.
     */
    private var playingPosition = -1

    /**
     * When set, start requests go to onPlayRequested instead of prepare/play here. Each
     * ItemPlayerListener keeps the value it was built with, so it should be set before rows are
     * bound.
     */
    private var playStateCallback: PlayStateCallback? = null

    /**
     * Assigned from the parent in createItemView; reading it before any row view has been created
     * throws.
     */
    lateinit var mParent: RecyclerView

    /**
     * Nothing happens on attach: players are built on bind or by the scroll handler.
     */
    override fun onViewAttachedToWindow(v: View) {

    }

    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        // The cast means the adapter only works under a RecyclerView, and the scroll code further
        // needs a LinearLayoutManager.
        mParent = parent as RecyclerView
        val itemView: View = inflateView(parent, R.layout.item_episodes_item)
        // Lets onViewDetachedFromWindow release this row's player when it scrolls away.
        itemView.addOnAttachStateChangeListener(this)
        // 监听滑动状态变化, 以监听滑动停止事件
        mParent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // A layout manager of another type makes this cast throw; the catch below only
                    // logs it, so nothing plays.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Only the first visible row is chosen, even when it is partly off screen.
                    val itemPos: Int = layoutManager.findFirstVisibleItemPosition()
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val itemView = layoutManager.findViewByPosition(itemPos)
                        if (itemView != null) {
                            val itemPlayerView = itemView.findViewById<StyledPlayerView>(R.id.player)
                            val itemData =
                                getItem(itemPos)

                            if (itemPlayerView != null) {
                                // This can be null when the row was detached and its player
                                // released, but the row was not bound again.
                                var playerInstance = itemPlayerView.player

                                // 切换到新的 item 时初始化并播放
                                if (playingPosition != itemPos) {
                                    // Rebuilds the player that the detach handler released, with
                                    // the same zoom mode and listener as bindItemView gives it.
                                    if (playerInstance == null) {
                                        playerInstance =
                                            ExoPlayer.Builder(itemView.context).build().apply {
                                                setMediaItem(MediaItem.fromUri(Uri.parse(itemData.url)))
                                                addListener(
                                                    ItemPlayerListener(
                                                        itemView,
                                                        playStateCallback
                                                    )
                                                )
                                            }
                                        itemPlayerView.resizeMode =
                                            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                        itemPlayerView.player = playerInstance
                                    }
                                    val stateCallback = playStateCallback

                                    // 如果外部提供了统一的控制, 则使用外部的
                                    if (stateCallback != null) {
                                        // With a callback, the owner does the actual start; the
                                        // adapter only shows the unlock view for a locked episode.
                                        stateCallback.onPlayRequested(itemPlayerView)
                                        if (itemData.isLock) {
                                            val unlockAdView =
                                                itemView.findViewById<UnlockAdView>(R.id.v_unlock)
                                            unlockAdView.show()
                                            val unlockInfo = itemData.unlockInfo
                                            // With ads off, the supported unlock types are
                                            // overwritten with 2 and 3 on this episode's data, so
                                            // the change stays for later reads.
                                            if (!isAdEnabled(false)) {
                                                // 广告不可用时重置支持的解锁方式
                                                unlockInfo.supportUnlockType = intArrayOf(2, 3)
                                            }
                                            val unlockTypes = unlockInfo.supportUnlockType
                                            // Types without 2 give 看广告 plus adUnlockMsg, or 去解锁 if
                                            // that message is empty. Types with 2 but without 3
                                            // give a non-empty payUnlockMsg. Anything else gives
                                            // 去解锁. For example, [2, 3] gives 去解锁, and [2] with
                                            // payUnlockMsg set shows that message.
                                            val unlockText = if (!unlockTypes.contains(2)) {
                                                if (!TextUtils.isEmpty(unlockInfo.adUnlockMsg)) {
                                                    "看广告${unlockInfo.adUnlockMsg}"
                                                } else {
                                                    "去解锁"
                                                }
                                            } else if (!unlockTypes.contains(3) && !TextUtils.isEmpty(
                                                    unlockInfo.payUnlockMsg
                                                )
                                            ) {
                                                unlockInfo.payUnlockMsg
                                            } else {
                                                "去解锁"
                                            }
                                            unlockAdView.setUnlockText(unlockText)
                                            // The unlock card ad is loaded each time a locked
                                            // episode becomes the current row.
                                            unlockAdView.loadAd(ADCode.NATIVE_UNLOCK_CARD)
                                        }
                                    } else {
                                        playerInstance.prepare()
                                        playerInstance.play()
                                    }
                                    // Remembered so that later idle events on this same row skip
                                    // setup and only resume a paused player, unless lockType is 1.
                                    playingPosition = itemPos
                                } else if (itemData.lockType == 1) { // lockType 为 1 时不继续播放
                                    // ignore
                                } else if (playerInstance != null && !playerInstance.isPlaying) {
                                    // 自动播放
                                    val stateCallback = playStateCallback
                                    // Resumes a paused current row each time an idle event lands
                                    // on it again, through the owner when one is set.
                                    if (stateCallback != null) {
                                        stateCallback.onPlayRequested(itemPlayerView)
                                    } else {
                                        playerInstance.prepare()
                                        playerInstance.play()
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure here is only logged, so that row simply does not start.
                    e.printStackTrace()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 空闲状态下发生滚动时, 手动触发一次滚动停止处理
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)
                }
            }
        })

        return itemView
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = getItem(position)
        val itemView = holder.itemView
        // The row's tag holds its Episodes, which ItemPlayerListener.refreshUnlockState reads
        // back.
        itemView.tag = itemData

        val playerView = holder.findView(R.id.player) as StyledPlayerView
        playerView.tag = position

        // The controller is shown at bind time, and with auto-show and hide-on-touch off and a
        // timeout of Int.MAX_VALUE ms it stays on screen instead of hiding after a delay.
        playerView.showController()
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        playerView.controllerAutoShow = false
        playerView.controllerHideOnTouch = false
        playerView.controllerShowTimeoutMs = Int.MAX_VALUE

        // 点击播放/暂停
        playerView.setOnClickListener { v: View -> togglePlayback(v) }

        // 初始化播放器
        val context: Context = itemView.context
        // A new player is built on every bind, releasing one already set on this view, as a row
        // can be bound again without being detached.
        playerView.player?.release()
        val instance = ExoPlayer.Builder(context).build()
        val mediaItem = MediaItem.fromUri(Uri.parse(itemData.url))
        instance.setMediaItem(mediaItem)
        // There is no prepare or play here: the player stays idle until the scroll handler, a tap
        // or the owner starts it.
        instance.addListener(ItemPlayerListener(itemView, playStateCallback))
        playerView.player = instance


        // 播放器背景
        val ivCover = holder.findImageView(R.id.iv_cover)
        // Cancels an animation left on this recycled view from its previous row.
        ivCover.clearAnimation()
        // An empty cover hides the image instead of loading it, so no stale cover from a recycled
        // row stays visible.
        if (TextUtils.isEmpty(itemData.cover)) {
            ivCover.hide()
        } else {
            ivCover.show()
            val cover: String = itemData.cover
            ivCover.load(cover)
        }

        // 播放控制键
        val ivPlay = holder.findImageView(R.id.btn_play)
        // Stops the play button's scale animation left from a previous binding of this view.
        ivPlay.clearAnimation()

        // 解锁
        val unlockAdView = holder.findView(R.id.v_unlock) as UnlockAdView
        // A tap on unlock becomes a tap on the player view, which togglePlayback handles.
        unlockAdView.setOnUnlockActionCallback(UnlockClickCallback(playerView))

        // 已锁定, 需要解锁
        if (itemData.isLock) {
            ivPlay.hide()
            unlockAdView.show()
        } else {
            unlockAdView.hide()
            ivPlay.show()
        }

    }

    override fun onViewDetachedFromWindow(v: View) {
        try {
            val itemPlayerView = v.findViewById<StyledPlayerView>(R.id.player)
            // Stop and release free the player; clearing the reference tells the scroll handler
            // this row needs a new one.
            if (itemPlayerView != null) {
                val itemPlayer = itemPlayerView.player
                itemPlayer?.stop()
                itemPlayer?.release()
                itemPlayerView.player = null
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * 点击播放/暂停
     */
    private fun togglePlayback(v: View) {
        // The click listener is only set on the StyledPlayerView, so this cast holds.
        val playerView: StyledPlayerView = v as StyledPlayerView

        // 控制外层
        val player = playerView.player
        if (player != null) {
            // A tap on a playing video pauses it and may bring up the pause ad. A tap on a paused
            // video asks to play, through the callback when one is set.
            if (player.isPlaying) {
                player.pause()
                checkShowPauseAd(playerView)
            } else {
                val stateCallback = playStateCallback
                if (stateCallback != null) {
                    stateCallback.onPlayRequested(playerView)
                } else {
                    player.prepare()
                    player.play()
                }
            }
        }
    }

    /**
     * Loads the pause interstitial only when ads are enabled and the view sits in an Activity that
     * is not destroyed. The player is read once, at the time of the pause, and both ad callbacks
     * check that it is still paused.
     */
    fun checkShowPauseAd(playerView: StyledPlayerView) {
        val context = playerView.context
        if (isAdEnabled() && context is Activity) {
            val activity = context
            if (!activity.isDestroyed) {
                val player = playerView.player
                InsertAdLoader.getInstance().loadAd(
                    activity,
                    ADCode.INSERT_DRAMA_PAUSE.code,
                    object : InsertAdLoader.InsertADEventCallback(context, false) {

                        override fun onStatusChanged(status: Status) {
                            super.onStatusChanged(status)
                            if (status == Status.CLOSED) {
                                if (player != null && !player.isPlaying) {
                                    // Closing the ad taps the centre of the still-paused player
                                    // view, so togglePlayback resumes it; a 1080×1920 view is
                                    // tapped at (540, 960).
                                    val cx = playerView.measuredWidth / 2
                                    val cy = playerView.measuredHeight / 2
                                    simulateClick(playerView, cx, cy)
                                }
                            }
                        }

                        override fun onLoaded(interstitialAd: InterstitialAd) {
                            super.onLoaded(interstitialAd)
                            // If the user resumed before the ad arrived, the ad is not shown but
                            // handed to InsertAdLoader.cacheAd.
                            if (player != null && !player.isPlaying) {
                                interstitialAd.show()
                            } else {
                                val insertAdLoader = InsertAdLoader.getInstance()
                                insertAdLoader.cacheAd(mContext, interstitialAd, 0)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Replaces any earlier callback; listeners built before keep the old one.
     */
    open fun setPlayStateCallback(playStateChangedCallback: PlayStateCallback) {
        this@EpisodesPageAdapter.playStateCallback = playStateChangedCallback
    }

    /**
     * Lets the owner take over starting playback, follow play/pause changes and decide what
     * happens when an episode ends.
     */
    interface PlayStateCallback {
        fun onPlayRequested(playerView: StyledPlayerView)

        fun onPlayStateChanged(isPlaying: Boolean, playerView: StyledPlayerView)

        /**
         * Returning false when an episode ends makes the list move to the next row; returning true
         * leaves the ended player as it is.
         */
        fun canContinuePlay(): Boolean
        /**
         * Called when the last row ends, or when moving to the next row fails.
         */
        fun onPlaybackCompleted()
    }

    /**
     * 视频播放状态变化
     */
    class ItemPlayerListener(
        private val mItem: View,
        private val mPlayContinueCallback: PlayStateCallback?,
    ) : Player.Listener {

        /**
         * Child views are looked up once from the row, so the listener stays tied to the row it
         * was built for.
         */
        private val playerView: StyledPlayerView
        private val coverView: ImageView
        private val playButton: ImageView
        private val unlockView: UnlockAdView
        private val loadingLayout: DPDmtLoadingLayout
        private val errorView: DPErrorView

        init {
            this@ItemPlayerListener.playerView = mItem.findViewById(R.id.player)
            coverView = mItem.findViewById(R.id.iv_cover)
            playButton = mItem.findViewById(R.id.btn_play)
            unlockView = mItem.findViewById(R.id.v_unlock)
            loadingLayout = mItem.findViewById(R.id.layout_loading)
            errorView = mItem.findViewById(R.id.layout_error)
        }

        /**
         * Playing hides every overlay. Pausing shows the play button with a pop that scales it
         * from 1.5x down to 1x about its centre over 150 ms, unless the loading view is showing.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            playButton.clearAnimation()
            refreshUnlockState()
            if (isPlaying) {
                coverView.hide()
                playButton.hide()
                unlockView.hide()
                loadingLayout.hide()
                errorView.hide()
            } else if (!loadingLayout.isShowing()) {
                playButton.show()
                val animation = ScaleAnimation(
                    1.5f,
                    1.0f,
                    1.5f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                animation.setFillAfter(true)
                animation.setDuration(150)
                animation.setInterpolator(AccelerateInterpolator())
                playButton.startAnimation(animation)
            }
            // The owner hears every play/pause change, after the overlays are updated.
            mPlayContinueCallback?.onPlayStateChanged(isPlaying, playerView)
        }

        // 状态变化时调用
        override fun onPlaybackStateChanged(@Player.State state: Int) {
            when (state) {
                // Ready clears the loading view, re-checks the lock and brings back the play
                // button.
                Player.STATE_READY -> {
                    refreshUnlockState()
                    loadingLayout.hide()
                    playButton.show()
                }

                Player.STATE_BUFFERING -> {
                    playButton.clearAnimation()
                    playButton.hide() // 加载中隐藏控制按钮
                    loadingLayout.show()
                }

                // This only acts when a callback exists and refuses to continue: the list scrolls
                // to the next row, or onPlaybackCompleted fires on the last one. With 10 rows and
                // first visible index 4 it scrolls to 5; at index 9 it completes.
                Player.STATE_ENDED -> {
                    try {
                        if (mPlayContinueCallback != null && !mPlayContinueCallback.canContinuePlay()) {
                            // This throws if the row is detached and has no parent; the catch then
                            // reports completion.
                            val recyclerView = mItem.parent as RecyclerView
                            val playerRecycler = recyclerView.layoutManager as LinearLayoutManager
                            val index: Int = playerRecycler.findFirstVisibleItemPosition()
                            if (index < playerRecycler.itemCount - 1) {
                                recyclerView.smoothScrollToPosition(index + 1)
                            } else {
                                mPlayContinueCallback.onPlaybackCompleted()
                            }
                        }
                    } catch (_: Throwable) {
                        mPlayContinueCallback?.onPlaybackCompleted()
                    }
                }

                Player.STATE_IDLE -> {}
                else -> {}
            }
        }

        // 播放错误
        override fun onPlayerError(error: PlaybackException) {
            // A new retry listener is set on each error; retrying starts playback again the same
            // way a tap does.
            errorView.show()
            errorView.setRetryListener { v: View -> this.onRetryClick(v) }
        }

        private fun onRetryClick(v: View) {
            var context:Context=v.context
            // Without a network the retry stops after the v_2.a call, and nothing is restarted.
            if (!isNetworkAvailable(context)) {

                v_2.a(v.context, "网络异常，请检查网络")
                return
            }

            // This uses the same start path as a tap: through the owner when present, or else
            // prepare and play the row's current player.
            if (mPlayContinueCallback != null) {
                mPlayContinueCallback.onPlayRequested(playerView)
            } else {
                val itemPlayer = playerView.player
                if (itemPlayer != null) {
                    itemPlayer.prepare()
                    itemPlayer.play()
                }
            }
        }

        /**
         * 检查解锁状态
         */
        fun refreshUnlockState() {
            try {
                // Reads the Episodes stored on the row by bindItemView. If the tag is missing or
                // of another type, the cast fails and the unlock view is left as it is.
                val videoData = mItem.tag as Episodes
                if (videoData.isLock) {
                    unlockView.show()
                } else {
                    unlockView.hide()
                }
            } catch (_: Throwable) {
            }
        }
    }
}
