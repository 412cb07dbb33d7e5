/*
 * Hosts one drama's episodes in a vertically paged list and passes playback events to a
 * DramaPlayerCallback. createDetailFragment stores the drama id and the 1-based episode index.
 * onViewCreated builds the EpisodeAdapter and asks the presenter for episodes, and appendEpisodes
 * fills the list and scrolls to the stored episode. The playing flag is set when playback starts
 * and cleared on every page change, and it decides whether resume requests restart the player.
 * When playback ends, the presenter is asked for an unwatched drama and the page reloads with it.
 */
package com.calvoto.skits.drama

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import util.RangeUtils
import com.calvoto.skits.data.ClassifyDrama
import com.calvoto.skits.data.Drama
import com.calvoto.skits.data.Episodes
import com.calvoto.skits.data.UnlockConfig
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.wheel.base.ViewBindFragment
import com.calvoto.wheel.databinding.LayoutRecyclerBinding
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.hide
import com.calvoto.wheel.utils.show
import app.drama.DramaListPresenter
import app.drama.DramaListView
import app.drama.DramaPlayer
import app.drama.DramaPlayerCallback
import event.AdPlacement
import app.drama2.EpisodeAdapter
import mvp.BasePresenter
import java.lang.reflect.ParameterizedType

class ODramaDetailFragment : ViewBindFragment<LayoutRecyclerBinding>(), DramaListView, EpisodeAdapter.PlayContinueCallback, DramaPlayer, AdManager.PlayerListener {

    /**
     * Assigned in init through setPresenter, so it is usable before any lifecycle callback runs.
     */
    private lateinit var mPresenter: DramaListPresenter
    private var feedAdapter: EpisodeAdapter? = null

    private var dramaId: Int = 0
    private var episodeIndex: Int = 0

    /**
     * Stays null until setCallback is called; while it is null, canContinuePlay returns false and
     * progress and selection events are dropped.
     */
    private var listener: DramaPlayerCallback? = null

    init {
        // The presenter class is the type argument of DramaListView's first super-interface
        val type = DramaListView::class.java.genericInterfaces[0] as ParameterizedType
        val presenterClass = type.actualTypeArguments[0] as Class<*>
        val presenter = presenterClass.newInstance() as BasePresenter<DramaListView>
        presenter.attachView(this)
        setPresenter(presenter as DramaListPresenter)
        // Registered at construction and unregistered only in onDestroy, so AdManager events reach
        // onBusEvent for the fragment's whole lifetime.
        AdManager.instance.register(this)
    }

    private fun reloadDrama(v: View) {
        mPresenter.loadEpisodes(dramaId)
    }

    override fun setCallback(listener: DramaPlayerCallback) {
        this.listener = listener
    }

    override fun setPresenter(presenter: DramaListPresenter) {
        this.mPresenter = presenter
    }

    /**
     * A page change is forwarded as a selection, and playing is cleared so the new page is not
     * resumed until it actually starts playing.
     */
    override fun onPositionReached(position: Int) {
        super.onPositionReached(position)
        listener?.onEpisodeSelected(position)
        playing = false
    }

    override fun play(resume: Boolean, position: Int) {
        if (resume) {
            feedAdapter?.resumePlayer()
            return
        }

        // A non-negative position is converted to 1-based and then back, so position 3 becomes 4
        // and scrolls to 3; a negative position falls back to the stored 1-based episodeIndex.
        var index = if (position >= 0) position + 1 else episodeIndex
        index = RangeUtils.clamp(0, index - 1)
        mRoot.recycler.scrollToPosition(index)
    }

    /**
     * True once playback has started on the current page; pausing does not clear it, only a page
     * change does.
     */
    private var playing = false
    override fun onPlayStateChanged(isPlaying: Boolean, index: Int, duration: Long, position: Long) {
        super.onPlayStateChanged(isPlaying, index, duration, position)
        if (isPlaying) {
            // The listener receives state 1 while playing and state 2 otherwise, along with the
            // episode index, duration and position.
            listener?.onProgress(1, index, duration, position)
            playing = true
        } else {
            listener?.onProgress(2, index, duration, position)
        }
    }

    override fun canContinuePlay(episodes: Episodes, position: Int): Boolean {
        // Stored 1-based, so a later play(false, -1) or reload returns to this episode.
        episodeIndex = position + 1
        return listener != null && !listener!!.isLocked(position)
    }

    /**
     * Must be called before the view is created, because onViewCreated loads episodes for the
     * stored dramaId; it returns this same instance.
     */
    override fun createDetailFragment(dramaId: Int, index: Int, partnerId: Int): Fragment {
        this.dramaId = dramaId
        episodeIndex = index
        return this
    }

    override fun onBusEvent(code: Int, data: Any?) {
        if (code == AdPlacement.pauseCode()) {
            feedAdapter?.pausePlayer()
            return
        }

        if (code == AdPlacement.resumeCode()) {
            // A resume from the ad bus only restarts a page whose playback had already started.
            if (playing) feedAdapter?.resumePlayer()
            return
        }
    }

    override fun isAutoPlayEnabled(): Boolean {
        return true
    }

    /**
     * Set on the first onPause and cleared only in onDestroy, so an onResume that was not preceded
     * by a pause does not restart the player.
     */
    private var paused = false

    override fun onPause() {
        super.onPause()
        feedAdapter?.pausePlayer()

        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused && playing) {
            feedAdapter?.resumePlayer()
        }

        reportModuleExposure("播放页", "自有剧")
    }

    override fun onDestroy() {
        super.onDestroy()
        paused = false
        AdManager.instance.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the empty view retries the episode load for the current dramaId.
        mRoot.tvEmpty.setOnClickListener { v -> reloadDrama(v) }

        feedAdapter = RecyclerBuilder.from(mRoot.recycler)
                .layoutManager(LinearLayoutManager(view.context, RecyclerView.VERTICAL, false))
                .adapter(EpisodeAdapter::class.java)
        // Snapping makes each episode fill one page, which is what triggers onPositionReached.
        PagerSnapHelper().attachToRecyclerView(mRoot.recycler)

        feedAdapter?.setPlayContinueCallback(this)
        // Loaded after the adapter exists, because appendEpisodes feeds the result into
        // feedAdapter.
        mPresenter.loadEpisodes(dramaId)
    }

    override fun onRefresh() {
        super.onRefresh()
        // A refresh hides the list and shows the tappable empty view until new episodes arrive.
        mRoot.recycler.hide()
        mRoot.tvEmpty.show()
    }

    override fun appendEpisodes(episodesList: List<Episodes>) {
        super.appendEpisodes(episodesList)
        mRoot.tvEmpty.hide()
        mRoot.recycler.show()
        feedAdapter?.setItems(episodesList)
        // episodeIndex is 1-based, so episode 3 scrolls to adapter position 2.
        mRoot.recycler.scrollToPosition(RangeUtils.clamp(0, episodeIndex - 1))
    }

    override fun onPlaybackEnded() {
        super.onPlaybackEnded()

        // If no unwatched drama is found, nothing changes and the ended episode stays on screen.
        mPresenter.findUnwatchedDrama(dramaId, context)?.let { drama ->
            dramaId = drama.id
            // The id and index are set before the reload so that appendEpisodes scrolls to the new
            // drama's episode.
            episodeIndex = drama.index
            mPresenter.loadEpisodes(dramaId)
            listener?.onDramaChanged(drama)
        }
    }

    /**
     * The remaining view callbacks only delegate to the DramaListView implementations.
     */
    override fun showRecommend(data: List<Drama>?) {
        super.showRecommend(data)
    }

    override fun showDramaList(data: List<Drama>) {
        super.showDramaList(data)
    }

    override fun showEpisodes(episodes: List<Episodes>) {
        super.showEpisodes(episodes)
    }

    override fun appendDramas(dramas: List<Drama>) {
        super.appendDramas(dramas)
    }

    override fun showClassifies(classifies: List<ClassifyDrama>) {
        super.showClassifies(classifies)
    }

    override fun showUnlockConfig(config: UnlockConfig?) {
        super.showUnlockConfig(config)
    }

    override fun showError(code: Int, message: String?) {
        super.showError(code, message)
    }

    override fun showMessage(code: Int, message: String?) {
        super.showMessage(code, message)
    }

    override fun hideLoading() {
        super.hideLoading()
    }
}
