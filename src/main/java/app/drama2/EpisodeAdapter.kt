/*
 * Runs a vertical feed of episode videos with one ExoPlayer per row. bindItem gives each row an
 * idle player, a cover and a play button. A scroll listener added in createViewForType waits until
 * a single row fills the visible range. It then makes that row's player the adapter's active one,
 * stops and releases the previous one, and plays the new one if the callback allows.
 * EpisodePlayerListener mirrors each player's state onto the row's cover, play button, loading and
 * error views, reports play state to the callback, and at the end of a video scrolls to the next
 * row when auto-play is on.
 */
package app.drama2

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
import coil.Coil
import coil.request.ImageRequest
import com.calvoto.skits.R
import com.calvoto.skits.data.Episodes
import com.calvoto.wheel.utils.ViewVisibility
import com.bytedance.sdk.dp.core.business.view.DPErrorView
import com.bytedance.sdk.dp.core.business.view.loading.DPDmtLoadingLayout
import com.bytedance.sdk.dp.proguard.at.v_2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Player.STATE_BUFFERING
import com.google.android.exoplayer2.Player.STATE_ENDED
import com.google.android.exoplayer2.Player.STATE_READY
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.ui.StyledPlayerView
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.findImageView
import ui.recycler.findView
import network.NetworkUtils

open class EpisodeAdapter : BaseRecyclerAdapter<Episodes>(), View.OnAttachStateChangeListener {
    private lateinit var mParent: RecyclerView
    /**
     * The player the adapter treats as active; only the scroll listener sets it, and pausePlayer
     * and resumePlayer act on it.
     */
    private var player: Player? = null
    /**
     * Row that last became the only visible one; it starts at -1 so the first settled row, even
     * row 0, counts as new.
     */
    private var lastPosition: Int = -1
    private var playContinueCallback: PlayContinueCallback? = null

    open fun setPlayContinueCallback(callback: PlayContinueCallback) {
        this.playContinueCallback = callback
    }

    /**
     * Lets the host gate and observe playback; when no callback is set, every play request goes
     * ahead unchecked. Only isAutoPlayEnabled has no default body.
     */
    interface PlayContinueCallback {
        fun isAutoPlayEnabled(): Boolean
        fun onPlayStateChanged(isPlaying: Boolean, position: Int, duration: Long, currentPosition: Long) =
            onPlayerStateChanged(this, isPlaying, position, duration, currentPosition)
        fun onPositionReached(position: Int) = onPositionChanged(this, position)
        fun canContinuePlay(episodes: Episodes, position: Int): Boolean = canSelectEpisode(this, episodes, position)
        fun onPlaybackEnded() = onPlaybackFinished(this)
    }

    override fun createViewForType(parent: ViewGroup, viewType: Int): View {
        // Keeps the RecyclerView so the scroll listener can look up rows; the cast assumes the
        // adapter is attached to a RecyclerView.
        mParent = parent as RecyclerView
        val item = createItemView(parent, R.layout.item_video)
        item.addOnAttachStateChangeListener(this)
        mParent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Acts only when exactly one row is visible and it differs from the last row
                // handled: first=3,last=4 mid-swipe does nothing, first=4,last=4 with lastPosition
                // 3 switches to row 4, and a later event still at 4 is ignored.
                if (lastPosition != firstVisibleItemPosition &&
                    firstVisibleItemPosition == lastVisibleItemPosition
                ) {
                playContinueCallback?.onPositionReached(firstVisibleItemPosition)
                val itemView = layoutManager.findViewByPosition(firstVisibleItemPosition)
                if (itemView != null) {
                    val playerView =
                        itemView.findViewById<StyledPlayerView>(R.id.player)
                    val episode = getItem(firstVisibleItemPosition)
                    var p = playerView.player
                    // bindItem normally attaches a player already; one is built here only if the
                    // row's view has none, as after onViewDetachedFromWindow cleared it.
                    if (p == null) {
                        p = ExoPlayer.Builder(itemView.context).build()
                        p.setMediaItem(MediaItem.fromUri(Uri.parse(episode.url)))
                        p.addListener(EpisodePlayerListener(itemView, playContinueCallback))
                        playerView.setResizeMode(RESIZE_MODE_ZOOM)
                        playerView.setPlayer(p)
                    }
                    // Release the previously active player
                    player?.apply {
                        stop()
                        release()
                    }
                    // The row's player becomes the active one only after the old one is released,
                    // so at most one player is tracked here.
                    player = p
                    val callback = playContinueCallback
                    if (callback != null) {
                        // The callback may veto this episode; the player then stays attached but
                        // unprepared.
                        if (callback.canContinuePlay(episode, firstVisibleItemPosition)) {
                            p.prepare()
                            p.play()
                        }
                    } else {
                        p.prepare()
                        p.play()
                    }
                }

                    // Recorded even when the row's view is not found, so the same position is not
                    // handled again until another row settles.
                    lastPosition = firstVisibleItemPosition
                }
            }
        })
        return item
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val episode: Episodes = getItem(position)
        val itemView = holder.itemView
        // The episode is stored as the row's tag and the position on the player view, so
        // EpisodePlayerListener can read both back for callbacks and retry.
        itemView.setTag(episode)

        val playerView: StyledPlayerView = findView<StyledPlayerView>(holder, R.id.player)
        playerView.setTag(position)
        // The controller stays showing indefinitely: it does not auto show, does not hide on
        // touch, and its timeout is Int.MAX_VALUE milliseconds.
        playerView.showController()
        playerView.setResizeMode(RESIZE_MODE_ZOOM)
        playerView.setControllerAutoShow(false)
        playerView.setControllerHideOnTouch(false)
        playerView.setControllerShowTimeoutMs(Int.MAX_VALUE)
        playerView.setOnClickListener { view: View -> onPlayClick(episode, position, view) }
        // Every bind builds a new player for the row without preparing it, releasing the one the
        // view had; it stays idle until a tap or a settled scroll prepares and plays it.
        playerView.player?.release()
        // The new player has only its media item set; it stays idle until a tap or a settled
        // scroll prepares and plays it.
        val p = ExoPlayer.Builder(itemView.context).build()
        p.setMediaItem(MediaItem.fromUri(Uri.parse(episode.url)))
        p.addListener(EpisodePlayerListener(itemView, playContinueCallback))
        playerView.setPlayer(p)

        // Load cover image
        val ivCover = findImageView(holder, R.id.iv_cover)
        // Clearing first stops any animation left on a recycled row's view.
        ivCover.clearAnimation()
        if (TextUtils.isEmpty(episode.cover)) {
            ViewVisibility.hide(ivCover)
        } else {
            ViewVisibility.show(ivCover)
            Coil.imageLoader(ivCover.context)
                .enqueue(ImageRequest.Builder(ivCover.context).data(episode.cover).target(ivCover).build())
        }

        // Configure play button
        val ivPlay = findImageView(holder, R.id.btn_play)
        ivPlay.clearAnimation()
        // Locked episodes get no play button here, but EpisodePlayerListener shows it again on
        // READY regardless of lock state.
        if (episode.isLock) {
            ViewVisibility.hide(ivPlay)
        } else {
            ViewVisibility.show(ivPlay)
        }
    }

    /**
     * Toggles the tapped view's player: it pauses if playing, or else prepares and plays, subject
     * to canContinuePlay when a callback is set. The adapter's active player field is left
     * unchanged.
     */
    fun onPlayClick(episodes: Episodes, position: Int, view: View) {
        val playerView = view as StyledPlayerView
        val currentPlayer = playerView.getPlayer()
        if (currentPlayer != null) {
            if (currentPlayer.isPlaying) {
                currentPlayer.pause()
            } else {
                val callback = playContinueCallback
                if (callback != null) {
                    if (callback.canContinuePlay(episodes, position)) {
                        currentPlayer.prepare()
                        currentPlayer.play()
                    }
                } else {
                    currentPlayer.prepare()
                    currentPlayer.play()
                }
            }
        }
    }

    fun getCurrentPlayer(): Player? {
        return player
    }

    fun getPlayer() = getCurrentPlayer()

    fun pausePlayer() {
        player?.pause()
    }

    fun resumePlayer() {
        // prepare comes before play so a stopped or never-prepared player starts loading again;
        // with no active player both calls do nothing.
        player?.prepare()
        player?.play()
    }

    /**
     * Stops, releases and detaches the row's player, so a reused row gets a fresh one at the next
     * bind or settled scroll; any exception is swallowed.
     */
    override fun onViewDetachedFromWindow(v: View) {
        try {
            val playerView = v.findViewById<StyledPlayerView>(R.id.player)
            if (playerView != null) {
                playerView.player?.apply {
                    stop()
                    release()
                }
                playerView.setPlayer(null)
            }
        } catch (e: Throwable) {
            // Silently handle cleanup errors
        }
    }

    /**
     * Looks up the row's child views once at construction; mItem is the row view whose tag holds
     * the Episodes.
     */
    class EpisodePlayerListener(val mItem: View, var mPlayContinueCallback: PlayContinueCallback?) :
        Player.Listener {
        private val playerView = mItem.findViewById<StyledPlayerView>(R.id.player)
        private val coverView = mItem.findViewById<ImageView>(R.id.iv_cover)
        private val playButton = mItem.findViewById<ImageView>(R.id.btn_play)
        private val loadingLayout =
            mItem.findViewById<DPDmtLoadingLayout>(R.id.layout_loading)
        private val errorView = mItem.findViewById<DPErrorView>(R.id.layout_error)

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            playButton.clearAnimation()
            if (isPlaying) {
                ViewVisibility.hide(coverView)
                ViewVisibility.hide(playButton)
                ViewVisibility.hide(loadingLayout)
                ViewVisibility.hide(errorView)
            } else {
                // While the loading layout is visible the play button stays hidden, so a pause
                // during buffering does not bring it up.
                if (!ViewVisibility.isVisible(loadingLayout)) {
                    ViewVisibility.show(playButton)
                    // Shrinks the button from 1.5x to normal size about its centre over 150 ms and
                    // holds the final frame.
                    val scaleAnim = ScaleAnimation(
                        1.5f,
                        1f,
                        1.5f,
                        1f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    scaleAnim.setFillAfter(true)
                    scaleAnim.setDuration(150)
                    scaleAnim.setInterpolator(AccelerateInterpolator())
                    playButton.startAnimation(scaleAnim)
                }
            }
            mPlayContinueCallback?.let {
                val player = playerView.player
                // Player times are in milliseconds and are reported in whole seconds: 95,500 ms
                // becomes 95.
                val duration = if (player != null) player.duration / 1000 else 0L
                val currentPosition = if (player != null) player.currentPosition / 1000 else 0L
                it.onPlayStateChanged(
                    isPlaying,
                    playerView.getTag() as Int,
                    duration,
                    currentPosition
                )
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                STATE_READY -> {
                    ViewVisibility.hide(loadingLayout)
                    ViewVisibility.show(playButton)
                }
                STATE_BUFFERING -> {
                    playButton.clearAnimation()
                    ViewVisibility.hide(playButton)
                    ViewVisibility.show(loadingLayout)
                }
                // With auto-play on, a finished row scrolls to the next, and that scroll fires the
                // adapter's listener, which starts it. On the last row, such as first visible 9 of
                // 10 items, 9 < 9 fails and onPlaybackEnded is called instead. Any exception, such
                // as the row having no RecyclerView parent, also calls onPlaybackEnded.
                STATE_ENDED -> {
                    try {
                        mPlayContinueCallback?.let {
                            if (it.isAutoPlayEnabled()) {
                                val parent = mItem.getParent() as RecyclerView
                                val layoutManager = parent.layoutManager as LinearLayoutManager
                                val firstVisibleItemPosition =
                                    layoutManager.findFirstVisibleItemPosition()
                                if (firstVisibleItemPosition < (layoutManager.itemCount - 1)) {
                                    parent.smoothScrollToPosition(
                                        firstVisibleItemPosition + 1
                                    )
                                } else {
                                    mPlayContinueCallback?.onPlaybackEnded()
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        mPlayContinueCallback?.onPlaybackEnded()
                    }
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            ViewVisibility.show(errorView)
            // The retry listener is set again on each error; the error view stays shown until
            // playback starts.
            errorView.setRetryListener { view: View -> this.onRetryClick(view) }
        }

        private fun onRetryClick(view: View) {
            val context = view.context
            // Without a network it passes the context and a message to v_2.a and does not retry.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                v_2.a(view.context, "网络异常，请检查网络")
                return
            }
            try {
                // Reads the tags set in bindItem; if either is missing the cast throws and the
                // retry is silently dropped.
                val episodes = mItem.getTag() as Episodes
                val position = playerView.getTag() as Int
                val callback = mPlayContinueCallback
                if (callback != null) {
                    if (callback.canContinuePlay(
                            episodes,
                            position
                        )
                    ) {
                        playerView.player?.apply {
                            prepare()
                            play()
                        }
                    }
                } else {
                    playerView.player?.apply {
                        prepare()
                        play()
                    }
                }
            } catch (e: Throwable) {
                // Silently handle retry errors
            }
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        // No implementation needed
    }
}
