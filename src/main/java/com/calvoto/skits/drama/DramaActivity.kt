/*
 * Runs the drama playback screen. It resolves a drama from the intent ids, builds a presenter and
 * a player fragment, and then reacts to player callbacks to record watch time, gate locked
 * episodes and show ads or VIP offers. A locked episode goes from isLocked to showUnlockDialog,
 * which either opens UnlockDialog or goes straight to loadRewardAd; a failed reward load falls
 * back to showInsertAd. Many callbacks mutate episodes, episodeIndex, episodeId and
 * pendingEpisodeIndex, and the insertEnabled and playbackAllowed flags together decide whether a
 * pause interstitial may appear. Per-weekday preference counters drive the VIP pop offers.
 */
package com.calvoto.skits.drama

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import stats.EventBuilder
import com.calvoto.ad.ADCode
import com.calvoto.ad.loader.InsertAdLoader
import com.calvoto.ad.loader.NativeAdCache
import com.calvoto.ad.loader.RewardAdLoader
import com.calvoto.ad.loader.StrategyConfig
import com.calvoto.skits.App
import com.calvoto.skits.R
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.Drama
import com.calvoto.skits.data.Episodes
import com.calvoto.skits.data.PayPackage
import com.calvoto.skits.databinding.ActivityDramaBinding
import com.calvoto.skits.vip.VipActivity
import com.calvoto.skits.widget.UnlockAdView
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindActivity
import com.calvoto.wheel.utils.ScreenUtils
import com.calvoto.wheel.utils.StatusBarUtils
import com.calvoto.wheel.utils.ToastUtils
import com.calvoto.wheel.utils.ViewVisibility
import com.bytedance.sdk.dp.core.business.view.like.DPLikeButton
import com.bytedance.sdk.dp.core.business.view.like.b_2
import com.syvaren.sdk.InterstitialAd
import com.syvaren.sdk.RewardAd
import com.syvaren.sdk.Status
import event.AdPlacement
import dialog.LoadingDialog
import app.dialog2.EpisodeSelectDialog
import app.dialog2.RedPacketDialog
import app.dialog2.UnlockDialog
import app.dialog2.UnlockDialog2
import java.lang.reflect.ParameterizedType
import java.util.Calendar
import java.util.Locale
import network.NetworkUtils
import app.drama.DramaListPresenter
import app.drama.DramaListView
import app.drama.DramaPlayer
import app.drama.DramaPlayerCallback
import app.drama.createPlayer
import app.reporting.ChannelConfig
import ads.AdManager
import share.ui.ShareDialog
import app.session.TextViewHelper
import app.session.getPrefs
import app.session.isAdSwitchOn
import app.session.isLoggedIn
import app.session.isVip
import app.session.putValue
import app.session.removeValue
import app.session.withUserId

/**
 * Acts as the view for DramaListPresenter, as an AdManager listener, as the like-button listener,
 * and as the callback for the episode dialog, the unlock dialog and the player, so most state
 * changes arrive through these overrides.
 */
class DramaActivity : ViewBindActivity<ActivityDramaBinding>(), DramaListView, AdManager.PlayerListener, b_2, EpisodeSelectDialog.OnEpisodeClickListener, UnlockDialog.UnlockActionCallback, DramaPlayerCallback {
    private lateinit var mPresenter: DramaListPresenter
    private var currentDrama: Drama? = null
    var playerController: DramaPlayer? = null
    var episodes: MutableList<Episodes> = ArrayList<Episodes>()
    /**
     * Comes from the "pageSource" extra and is only copied into analytics events.
     */
    private var pageSource: String? = ""
    var dramaId: Int = 0
    var partnerId: Int = 0
    var episodeId: Int = 0
    /**
     * The current episode as a 1-based number; player callbacks pass 0-based indexes and convert
     * with +1 or -1.
     */
    var episodeIndex: Int = 1
    /**
     * Also 1-based. A value of 0 or less means nothing is pending; refreshDramaViews uses a
     * positive value ahead of episodeIndex when picking episodeId.
     */
    private var pendingEpisodeIndex: Int = -1 //待播放的剧集!!!
    /**
     * Set by showUnlockDialog from the unlock info and passed on with every purchase or unlock
     * request for that episode.
     */
    private var unlockBaseCfg = 0
    private var unlockDialog: UnlockDialog? = null
    /**
     * Counts how many times UnlockDialog2 has offered another reward ad in this activity; it is
     * never reset here, so the offer stops once the configured repeat count is reached.
     */
    private var rewardRepeatCount = 0
    /**
     * Counts failed fallback interstitial loads; it is reset when an episode finishes or a reward
     * ad loads.
     */
    private var insertFailCount = 0
    /**
     * The VIP package last shown in UnlockDialog, which onVipPay uses to build the order.
     */
    private var selectedVipPackage: PayPackage? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Gate for the pause interstitial. It is cleared by back navigation, episode changes and lock
     * checks, and set again only when an episode finishes.
     */
    private var insertEnabled: Boolean = true
    /**
     * Becomes true only when onProgress reports a pause (type 2), so with insertEnabled it limits
     * the pause ad to real pauses.
     */
    private var playbackAllowed: Boolean = true
    /**
     * The last player position reported to trackWatchDuration, or 0 after an episode change, so
     * the next duration is measured from that point.
     */
    private var lastWatchTimestamp: Long = 0
    /**
     * Set when openVipPage had to send the user to log in, so that the loginDone event can reopen
     * the VIP page.
     */
    private var pendingLoginJump = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and keeps the window out of non-secure displays while
        // playback runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        StatusBarUtils.setFullScreen(this, false)
        // With no intent there are no drama ids to read, so the page closes before anything is set
        // up.
        if (intent == null) {
            finish()
            return
        } else {
            // The presenter class is the type argument of the view interface
            val type = DramaListView::class.java.getGenericInterfaces().get(0) as ParameterizedType
            @Suppress("UNCHECKED_CAST")
            val presenter = (type.getActualTypeArguments().get(0) as Class<DramaListPresenter>).newInstance()
            // attachView comes before bind so that the presenter has its view before this activity
            // stores it as mPresenter.
            presenter.attachView(this)
            bind(presenter)
        }
        // Registration here pairs with removeListener in onDestroy; onPlayerEvent receives the
        // scheduled refresh events in between.
        AdManager.getInstance().addListener(this)
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The back gesture turns the pause ad off before opening the retain fragment, just
                // as the back button does.
                insertEnabled = false
                val dramaType = currentDrama?.type
                DramaRetainFragment.open(this@DramaActivity, dramaType?:"")
            }
        })
        mRoot.btnBack.setOnClickListener(this::onBackButtonClick)
        mRoot.tvEpisodes.setOnClickListener(this::onEpisodesButtonClick)
        mRoot.btnFreeAd.setOnClickListener(this::onFreeAdButtonClick)
        mRoot.btnLike.setOnLikeListener(this)
        mRoot.btnShare.setOnClickListener(this::onShareButtonClick)
        mRoot.vUnlock.setOnUnlockActionCallback(object : UnlockAdView.OnUnlockActionCallback {
            override fun onUnlockClick() {
                // Checks the current episode, with its 1-based number converted to a 0-based
                // position and clamped at 0.
                this@DramaActivity.isLocked(0.coerceAtLeast(episodeIndex - 1))
            }
        })
        mRoot.btnSelect.setOnClickListener(this::onSelectButtonClick)
        pageSource = intent.getStringExtra("pageSource")
        dramaId = intent.getIntExtra("dramaId", 0)
        partnerId = intent.getIntExtra("partnerId", 0)
        episodeIndex = intent.getIntExtra("sort", 1)
        // At least one of the two ids must be positive to find or play a drama.
        if (dramaId <= 0 && partnerId <= 0) {
            finish()
            return
        }
        // The presenter may return a drama whose stored ids replace the intent values, so later
        // requests use the drama's own ids.
        currentDrama = mPresenter.findDrama(dramaId, partnerId)
        if (currentDrama != null) {
            dramaId = currentDrama!!.id
            partnerId = currentDrama!!.partnerId
        }
        refreshDramaViews()
        // Drama content with no partner (partnerId 0) uses the default player; any partner content
        // uses createPlayer(1).
        playerController = if (partnerId == 0) createPlayer() else createPlayer(1)
        playerController?.setCallback(this)
        val fragment = playerController?.createDetailFragment(dramaId, episodeIndex, partnerId)
        // Without a detail fragment nothing can play, so the page closes.
        if (fragment == null) {
            finish()
            return
        }
        Router.fragments(this, R.id.fragment_container).replace(fragment, null)
        loadingDialog = LoadingDialog(this)
        // The episode list arrives later through appendEpisodes, or through onRefresh when it is
        // empty.
        mPresenter.loadEpisodes(dramaId)
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The previous day
        // therefore wraps, so Sunday (1) maps to 7 and Tuesday (3) maps to 2. The per-day counters
        // are keyed by weekday, so clearing yesterday's keys lets the same key start from zero
        // again a week later.
        val dow = calendar[Calendar.DAY_OF_WEEK]
        // Clear the counters of the previous day of week
        removeValue(this, "pop_vip_count_" + (if (dow == 1) 7 else (dow - 1)))
        removeValue(this, "watch_duration_" + (if (dow == 1) 7 else (dow - 1)))
        // Starts the periodic dramaPage refresh; onPause and onResume pause and resume it, and
        // each tick reaches onPlayerEvent, which preloads the native ad.
        AdManager.getInstance().scheduleRefresh(AdPlacement.dramaPage, StrategyConfig.getInstance().preloadInterval.toLong(), true)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        if (unlockDialog != null) {
            unlockDialog!!.dismiss()
            unlockDialog = null
        }
        lastWatchTimestamp = 0
        // Clears the global drama id that refreshDramaViews sets, so it does not outlive this
        // page.
        ChannelConfig.dramaId = ""
        val adManager = AdManager.getInstance()
        // Cancels any unlock refresh that onProgress scheduled, so it cannot fire after the page
        // is gone.
        adManager.unregister(AdPlacement.rewardUnlock)
        adManager.removeListener(this)
    }

    override fun onPause() {
        super.onPause()
        mRoot.layoutAd.pause()
        AdManager.getInstance().pause(AdPlacement.dramaPage)
    }

    override fun onResume() {
        super.onResume()
        reportModuleExposure("播放页", "进入剧")
        // The entry interstitial loads only when ads are on and the ad SDK has been initialised.
        if (isAdSwitchOn()) {
            mRoot.layoutAd.show()
            if (App.adsInitialized) {
                InsertAdLoader.getInstance().load(this, ADCode.INSERT_DRAMA_ENTER.code)
            }
            AdManager.getInstance().resume(AdPlacement.dramaPage)
        } else {
            mRoot.layoutAd.hide()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isAdSwitchOn()) {
            // Preloads run on every start, so the unlock banner and pause and exit interstitials
            // are ready before they are needed.
            mRoot.layoutAd.loadAd(ADCode.NATIVE_DRAMA)
            NativeAdCache.getInstance().preload(this, ADCode.NATIVE_UNLOCK_BANNER.code)
            InsertAdLoader.getInstance().preload(this, ADCode.INSERT_DRAMA_PAUSE.code)
            InsertAdLoader.getInstance().preload(this, ADCode.INSERT_DRAMA_EXIT.code)
        }
    }

    override fun bind(presenter: DramaListPresenter) {
        mPresenter = presenter
    }

    override fun onAdResult(isSuccess: Boolean) {
        loadRewardAd(isSuccess)
    }

    override fun onVipPay(payWay: String, amount: Float) {
        val pack = selectedVipPackage
        if (pack != null) {
            // The order type 1 with the package id marks a VIP purchase, unlike the type 3
            // per-episode order in onBuy.
            mPresenter.createOrder(this, dramaId, episodeId, episodeIndex, payWay, pack.price, pack.description, 1, pack.id)
            loadingDialog?.show()
        } else {
            showMessage(1, "暂时无法开通")
        }
        // Remembers the episode being paid for, so that refreshDramaViews can target it after the
        // purchase.
        pendingEpisodeIndex = episodeIndex
    }

    override fun onBuy(payWay: String, amount: Float) {
        if (amount > 0) {
            // A positive amount buys this episode as order type 3 and carries unlockBaseCfg from
            // the last unlock dialog.
            mPresenter.createOrder(this, dramaId, episodeId, episodeIndex, payWay, amount, "剧集解锁", 3, 0, unlockBaseCfg)
            loadingDialog?.show()
        } else {
            showMessage(0, "暂时无法购买")
        }
        pendingEpisodeIndex = episodeIndex
    }

    override fun onEpisodeSelected(episode: Episodes, index: Int) {
        insertEnabled = false
        // Playback is handed to the player; onEpisodeSelected(index) then updates the labels and
        // ids once the player switches.
        playerController?.play(false, index)
    }

    /**
     * Marks the drama liked, saves the choice under a user-scoped key of drama id and partner id,
     * and sends a like event.
     */
    override fun b(btn: DPLikeButton?) {
        if (currentDrama != null) {
            currentDrama!!.liked = true
        }
        putValue(this, withUserId("drama_likes") + "_" + dramaId + "_" + partnerId, true)
        EventBuilder.start("chase_dramas_slyd")
            .param("drama_id", dramaId)
            .param("drama_name", "" + currentDrama?.title)
            .param("drama_source", if (partnerId == 0) 0 else 1)
            .param("episode_id", episodeId)
            .param("episode_index", episodeIndex)
            .param("page_source", pageSource?:"")
            .send()
    }

    /**
     * Saves the unliked state under the same key that b and refreshDramaViews use.
     */
    override fun c(btn: DPLikeButton?) {
        if (currentDrama != null) {
            currentDrama!!.liked = false
        }
        putValue(this, withUserId("drama_likes") + "_" + dramaId + "_" + partnerId, false)
    }

    /**
     * Always returns false.
     */
    override fun a(btn: DPLikeButton?): Boolean {
        return false
    }

    // type 1: episode finished, 2: paused, other: exit
    override fun onProgress(type: Int, index: Int, duration: Long, current: Long) {
        // Because playbackAllowed takes this value, it is true only after a pause; a finish or
        // exit clears it, which also blocks the pause ad in the branch below.
        val paused = type == 2
        playbackAllowed = paused
        if (type == 1) {
            ViewVisibility.hide(mRoot.vUnlock)
            insertFailCount = 0
            val key = withUserId("drama_episodes") + "_" + dramaId + "_" + partnerId
            // `index` is the 0-based index of the finished episode. The stored and saved value
            // is the next one, so finishing index 2 saves 3.
            val next = index + 1
            putValue(this, key, next)
            mPresenter.saveWatchProgress(next, dramaId, partnerId)
            try {
                // episodes[next] throws when the finished episode was the last one; the empty
                // catch turns that into "nothing to schedule".
                if (episodes[next].isLock) {
                    // Schedules the reward-ad preload 30 units before the episode end, clamped at
                    // 0. For example, duration 120 and current 50 give 40, which becomes 40000
                    // after the multiplication.
                    val delay = 0L.coerceAtLeast(duration - 30 - current)
                    AdManager.getInstance().scheduleRefresh(AdPlacement.rewardUnlock, delay * 1000, false)
                }
            } catch (_: Throwable) {
            }
            // Re-arms the pause interstitial for the next episode.
            insertEnabled = true
        } else {
            val action = if (paused) "pause" else "exit"
            trackWatchDuration(action, duration, current)
            // The ad shows only on a pause (type 2) and only while insertEnabled is still set.
            if (playbackAllowed && insertEnabled) {
                showPauseInsertAd()
            }
        }
    }

    override fun onDramaChanged(drama: Drama?) {
        if (drama != null) {
            dramaId = drama.id
            partnerId = drama.partnerId
            episodeIndex = 1
            currentDrama = drama
            refreshDramaViews()
            // A new drama resets the counter to episode 1, refreshes labels and ids, and reloads
            // the episode list for the new id.
            mPresenter.loadEpisodes(dramaId)
        }
    }

    override fun onEpisodeSelected(index: Int) {
        // The index comes from the player and can run past a list not yet loaded for a new drama.
        if (index in episodes.indices) {
            val episode = episodes[index]
            val unlockInfo = episode.unlockInfo
            val extAdvPoints = unlockInfo?.extAdvPoints
            // extAdvPoints holds 1-based episode numbers, hence index + 1; for example, index 4
            // matches point 5. A match loads the value interstitial instead of checking for a VIP
            // pop.
            if (isAdSwitchOn() && extAdvPoints != null && extAdvPoints.contains((index + 1))) {
                InsertAdLoader.getInstance().load(this, ADCode.INSERT_VALUE.code)
            } else {
                checkPopRedEnvelope()
            }
            // episodeId changes only when the index is inside the loaded list, so it can keep the
            // previous episode's id until the list arrives.
            episodeId = episode.id
        }
        episodeIndex = (index + 1)
        // The label always follows the player's index, even when the list is not loaded yet.
        mRoot.tvEpisodes.setText(String.format(Locale.getDefault(), "第%d集", episodeIndex))
        playbackAllowed = false
        insertEnabled = false
        // The players report positions within the episode, so a new one starts from zero.
        lastWatchTimestamp = 0
    }

    /**
     * Returns false for VIP users and while the episode list is empty; otherwise it returns the
     * episode's isLock flag.
     */
    override fun isLocked(position: Int): Boolean {
        if (!isVip() && !episodes.isEmpty()) {
            insertEnabled = false
            val episode = episodes[position]
            val unlockInfo = episode.unlockInfo
            // Only lockType 1 opens the unlock flow and shows the unlock card; the returned isLock
            // value is separate from lockType.
            if (episode.lockType == 1) {
                episodeId = episode.id
                // Stores the 1-based number of the episode being unlocked.
                pendingEpisodeIndex = position + 1
                try {
                    if (!isAdSwitchOn(false)) {
                        // With ads off, both non-ad options 2 and 3 are enabled and the pay amount
                        // is set to 3.99, so showUnlockDialog opens the dialog rather than the
                        // reward ad.
                        unlockInfo?.supportUnlockType = intArrayOf(2, 3)
                        unlockInfo?.payUnlockAmount = 3.99f
                    }
                    showUnlockDialog(episode)
                } catch (_: Throwable) {
                    // Anything showUnlockDialog throws, including from its non-null assertions on
                    // the unlock info, falls back to the reward-ad unlock.
                    loadRewardAd(true)
                }
                val adMsg = episode.unlockInfo?.adUnlockMsg
                ViewVisibility.show(mRoot.vUnlock)
                mRoot.vUnlock.loadAd(ADCode.NATIVE_UNLOCK_CARD)
                // When no ad message is configured, the card shows the generic unlock text;
                // otherwise the ad message follows the watch-video prefix.
                mRoot.vUnlock.setUnlockText(if (TextUtils.isEmpty(adMsg)) "去解锁" else ("看视频" + adMsg))
            } else {
                ViewVisibility.hide(mRoot.vUnlock)
            }
            return episode.isLock
        }
        return false
    }

    override fun onPlayerEvent(eventType: Int, data: Any?) {
        if (eventType == AdPlacement.rewardUnlock) {
            // This is the delayed event scheduled in onProgress, so the reward ad is ready near
            // the end of the episode before a locked one.
            RewardAdLoader.getInstance().preload(this, ADCode.REWARD_UNLOCK.code)
        } else if (eventType == AdPlacement.payDone) {
            showMessage(1, "支付成功")
        } else if (eventType == AdPlacement.loginDone) {
            // Reopens the VIP page only when openVipPage sent the user to log in.
            if (pendingLoginJump) {
                openVipPage()
            }
        } else if (eventType == AdPlacement.dramaPage && isAdSwitchOn()) {
            NativeAdCache.getInstance().preload(this, ADCode.NATIVE_DRAMA.code)
        }
    }

    override fun showError(code: Int, errorMsg: String?) {
        super.showError(code, errorMsg)
        if (errorMsg != null) {
            ToastUtils.show(this, errorMsg)
        }
        loadingDialog?.cancel()
    }

    override fun showMessage(type: Int, message: String?) {
        val msg = message ?: ""
        super.showMessage(type, msg)
        loadingDialog?.cancel()
        ToastUtils.show(this, msg)
        // Success is detected by the message text; it hides the unlock card, resumes play and
        // reloads episodes so that the lock flags refresh.
        if (msg.contains("支付成功")) {
            val vUnlock = mRoot.vUnlock
            ViewVisibility.hide(vUnlock)
            playerController?.play()
            mPresenter.loadEpisodes(dramaId)
            sendUnlockEvent(1, 1, msg)
        } else {
            // Any other message counts as an unlock failure and drops the pending episode.
            this.pendingEpisodeIndex = 0
            sendUnlockEvent(1, 2, msg)
        }
    }

    override fun appendEpisodes(episodesList: List<Episodes>) {
        super.appendEpisodes(episodesList)
        // The old list is cleared and then replaced by a new copy, so lists handed out earlier,
        // such as to the select dialog, are emptied as well.
        episodes.clear()
        episodes = episodesList.toMutableList()
        if (!episodes.isEmpty()) {
            ViewVisibility.show(mRoot.btnSelect)
            // When no episode id is known yet, the first episode's id is used.
            if (episodeId <= 0) {
                val episode = episodes[0]
                episodeId = episode.id
            }
        }
        ViewVisibility.show(mRoot.btnSelect)
    }

    override fun onRefresh() {
        super.onRefresh()
        // With a known drama id this path ends the page with a toast; otherwise it only hides the
        // select button.
        if (dramaId > 0) {
            ToastUtils.show(this, "抱歉！该剧暂无剧集，换个剧看看。")
            finish()
        } else {
            ViewVisibility.hide(mRoot.btnSelect)
        }
    }

    /**
     * The adType and unlockStatus codes come from the callers, such as 0 for ad and 1 for pay, and
     * 1 success, 2 failure, 0 abandoned. The optional fields are added only when they are
     * non-empty, positive or different from -1.
     */
    private fun sendUnlockEvent(
        adType: Int,
        unlockStatus: Int,
        failReason: String = "",
        watchDuration: Int = 0,
        adDuration: Int = 0,
        completed: Int = -1
    ) {
        val event = EventBuilder.start("episode_unlock_slyd")
            .param("drama_id", dramaId)
            .param("drama_name", "" + currentDrama?.title)
            .param("drama_source", 1)
            .param("episode_id", episodeId)
            .param("episode_index", episodeIndex)
            .param("page_source", pageSource ?: "")
            .param("unlock_type", adType)
            .param("unlock_status", unlockStatus)
        if (!TextUtils.isEmpty(failReason)) {
            event.param("fail_reason", failReason)
        }
        if (watchDuration > 0) {
            event.param("watch_duration", watchDuration)
        }
        if (adDuration > 0) {
            event.param("reward_duration", adDuration)
        }
        if (completed != -1) {
            event.param("completed", completed)
        }
        event.send()
    }

    private fun trackWatchDuration(action: String, episodeDuration: Long, position: Long) {
        // Measures the time since the last reported position. For example, with last 40 and
        // position 65 the time is 25; with no last position the whole position counts, and any
        // negative result is clamped to 0.
        val time = 0L.coerceAtLeast(if (lastWatchTimestamp > 0) (position - lastWatchTimestamp) else position)
        if (time > 0) {
            EventBuilder.start("itemRead_slyd")
                .param("drama_id", dramaId)
                .param("drama_name", "" + currentDrama?.title)
                .param("drama_source", 0)
                .param("episode_id", episodeId)
                .param("episode_index", episodeIndex)
                .param("episode_action", action)
                .param("page_source", pageSource ?: "")
                .param("watch_duration", time)
                .param("episode_duration", episodeDuration)
                .send()

            // Adds the time to today's weekday counter, which checkPopRedEnvelope later compares
            // with minutes times 60, and which onCreate clears a day later.
            val dow = Calendar.getInstance()[Calendar.DAY_OF_WEEK]

            val watched = getPrefs(this).getLong("watch_duration_" + dow, 0L)
            putValue(this, "watch_duration_" + dow, watched + time)
        }
        // The stored value is the position, which the next call subtracts from its own position.
        lastWatchTimestamp = position
    }

    private fun openVipPage() {
        if (!isLoggedIn()) {
            // The page is opened only after login; the loginDone event in onPlayerEvent calls this
            // again.
            Router.from(this).navigate("/login")
            pendingLoginJump = true
            return
        }
        val intent = Intent(this, VipActivity::class.java)
        intent.putExtra("dramaId", dramaId)
        intent.putExtra("episodeId", episodeId)
        intent.putExtra("sort", episodeIndex)
        startActivity(intent)
        pendingLoginJump = false
    }

    private fun refreshDramaViews() {
        // Publishes the current id globally; onDestroy clears it.
        ChannelConfig.dramaId = dramaId.toString()
        if (currentDrama != null) {
            currentDrama!!.index = episodeIndex
            // The liked state is read from the same preference key that the like callbacks write.
            currentDrama!!.liked = getPrefs(this).getBoolean(withUserId("drama_likes") + "_" + dramaId + "_" + partnerId, false)
        }
        mRoot.tvEpisodes.setText(String.format(Locale.getDefault(), "第%d集", episodeIndex))
        mRoot.tvName.text = currentDrama?.title ?: ""
        // Without a drama object the like button falls back to the stored preference directly.
        mRoot.btnLike.setLiked(currentDrama?.liked ?: getPrefs(this).getBoolean(withUserId("drama_likes") + "_" + dramaId + "_" + partnerId, false))
        val total = currentDrama?.total ?: 0
        // The select button and its "updated to" label depend only on the drama total; a total of
        // 0 or less hides it.
        if (total > 0) {
            ViewVisibility.show(mRoot.btnSelect)
            mRoot.btnSelect.setText(String.format(Locale.getDefault(), "更新至%d集 >", total))
        } else {
            ViewVisibility.hide(mRoot.btnSelect)
            mRoot.btnSelect.setText("")
        }
        if (!episodes.isEmpty()) {
            val target: Int
            // A pending unlock takes priority. For example, with pendingEpisodeIndex 3 the id of
            // episodes[2] is used; without one, episodeIndex picks the entry, and both are clamped
            // to 0.
            if (pendingEpisodeIndex > 0) {
                target = 0.coerceAtLeast(pendingEpisodeIndex - 1)
            } else {
                target = 0.coerceAtLeast(episodeIndex - 1)
            }
            episodeId = episodes[target].id
        }
    }

    private fun showUnlockDialog(episode: Episodes) {
        val unkinfo = episode.unlockInfo
        var unlockType = 0
        var baseCfg = 0
        if (unkinfo != null) {
            // isBaseCfg is stored as an Int and later forced to 1 when neither 2 nor 3 is
            // supported.
            baseCfg = unkinfo.isBaseCfg
        }
        val vipInfo = unkinfo?.vipInfo
        if (unkinfo != null) {
            val supported = unkinfo.supportUnlockType
            // Without option 2, unlockType is 2 and the reward ad plays directly. Without only
            // option 3, unlockType is 1 and the dialog hides the ad text. When both 2 and 3 are
            // present, or no list is set, unlockType stays 0 and the dialog shows every option.
            if (supported != null) {
                if (!supported.contains(2)) {
                    unlockType = 2
                    if (!supported.contains(3)) {
                        baseCfg = 1
                    }
                } else if (!supported.contains(3)) {
                    unlockType = 1
                }
            }
        }
        // Stored for the later createOrder and unlockEpisode calls.
        this.unlockBaseCfg = baseCfg
        if (unlockType != 2) {
            // The dialog is reused across episodes and dismissed in onDestroy.
            if (unlockDialog == null) {
                unlockDialog = UnlockDialog(this)
            }
            unlockDialog!!.setCountdown(episode.unlockStimulateSecond)
                .setAdText(if (unlockType != 1) episode.unlockInfo?.adUnlockMsg ?: "" else "")
                .setPriceInfo(
                    unkinfo?.payUnlockMsg,
                    vipInfo?.description,
                    if (unkinfo?.payUnlockAmount!! > 0f) unkinfo!!.payUnlockAmount!! else 3.99f,
                    vipInfo?.price ?: 0f,
                    vipInfo?.periodDay ?: 0,
                    "" + currentDrama?.title
                )
                .setActionCallback(this)
                .show()
            // Kept so that onVipPay can order the package shown in the dialog.
            selectedVipPackage = vipInfo
        } else {
            loadRewardAd(true)
        }
    }

    private fun showInsertAd() {
        if (!isVip()) {
            // The loading dialog is not shown once the activity is destroyed.
            if (loadingDialog != null && !isDestroyed) {
                loadingDialog?.show()
            }
            InsertAdLoader.lastShowTime = 0L
            InsertAdLoader.getInstance().fetchAd(this, ADCode.INSERT_UNLOCK.code, object : InsertAdLoader.InsertADEventCallback(true) {
                override fun onLoaded(t: InterstitialAd) {
                    super.onLoaded(t)
                    loadingDialog?.cancel()
                    InsertAdLoader.getInstance().preload(this@DramaActivity, ADCode.INSERT_UNLOCK.code)
                }

                override fun onLoadFailed(code: Int, msg: String?) {
                    super.onLoadFailed(code, msg)
                    loadingDialog?.cancel()
                    val globalConfig = App.globalConfig
                    val failedCount = globalConfig?.unlock?.failedCount ?: 2
                    // Autoplay starts only after more than failedCount failures (default 2), with
                    // code 1003 excluded and the network up. With the default, the first three
                    // failures raise the count to 3 and the fourth plays.
                    if (insertFailCount > failedCount && code != 1003 && NetworkUtils.isNetworkAvailable(this@DramaActivity)) {
                        ToastUtils.show(this@DramaActivity, "抱歉，没有获取到合适的广告，已为您自动播放！")
                        val vUnlock = mRoot.vUnlock
                        ViewVisibility.hide(vUnlock)
                        playerController?.play()
                    } else {
                        ToastUtils.show(this@DramaActivity, "抱歉，没有获取到合适的广告，请稍后再试！")
                        insertFailCount++
                    }
                    // The unlock attempt ends here, whether or not playback resumed.
                    pendingEpisodeIndex = 0
                    InsertAdLoader.getInstance().preload(this@DramaActivity, ADCode.INSERT_UNLOCK.code)
                }

                override fun onStatusChanged(status: Status?) {
                    super.onStatusChanged(status)
                    loadingDialog?.cancel()
                    // Closing the interstitial counts as unlocking: the card hides and play
                    // resumes without an unlock request.
                    if (status === Status.CLOSED) {
                        val vUnlock = mRoot.vUnlock
                        ViewVisibility.hide(vUnlock)
                        playerController?.play()
                        pendingEpisodeIndex = 0
                    }
                }
            })
        }
    }

    private fun showPauseInsertAd() {
        if (isAdSwitchOn()) {
            if (!isDestroyed) {
                InsertAdLoader.getInstance().fetchAd(this, ADCode.INSERT_DRAMA_PAUSE.code, object : InsertAdLoader.InsertADEventCallback(false) {
                    override fun onLoaded(interstitialAd: InterstitialAd) {
                        super.onLoaded(interstitialAd)
                        // The load is asynchronous, so the flags are checked again; if play has
                        // moved on, the ad is cached for half the cache timeout instead of shown.
                        if (playbackAllowed && insertEnabled) {
                            interstitialAd.show()
                            InsertAdLoader.getInstance().preload(this@DramaActivity, ADCode.INSERT_DRAMA_PAUSE.code)
                            // One pause ad per finished episode; onProgress re-arms it.
                            insertEnabled = false
                        } else {
                            val timeout = StrategyConfig.getInstance().cacheTimeout
                            InsertAdLoader.getInstance().cacheAd(adInfo, interstitialAd, timeout / 2L)
                        }
                    }

                    override fun onStatusChanged(status: Status) {
                        super.onStatusChanged(status)
                        if (status === Status.CLOSED && playbackAllowed) {
                            TextViewHelper.clickAt(mRoot.layoutContainer, ScreenUtils.screenWidth() / 2, ScreenUtils.screenHeight() / 2)
                        }
                    }
                })
            }
        }
    }

    private fun loadRewardAd(adRequired: Boolean = false) {
        // A visible loading dialog means a fetch is already running, so a second call does nothing
        // until it is cancelled.
        if (!isDestroyed && loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog?.show()
            reportModuleExposure("播放页", "解锁-激励视频")
            RewardAdLoader.getInstance().fetchAd(this, ADCode.REWARD_UNLOCK.code, object : RewardAdLoader.RewardADEventCallback("") {
                private var watchStart: Long = 0
                private var watchComplete: Int = 0
                private var adDuration: Int = 0
                private var watchDuration: Int = 0
                private var applyUnlock: Boolean = false

                override fun onClosed(viewAd: Boolean) {
                    super.onClosed(viewAd)
                    // Seconds from presentation to close, reported as the watch duration.
                    watchComplete = ((System.currentTimeMillis() - watchStart) / 1000).toInt() //看到哪里了
                    if (viewAd) {
                        ViewVisibility.hide(mRoot.vUnlock)
                        val globalConfig = App.globalConfig
                        val repeatCount = globalConfig?.unlock?.repeatCount ?: 3
                        // Up to repeatCount (default 3) more reward offers per activity; after
                        // that, closing the ad just resumes play.
                        if (rewardRepeatCount < repeatCount) {
                            val dialog = UnlockDialog2(this@DramaActivity)
                            dialog.setOnDismissListener(DialogInterface.OnDismissListener {
                                // Playback resumes on dismissal only if the user did not ask for
                                // another reward ad.
                                if (!applyUnlock) {
                                    playerController?.play()
                                    applyUnlock = false
                                }
                            })
                            dialog.setActionCallback(object : UnlockDialog2.UnlockCallback {
                                override fun onClick() {
                                    loadRewardAd()
                                    applyUnlock = true
                                }
                            }).show()
                            rewardRepeatCount++
                        } else {
                            playerController?.play()
                            applyUnlock = false
                        }
                        sendUnlockEvent(0, 1, "", watchComplete, adDuration, watchDuration)
                    } else {
                        reportModuleExposure("播放页", "解锁-放弃奖励")
                        val globalConfig = App.globalConfig
                        val freeCount = globalConfig?.unlock?.freeCount ?: 1
                        val freeUsed = getPrefs(this@DramaActivity).getInt("unlock_free_count", 0)
                        // Abandoning the ad still unlocks freeCount times (default 1); the count
                        // is stored under a key that is not user-scoped and is not cleared here.
                        if (freeUsed < freeCount) {
                            mPresenter.unlockEpisode(dramaId, episodeId, pendingEpisodeIndex, unlockBaseCfg, 3)
                            ViewVisibility.hide(mRoot.vUnlock)
                            playerController?.play()
                            applyUnlock = false
                            putValue(this@DramaActivity, "unlock_free_count", freeUsed + 1)
                            ToastUtils.show(this@DramaActivity, "已为您免费解锁！")
                        }
                        sendUnlockEvent(0, 0, "", watchComplete, adDuration, watchDuration)
                    }
                    // Every close ends the pending unlock.
                    pendingEpisodeIndex = 0
                }

                override fun onRewarded() {
                    super.onRewarded()
                    // The unlock request is sent on reward, before the ad closes; adDuration
                    // records the seconds until the reward.
                    mPresenter.unlockEpisode(dramaId, episodeId, pendingEpisodeIndex, unlockBaseCfg, 3)
                    adDuration = ((System.currentTimeMillis() - watchStart) / 1000).toInt() //看了多久
                }

                override fun onLoaded(rewardAd: RewardAd) {
                    super.onLoaded(rewardAd)
                    loadingDialog?.cancel()
                    insertFailCount = 0
                }

                override fun onLoadFailed(code: Int, msg: String?) {
                    super.onLoadFailed(code, msg)
                    loadingDialog?.cancel()
                    // A failed reward load falls back to the unlock interstitial.
                    showInsertAd()
                    sendUnlockEvent(0, 2, msg?:"")
                }

                override fun onStatusChanged(status: Status) {
                    super.onStatusChanged(status)
                    loadingDialog?.cancel()
                    when (status) {
                        Status.PRESENTED, Status.VIDEO_START -> {
                            // Both presentation and video start reset the timers, so durations are
                            // measured from the later of the two.
                            watchStart = System.currentTimeMillis()
                            watchComplete = 0
                            adDuration = 0
                        }

                        // This value is later sent as the completed flag, not as a duration.
                        Status.VIDEO_COMPLETE -> watchDuration = 1
                        Status.ERROR, Status.VIDEO_ERROR, Status.CLOSED -> pendingEpisodeIndex = 0
                        else -> {
                        }
                    }
                }
            })
            // Runs after fetchAd returns; callbacks that fire later set it back to 0.
            this.pendingEpisodeIndex = episodeIndex
        }
    }

    // Offers a VIP package once the daily watch time passes a configured node (minutes)
    private fun checkPopRedEnvelope() {
        if (isVip()) {
            return
        }
        try {
            // Any parse error in the node list is swallowed by the catch, and no pop is shown.
            val vipPop = App.globalConfig?.vipPop
            val vipInfoList = currentDrama?.vipInfoList
            if (vipInfoList != null) {
                val times: MutableList<Int> = ArrayList<Int>()
                if (vipPop != null) {
                    val popTimeNodes = vipPop.popTimeNodes
                    if (popTimeNodes != null) {
                        for (t in popTimeNodes.split(",")) {
                            times.add(t.toInt())
                        }
                    }
                }
                // Field 7 is Calendar.DAY_OF_WEEK, matching the weekday keys cleared in onCreate.
                val dow = Calendar.getInstance()[7]

                var index = 0
                val popCount = getPrefs(this).getInt("pop_vip_count_" + dow, 0)
                if (popCount < times.size) {
                    val watchDuration = getPrefs(this).getLong("watch_duration_" + dow, 0L)
                    for (minutes in times) {
                        // A node pops only if today's watch time exceeds it and its position is at
                        // least the number of pops so far. For example, with nodes "5,10", 700
                        // watched and no pops yet, node 0 pops; the next check skips node 0 and
                        // pops node 1.
                        if (watchDuration > minutes * 60 && popCount <= index) {
                            // Nodes beyond the package list reuse the last package.
                            val vipInfo = vipInfoList[if (index >= vipInfoList.size) (vipInfoList.size - 1) else index]
                            if (vipInfo != null) {
                                val dialog = RedPacketDialog(this)
                                    .setVipInfo(vipInfo)
                                    .setActionCallback(object : RedPacketDialog.ActionCallback {
                                        override fun onAction() {
                                            mPresenter.createOrder(
                                                this@DramaActivity,
                                                dramaId,
                                                episodeId,
                                                episodeIndex,
                                                vipPop?.popPayWay ?: "WX_APP_PAY",
                                                vipInfo.price,
                                                vipInfo.description,
                                                1,
                                                vipInfo.id
                                            )
                                        }
                                    })
                                val vipInd = index
                                dialog.setOnDismissListener { di ->
                                    onPopDismissed(vipInd, di)
                                }
                                dialog.show()
                                putValue(this, "pop_vip_count_" + dow, popCount + 1)
                                // One pop per check, as the counter grows by one; the next node
                                // is offered on a later check.
                                break
                            }
                        }
                        index++
                    }
                }
            }
        } catch (_: Throwable) {
        }
    }

    private fun onPopDismissed(nodeIndex: Int, dialog: DialogInterface?) {
        // `nodeIndex` is the index from checkPopRedEnvelope, so only dismissal of the second
        // node's pop (index 1) starts a reward-ad load.
        if (nodeIndex == 1) {
            RewardAdLoader.getInstance().load(this, ADCode.REWARD_UNLOCK.code, object : RewardAdLoader.RewardADEventCallback("") {
            })
        }
    }

    /**
     * insertEnabled is cleared before the retain fragment opens, so no pause ad shows over it.
     */
    private fun onBackButtonClick(v: View) {
        insertEnabled = false
        val dramaType = currentDrama?.type
        DramaRetainFragment.open(this@DramaActivity, dramaType?:"")
    }

    private fun onEpisodesButtonClick(v: View) {
        mRoot.btnBack.performClick()
    }

    private fun onShareButtonClick(v: View) {
        // The share link comes from the "apk_url" preference, with a built-in default.
        val url = getPrefs(this).getString("apk_url", "https://app.example/app/appVersion/download?packageName=com.example.app")
        ShareDialog(v.context)
            .setUrl(url?:"")
            .setImageUrl(currentDrama?.cover?:"")
            .setTitle(currentDrama?.title?:"")
            .setDescription(currentDrama?.desc?:"")
            .show()
    }

    private fun onSelectButtonClick(v: View) {
        for (episode in episodes) {
            // Marks only the episode whose sort matches the current 1-based number as selected in
            // the dialog.
            episode.isSelected = episode.sort == episodeIndex
        }
        EpisodeSelectDialog(this, episodes)
            .setEpisodesClickListener(this)
            .show()
    }

    private fun onFreeAdButtonClick(v: View) {
        // Goes through openVipPage, so users who are not logged in are sent to log in first.
        openVipPage()
    }
}
