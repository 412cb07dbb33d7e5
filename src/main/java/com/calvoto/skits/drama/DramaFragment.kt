/*
 * Runs a drama home screen: a carousel banner, a horizontal category pager kept in step with a tab
 * strip, a recently-watched card and a search box. A presenter built in init loads data and calls
 * back appendDramas, showClassifies and showRecommend, which store the lists. playCastDrama scans
 * those lists for a cast target set through setCastTarget. Ad-manager events trigger a full
 * reload, a history refresh or a random title in the search box. viewCreated holds back work that
 * needs the views, and needsLoad defers a reload requested before onViewCreated.
 */
package com.calvoto.skits.drama

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.calvoto.ad.ADCode
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.ClassifyDrama
import com.calvoto.skits.data.Drama
import com.calvoto.skits.databinding.FragmentDramaBinding
import com.calvoto.skits.upgrade.UpgradeFragment
import com.calvoto.wheel.Router
import com.calvoto.wheel.base.ViewBindFragment
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.ScreenUtils
import com.calvoto.wheel.utils.hide
import com.calvoto.wheel.utils.show
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.kwad.sdk.R
import carousel.CarouselHolder
import carousel.CarouselItemFactory
import carousel.CarouselTransformer
import ads.AdManager
import event.AdPlacement
import app.drama.DramaListPresenter
import app.drama.DramaListView
import app.drama2.ClassifyAdapter
import ui.recycler.findImageView
import app.session.MemoryCache
import app.session.isAdSwitchOn
import app.session.needAttribution
import util.RangeUtils
import java.lang.reflect.ParameterizedType
import java.util.Locale
import java.util.Random
import kotlin.math.abs

class DramaFragment : ViewBindFragment<FragmentDramaBinding>(), DramaListView, AdManager.PlayerListener {

    /**
     * Turns continuous app-bar offsets into three states and calls onAppBarStateChanged only when
     * the state differs from the last one seen. The starting state is IDLE, so a first mid-scroll
     * offset reports nothing.
     */
    abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

        private var state: State = State.IDLE

        enum class State {
            EXPANDED, COLLAPSED, IDLE
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // With totalScrollRange 300: offset 0 gives EXPANDED, offset -300 gives COLLAPSED, and
            // offset -120 gives IDLE.
            if (verticalOffset == 0) {
                if (state != State.EXPANDED) {
                    onAppBarStateChanged(appBarLayout, State.EXPANDED)
                }
                state = State.EXPANDED
            } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                if (state != State.COLLAPSED) {
                    onAppBarStateChanged(appBarLayout, State.COLLAPSED)
                }
                state = State.COLLAPSED
            } else {
                if (state != State.IDLE) {
                    onAppBarStateChanged(appBarLayout, State.IDLE)
                }
                state = State.IDLE
            }
        }

        abstract fun onAppBarStateChanged(appBarLayout: AppBarLayout, state: State)

    }

    /**
     * Builds the banner cards: each card inflates the item layout and loads the drama's cover into
     * its image view. A null drama passes an empty string to load.
     */
    class DramaCardAdapter : CarouselItemFactory<Drama> {

        override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
            return inflater.inflate(2131558491, container, false)
        }

        override fun bindView(holder: CarouselHolder, data: Drama?, position: Int) {
            val view = holder.findImageView(R.id.image)
            view.load(data?.cover ?: "")
        }
    }

    /**
     * Set when AD_REFRESH arrives before the view exists; onViewCreated checks it and starts the
     * deferred load.
     */
    private var needsLoad = false

    private lateinit var mDramaPageAdapter: ClassifyAdapter

    /**
     * Becomes true near the end of onViewCreated; showHistory and playCastDrama return early until
     * then.
     */
    private var viewCreated = false

    /**
     * Last list passed to appendDramas. It stays null until the first delivery, and
     * showUpgradeDialog shows the dialog only while it is null.
     */
    private var dramas: List<Drama>? = null

    /** 推荐剧 */
    private var recommendDramas: List<Drama>? = null

    /**
     * Pending cast drama id. Any value of 0 or below means no target; it is reset to -1 once the
     * drama page has been opened.
     */
    private var castDramaId = -1

    private var castEpisode = -1

    /**
     * Makes the module exposure report run only on the first onResume of this instance.
     */
    private var trackedResume = false

    /**
     * Set once the history card has been filled, so the EXPANDED app-bar state knows it may show
     * the card again.
     */
    private var historyShown = false

    private lateinit var mPresenter: DramaListPresenter

    init {
        // 根据视图接口的泛型参数创建 presenter
        val presenterType = (DramaListView::class.java.genericInterfaces[0] as ParameterizedType)
            .actualTypeArguments[0]
        // The presenter class needs a public no-argument constructor. Because it is attached and
        // stored here, mPresenter is set before any lifecycle callback uses it.
        val presenter = (presenterType as Class<*>).newInstance() as DramaListPresenter
        presenter.attachView(this)
        setPresenter(presenter)
        // Registration routes events to onPlayerEvent; onDestroy removes it.
        AdManager.get().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equal to the status bar height keeps the content below the status bar.
        mRoot.layoutContainer.setPadding(0, ScreenUtils.statusBarHeight(), 0, 0)
        // A collapsed bar hides the history card and shows the search layout. An expanded bar
        // shows the card again only if showHistory filled it. In-between states hide the card.
        mRoot.layoutBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onAppBarStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.COLLAPSED -> {
                        mRoot.layoutHistory.root.hide()
                        mRoot.layoutSearch.show()
                    }

                    State.EXPANDED -> {
                        if (historyShown) {
                            mRoot.layoutHistory.root.show()
                        }
                    }

                    else -> {
                        mRoot.layoutHistory.root.hide()
                    }
                }
            }
        })
        mRoot.vBanner.itemRate = 1.4f
        mRoot.vBanner.setItemTransformer(CarouselTransformer())
        mRoot.vBanner.setOnPageItemClickListener { v, item, _ ->
            (item as Drama?)?.let {
                // The banner item's index is sent as the "sort" extra, the same way the history
                // and cast paths open DramaActivity.
                Router.newIntent(v.context).putExtra("pageSource", "Banner")
                    .putExtra("dramaId", it.id).putExtra("partnerId", it.partnerId)
                    .putExtra("sort", it.index).start(DramaActivity::class.java)
            }
        }
        // The pull gesture is disabled, but the refresh callback and a tap on the empty view both
        // reload both data sets. They first show the upgrade dialog if no drama list has arrived
        // yet.
        mRoot.layoutRefresh.setEnableRefresh(false)
        mRoot.layoutRefresh.setOnRefreshListener {
            showUpgradeDialog()
            mPresenter.loadDramaList()
            mPresenter.loadAllDramas()
        }
        mRoot.layoutEmpty.root.setOnClickListener {
            showUpgradeDialog()
            mPresenter.loadDramaList()
            mPresenter.loadAllDramas()
        }
        mDramaPageAdapter = RecyclerBuilder.of(mRoot.rvPager)
            .layoutManager(LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false))
            .adapter(ClassifyAdapter::class.java)
        // The snap helper settles the horizontal pager on one category page at a time.
        PagerSnapHelper().attachToRecyclerView(mRoot.rvPager)
        mRoot.rvPager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: a pager 1080 px wide whose first visible page has left -270 gives
                // fraction 0.25, so the tab indicator sits a quarter of the way toward the next
                // tab.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition)
                var fraction = 0f
                if (firstVisibleView != null) {
                    fraction = abs(firstVisibleView.left) * 1f / recyclerView.width
                }
                mRoot.tab.setScrollPosition(firstVisibleItemPosition, fraction, true)
            }
        })
        // Selecting or reselecting a tab scrolls the pager to the page at the same index, which
        // works because showClassifies adds tabs in pager order.
        mRoot.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { mRoot.rvPager.smoothScrollToPosition(it.position) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { mRoot.rvPager.smoothScrollToPosition(it.position) }
            }
        })
        // Opens search with the current box text, which AD_RANDOM may have set to a recommended
        // title.
        mRoot.etSearch.setOnClickListener {
            Router.newIntent(it.context).putExtra("keyword", mRoot.etSearch.text.toString())
                .start(DramaSearchActivity::class.java)
        }
        if (needsLoad) {
            mPresenter.loadAllDramas()
        }
        // Set before loadDramaList and showHistory, because both callback paths check viewCreated
        // and would otherwise return early.
        viewCreated = true
        mPresenter.loadDramaList()
        showHistory()
        // Schedules an AD_RANDOM event after 5000 ms, which onPlayerEvent answers by filling the
        // search box.
        AdManager.get().schedule(AdPlacement.AD_RANDOM, 5000L, true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // On a fresh instance dramas is still null here, so the upgrade dialog is shown whenever
        // attribution is needed.
        if (needAttribution()) {
            showUpgradeDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.get().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // With the ad switch off, the ad layout is hidden rather than paused or resumed.
        if (isAdSwitchOn(false)) {
            if (hidden) {
                mRoot.layoutAd.pause()
            } else {
                mRoot.layoutAd.resume()
            }
        } else {
            mRoot.layoutAd.hide()
        }
    }

    override fun onPause() {
        super.onPause()
        mRoot.vBanner.stop()
        // The banner and ad are stopped here and restarted in onResume, so they do not run while
        // the fragment is in the background.
        mRoot.layoutAd.pause()
    }

    override fun onResume() {
        super.onResume()
        if (!trackedResume) {
            reportModuleExposure("Home页", "剧场")
            trackedResume = true
        }
        mRoot.vBanner.start()
        if (isAdSwitchOn(false)) {
            mRoot.layoutAd.show(ADCode.NATIVE_THEATER)
        } else {
            mRoot.layoutAd.hide()
        }
    }

    private fun showUpgradeDialog() {
        if (dramas == null) {
            UpgradeFragment().show()
        }
    }

    private fun showHistory() {
        if (!viewCreated) {
            return
        }
        // If the cache has no "history_drama" entry, nothing changes and historyShown keeps its
        // old value. An entry with index 3 and total 20 shows "观看至第3集 共20集".
        MemoryCache.get<Drama>("history_drama")?.let {
            mRoot.layoutHistory.root.show()
            mRoot.layoutHistory.ivCover.load(it.cover)
            mRoot.layoutHistory.tvTitle.text = it.title
            mRoot.layoutHistory.tvInfo.text =
                String.format(Locale.getDefault(), "观看至第%d集 共%d集", it.index, it.total)
            mRoot.layoutHistory.btnHistoryClose.setOnClickListener {
                mRoot.layoutHistory.root.hide()
            }
            mRoot.layoutHistory.root.setOnClickListener { v ->
                Router.newIntent(v.context).putExtra("pageSource", "最近观看")
                    .putExtra("dramaId", it.id).putExtra("partnerId", it.partnerId)
                    .putExtra("sort", it.index).start(DramaActivity::class.java)
            }
            historyShown = true
        }
    }

    /**
     * 投放
     * @param id 短剧id
     * @param episode 集数
     */
    fun setCastTarget(id: Int, episode: Int) {
        // If neither list holds the drama yet, or the view isn't ready, the target stays pending.
        // It is tried again when appendDramas or showRecommend delivers a list.
        castDramaId = id
        castEpisode = episode
        playCastDrama(dramas)
        playCastDrama(recommendDramas)
    }

    private fun playCastDrama(list: List<Drama>?) {
        // No pending target, views not ready, a detached fragment or no list yet all leave the
        // target pending.
        if (castDramaId <= 0 || !viewCreated || isDetached || list == null) {
            return
        }
        for (it in list) {
            if (castDramaId == it.id) { // 在首页数据找到了投放剧，直接打开一个新界面
                // An episode beyond the cast drama's total resets to 1; other items keep their own
                // index.
                if (castEpisode > it.total) {
                    castEpisode = 1
                }
                // The cast drama opens at the requested episode, at least 1, as its "sort" extra.
                it.index = RangeUtils.clamp(1, castEpisode)
                // With no context the method returns before castDramaId is cleared, so the target
                // stays pending.
                val context = this.context ?: return
                Router.newIntent(context).putExtra("pageSource", "投放")
                    .putExtra("dramaId", it.id).putExtra("partnerId", it.partnerId)
                    .putExtra("sort", it.index).start(DramaActivity::class.java)
                // Clearing the target stops a later list from opening the same drama a second
                // time.
                castDramaId = -1
                return
            }
        }
    }

    /**
     * Stores the list, retries a pending cast target against it, then fills and starts the banner.
     */
    override fun appendDramas(dramaList: List<Drama>) {
        super<DramaListView>.appendDramas(dramaList)
        mRoot.layoutRefresh.finishRefresh()
        dramas = dramaList
        playCastDrama(dramaList)
        mRoot.vBanner.show()
        mRoot.vBanner.setData(dramaList, DramaCardAdapter(), true)
        mRoot.vBanner.start()
    }

    override fun showMessage(code: Int, message: String?) {
        super<DramaListView>.showMessage(code, message)
        mRoot.layoutRefresh.finishRefresh()
    }

    /**
     * Replaces the pager pages and rebuilds the tabs in the same order, so tab position equals
     * page position. Then both are reset to the first tab.
     */
    override fun showClassifies(list: List<ClassifyDrama>) {
        super<DramaListView>.showClassifies(list)
        mDramaPageAdapter.replaceItems(list)
        mRoot.tab.removeAllTabs()
        list.forEachIndexed { index, it ->
            mRoot.tab.addTab(mRoot.tab.newTab().setText(it.type), index)
        }
        mRoot.tab.setScrollPosition(0, 0f, true)
        mRoot.tab.scrollTo(0, 0)
        mRoot.layoutRefresh.finishRefresh()
        // The tab strip is shown and the empty view hidden only when categories arrived; an empty
        // list leaves both as they were.
        if (mDramaPageAdapter.items.isNotEmpty()) {
            mRoot.tab.show()
            mRoot.layoutEmpty.root.hide()
        }
    }

    override fun setPresenter(presenter: DramaListPresenter) {
        this.mPresenter = presenter
    }

    /**
     * A pending cast target is checked against the new list before it is stored for AD_RANDOM.
     */
    override fun showRecommend(list: List<Drama>?) {
        super<DramaListView>.showRecommend(list)
        playCastDrama(list)
        recommendDramas = list
    }

    override fun onPlayerEvent(type: Int, data: Any?) {
        when (type) {
            AdPlacement.AD_REFRESH -> {
                // AD_REFRESH before the view exists only sets needsLoad, and onViewCreated does
                // the load then. After the view exists, every refresh loads at once.
                if (viewCreated) {
                    mPresenter.loadAllDramas()
                } else {
                    needsLoad = true
                }
            }

            AdPlacement.AD_HISTORY -> {
                showHistory()
            }

            AdPlacement.AD_RANDOM -> {
                val list = recommendDramas ?: return
                if (list.isEmpty()) {
                    return
                }
                // With four recommended dramas, nextInt gives an index from 0 to 3. The chosen id
                // is looked up through the presenter, and a null or empty title leaves the search
                // box unchanged.
                val random = Random()
                val index = random.nextInt(list.size)
                val item = mPresenter.findDrama(list[index].id)
                val title = item?.title
                if (!TextUtils.isEmpty(title)) {
                    mRoot.etSearch.setText(title)
                }
            }
        }
    }

}
