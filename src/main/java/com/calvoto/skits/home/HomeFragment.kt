/*
 * Runs the home feed: a vertically paged list of recommended episodes with the current episode's
 * title texts, a native ad layout, and a button that opens the drama page at the next episode. The
 * presenter is built by reflection at construction and loads the full drama list and a random
 * recommendation; showEpisodes fills the feed, and hideLoading swaps it for a tappable empty view.
 * The adapter calls canContinuePlay, which keeps the shown episode's ids and texts current and
 * blocks playback while the page is hidden or not resumed. Watch time is reported segment by
 * segment through watchStart.
 */
package com.calvoto.skits.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import stats.EventBuilder
import util.RangeUtils
import com.calvoto.ad.ADCode
import com.calvoto.skits.R
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.ClassifyDrama
import com.calvoto.skits.data.Drama
import com.calvoto.skits.data.Episodes
import com.calvoto.skits.data.UnlockConfig
import com.calvoto.skits.databinding.FragmentHomeBinding
import com.calvoto.skits.drama.DramaActivity
import com.calvoto.skits.upgrade.UpgradeFragment
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindFragment
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.hide
import com.calvoto.wheel.utils.show
import com.calvoto.wheel.utils.showShortToast
import app.drama.DramaListPresenter
import app.drama.DramaListView
import event.AdPlacement
import app.drama2.EpisodeAdapter
import mvp.BasePresenter
import app.view.PresenterBinder
import app.session.isAdSwitchOn
import app.session.needAttribution
import java.lang.reflect.ParameterizedType

class HomeFragment : ViewBindFragment<FragmentHomeBinding>(), PresenterBinder<DramaListPresenter>, DramaListView, EpisodeAdapter.PlayContinueCallback, AdManager.PlayerListener {

    private lateinit var mPresenter: DramaListPresenter
    private var feedAdapter: EpisodeAdapter? = null
    /**
     * Ensures the module exposure is reported only once per fragment instance, not on every
     * onResume.
     */
    private var reported = false

    /**
     * These describe the episode currently on screen; bindEpisode sets them, and navigation and
     * watch reports read them.
     */
    private var dramaId = 0
    private var episodeId = 0
    private var episodeSort = 1
    private var dramaName = ""
    /**
     * Position at the end of the last reported segment; 0 means the next report counts from the
     * episode start.
     */
    private var watchStart = 0L
    private var dramas: List<Drama>? = null
    private var recommendDramas: List<Drama>? = null

    private var paused = true
    /**
     * Only values above zero make autoPlayPending open a drama, and it is reset to -1 after the
     * drama page is launched.
     */
    private var pendingPlayId = -1
    /**
     * Episode number given to each drama that autoPlayPending visits; it wraps to 1 when it
     * exceeds a drama's total.
     */
    private var episodeCounter = -1

    init {
        // The presenter class is the type argument of DramaListView's first super-interface
        val type = DramaListView::class.java.genericInterfaces[0] as ParameterizedType
        val presenterClass = type.actualTypeArguments[0] as Class<*>
        val presenter = presenterClass.newInstance() as BasePresenter<DramaListView>
        presenter.attachView(this)
        setPresenter(presenter as DramaListPresenter)
        AdManager.instance.register(this)
    }

    private fun refreshAndUpgrade(v: View) {
        mPresenter.loadRandomRecommend()
        UpgradeFragment().show()
    }

    /**
     * Opens the episode after the one on screen, so while sort 3 is showing, the drama page starts
     * at sort 4.
     */
    private fun openDramaPage(v: View) {
        Router
                .with(v.context)
                .putExtra("pageSource", "首页")
                .putExtra("dramaId", dramaId)
                .putExtra("partnerId", 0)
                .putExtra("sort", episodeSort + 1)
                .start(DramaActivity::class.java)
    }

    override fun setPresenter(presenter: DramaListPresenter) {
        this.mPresenter = presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The upgrade dialog is shown on attach only when attribution is needed.
        if (needAttribution()) {
            UpgradeFragment().show()
        }
    }

    override fun onPause() {
        super.onPause()
        feedAdapter?.pausePlayer()
        mRoot.layoutAd.pause()
    }

    override fun onResume() {
        super.onResume()
        if (!reported) {
            reportModuleExposure("Home页", "首页推荐")
            reported = true
        }

        // The fragment can be resumed while hidden by a fragment transaction, so the player
        // resumes only when visible.
        if (!isHidden) {
            feedAdapter?.resumePlayer()
        }

        // The ad switch is checked on every resume, so a change to it takes effect the next time
        // the page returns.
        if (isAdSwitchOn()) {
            mRoot.layoutAd.show(ADCode.NATIVE_HOME)
        } else {
            mRoot.layoutAd.hide()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            feedAdapter?.pausePlayer()
        } else {
            feedAdapter?.resumePlayer()
        }

        if (isAdSwitchOn()) {
            // Ad pause and resume follow visibility; when the switch is off, the layout stays
            // hidden.
            if (hidden) mRoot.layoutAd.pause()
            else mRoot.layoutAd.resume()
        } else {
            mRoot.layoutAd.hide()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val player = feedAdapter?.getPlayer()
        if (player != null) {
            // Duration and position are divided by 1000 before the exit watch segment is reported.
            reportWatch("exit", player.duration / 1000, player.currentPosition / 1000)
        }

        watchStart = 0L
        // Detached here, after the final report, so later presenter results no longer reach this
        // fragment.
        mPresenter.detachView()
        AdManager.instance.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRoot.layoutEmpty.root.setBackgroundResource(R.drawable.bg_loading_gray)
        // Tapping the empty view requests a new random recommendation and shows the upgrade
        // dialog.
        mRoot.layoutEmpty.root.setOnClickListener { v -> refreshAndUpgrade(v) }

        mRoot.btnNext.setOnClickListener { v -> openDramaPage(v) }

        feedAdapter = RecyclerBuilder.from(mRoot.rvRecommend)
                .layoutManager(LinearLayoutManager(view.context, RecyclerView.VERTICAL, false))
                .adapter(EpisodeAdapter::class.java)
        PagerSnapHelper().attachToRecyclerView(mRoot.rvRecommend)

        feedAdapter?.setPlayContinueCallback(this)
        // Both results arrive through appendDramas and showRecommend, and each of them tries
        // autoPlayPending, so a pending drama can match in either list.
        mPresenter.loadAllDramas()
        mPresenter.loadRandomRecommend()
    }

    override fun onBusEvent(code: Int, data: Any?) {
        if (code == AdPlacement.pauseCode()) {
            feedAdapter?.pausePlayer()
            return
        }

        if (code == AdPlacement.resumeCode()) {
            if (!isHidden) feedAdapter?.resumePlayer()
            return
        }
    }

    override fun isAutoPlayEnabled(): Boolean {
        // Returning true also opens the drama page at the next episode, as openDramaPage does;
        // without a context, only the navigation is skipped.
        val context = context
        if (context != null) {
            Router
                    .with(context)
                    .putExtra("pageSource", "首页")
                    .putExtra("dramaId", dramaId)
                    .putExtra("partnerId", 0)
                    .putExtra("sort", episodeSort + 1)
                    .start(DramaActivity::class.java)
        }
        return true
    }

    override fun showRecommend(data: List<Drama>?) {
        super.showRecommend(data)
        this.recommendDramas = data
        autoPlayPending(data)
    }

    override fun showDramaList(data: List<Drama>) {
        super.showDramaList(data)
    }

    override fun showEpisodes(episodesList: List<Episodes>) {
        super.showEpisodes(episodesList)

        mRoot.layoutEmpty.root.hide()
        mRoot.rvRecommend.show()

        // A successful load replaces the empty view with the feed.
        feedAdapter?.setItems(episodesList)
    }

    override fun onRefresh() {
        super.onRefresh()
    }

    override fun appendDramas(dramaList: List<Drama>) {
        super.appendDramas(dramaList)
        this.dramas = dramaList
        autoPlayPending(dramaList)
    }

    override fun appendEpisodes(episodes: List<Episodes>) {
        super.appendEpisodes(episodes)
    }

    override fun showClassifies(classifies: List<ClassifyDrama>) {
        super.showClassifies(classifies)
    }

    override fun showUnlockConfig(config: UnlockConfig?) {
        super.showUnlockConfig(config)
    }

    override fun onPositionReached(position: Int) {
        super.onPositionReached(position)
    }

    override fun showError(code: Int, message: String?) {
        super.showError(code, message)
    }

    override fun showMessage(code: Int, message: String?) {
        super.showMessage(code, message)
    }

    override fun hideLoading() {
        super.hideLoading()

        mRoot.rvRecommend.hide()
        // After loading ends, the feed is hidden and the tappable empty view is shown.
        mRoot.layoutEmpty.root.show()
    }

    override fun onPlaybackEnded() {
        super.onPlaybackEnded()
        // Reaching the end of the feed only shows a short toast; no further episodes are loaded.
        showShortToast("没有更多了...")
    }

    @SuppressLint("SetTextI18n")
    private fun bindEpisode(data: Episodes?) {
        // When the data is null, the previous episode's fields and texts stay unchanged.
        if (data != null) {
            dramaId = data.dramaId
            episodeId = data.id
            episodeSort = data.sort
            dramaName = data.dramaName

            mRoot.tvSort.text = "第${data.sort}集"
            mRoot.tvDescription.text = "共${data.allNum}集 · $dramaName"
        }
    }

    private fun autoPlayPending(data: List<Drama>?) {
        // Nothing happens unless a positive pending id exists, the fragment is still attached and
        // the list is non-null.
        if (pendingPlayId > 0 && !isDetached && data != null) {
            for (drama in data) {
                // Every drama visited before the match gets its index set as well, so the drama
                // objects in the list are modified.
                if (episodeCounter > drama.total) {
                    episodeCounter = 1
                }
                drama.index = RangeUtils.clamp(1, episodeCounter)

                if (pendingPlayId == drama.id) {
                    feedAdapter?.pausePlayer()

                    // If the context is gone, the loop ends without navigating and pendingPlayId
                    // keeps its value for a later attempt.
                    val context = context?: break
                    Router.with(context)
                            .putExtra("pageSource", "投放")
                            .putExtra("dramaId", drama.id)
                            .putExtra("partnerId", drama.partnerId)
                            .putExtra("sort", drama.index)
                            .start(DramaActivity::class.java)
                    // Cleared before returning, so the same drama is not opened a second time when
                    // the other list arrives.
                    pendingPlayId = -1
                    return
                }
            }
        }
    }

    private fun reportWatch(
        action: String,
        totalDuration: Long,
        currentPosition: Long
    ) {
        // A segment runs from watchStart to currentPosition: with watchStart 30 and position 45,
        // 15 is reported; with watchStart 0, the whole position counts.
        var duration = if (watchStart > 0L) {
            currentPosition - watchStart
        } else {
            currentPosition
        }
        duration = RangeUtils.clamp(0L, duration)

        // Empty or negative segments, such as a pause right after the previous report, send no
        // event.
        if (duration > 0L) {
            EventBuilder
                    .event("itemRead_slyd")
                    .put("drama_id", dramaId)
                    .put("drama_name", dramaName)
                    .put("drama_source", 0)
                    .put("episode_id", episodeId)
                    .put("episode_index", episodeSort)
                    .put("episode_action", action)
                    .put("page_source", "首页")
                    .put("watch_duration", duration)
                    .put("episode_duration", totalDuration)
                    .send()
        }

        // The next segment starts here, so consecutive pauses never count the same time twice.
        watchStart = currentPosition
    }

    override fun onPlayStateChanged(isPlaying: Boolean, index: Int, duration: Long, position: Long) {
        super.onPlayStateChanged(isPlaying, index, duration, position)
        // Any exception thrown while reporting is discarded, so the player callback always returns
        // normally.
        try {
            paused = !isPlaying
            if (!isPlaying) {
                reportWatch("pause", duration, position)
            }
        } catch (t: Throwable) {}
    }

    override fun canContinuePlay(episodes: Episodes, position: Int): Boolean {
        var ok = super.canContinuePlay(episodes, position)

        try {
            // A different episode on screen starts a fresh segment count from 0.
            if (episodeId != episodes.id) {
                watchStart = 0L
            }
            // A hidden or non-resumed home page never continues playback, whatever the default
            // decided.
            if (isHidden || !isResumed) {
                ok = false
            }

            // Keep the title texts in sync with the episode now on screen
            bindEpisode(episodes)
        } catch (t: Throwable) {}

        return ok
    }
}
