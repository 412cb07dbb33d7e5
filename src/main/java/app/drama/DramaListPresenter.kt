/*
 * Serves a short-drama screen: it loads the catalogue, episodes, unlock rules and payments, and
 * reports each result to an attached DramaListView. Drama data comes from two sources. The DPSdk
 * factory supplies dramas keyed by partner id, and HTTP endpoints supply the server's own list, id
 * mappings and episodes. Both are merged into three caches in the companion object, which are
 * shared by every presenter instance. Watch progress is read from preferences under keys built
 * from withUserId("drama_episodes") plus "_id_partnerId", and is copied into Drama.index and
 * dramaByKey. Every request is asynchronous and answers through the nullable view, so attachView
 * must come before loads for results to appear.
 */
package app.drama

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import event.AdPlacement
import http.ResponseCallback
import ads.AdManager
import app.core.TaskExecutor
import stats.EventBuilder
import http.HttpClient
import payment.PayManager
import app.session.AesCrypto
import app.session.MemoryCache
import app.session.getPrefsWithMode
import app.session.withUserId
import network.NetworkUtils
import app.view.ViewAttacher
import com.calvoto.skits.App
import com.calvoto.skits.data.ClassifyDrama
import com.calvoto.skits.data.Drama
import com.calvoto.skits.data.Episodes
import com.calvoto.skits.data.PayBean
import com.calvoto.skits.data.UnlockConfig
import com.calvoto.skits.data.Vip
import com.calvoto.wheel.utils.isUrl
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import login.LoginPresenter
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

@Suppress("NAME_SHADOWING")
class DramaListPresenter : ViewAttacher<DramaListView> {
    /**
     * Set by attachView and cleared by detachView; callbacks use ?. so responses arriving after
     * detach are dropped silently.
     */
    private var view: DramaListView? = null

    private var dramaById: SparseArray<Drama>? = null

    override fun attachView(view: DramaListView) {
        this.view = view
    }

    /**
     * Does nothing, and never calls the view, when DPSdk.factory() returns null; a null result
     * list is also ignored without telling the view.
     */
    fun searchDrama(searchKey: String) {
        val factory = DPSdk.factory()
        if (factory != null) {
            factory.searchDrama(searchKey, true, 1, 0, object : IDPWidgetFactory.DramaCallback {
                override fun onError(code: Int, message: String?) {
                    view?.showError(code, "抱歉！没有找到您想要的内容")
                }

                override fun onSuccess(
                    list: List<DPDrama>?, map: Map<String, Any>?
                ) {
                    if (list != null) {
                        val wrapped = ArrayList<Drama>()
                        list.forEach {
                            // The local id comes from the partner-id cache, so it stays 0 for SDK
                            // dramas not yet loaded by loadAllDramas or fetchDramaMapping, e.g.
                            // SDK id 1234 cached with id 57 yields id 57, uncached yields 0.
                            val id = dramaByPartnerId[it.id.toInt()]?.id ?: 0
                            // The SDK status is inverted on the way in: status 1 becomes 0 and any
                            // other value becomes 1; loadAllDramas applies the same rule.
                            val value = Drama(
                                it.id.toInt(),
                                id,
                                it.title,
                                it.desc,
                                it.type,
                                it.coverImage,
                                it.index,
                                it.total,
                                if (it.status == 1) 0 else 1
                            )
                            wrapped.add(value)
                        }
                        view?.showDramaList(wrapped)
                    }
                }

            })
        }
    }

    fun unlockEpisode(
        dramaSeriesId: Int, shortPlayId: Int, index: Int, isBaseCfg: Int = 0, unlockType: Int = 3, customUnlockNum: Int = 0
    ) {
        // The episode index is sent zero-based and clamped at zero: index 5 sends 4, while index 1
        // and index 0 both send 0.
        val call = HttpClient.request("https://api.drama.example/short/play/unlock")
            .param("dramaSeriesId", dramaSeriesId.toString())
            .param("shortPlayId", shortPlayId.toString())
            .param("index", 0.coerceAtLeast(index - 1).toString())
            .param("unlockType", unlockType.toString())
            .param("isBaseCfg", isBaseCfg.toString())
            .param("customUnlockNum", customUnlockNum.toString())
        call.enqueue(object : ResponseCallback<Any> {
            override fun onFailed(code: Int, message: String) {
                super.onFailed(code, message)
                view?.showError(code, message)
            }

            // A successful unlock reloads the whole episode list for the series, so the view
            // receives the refreshed episodes through appendEpisodes or onRefresh.
            override fun onSuccess(data: Any?) {
                loadEpisodes(dramaSeriesId)
            }
        })
    }

    /**
     * The key has the same shape saveDrama builds, prefix_id_partnerId, and for partnerId 0 it
     * ends in "_0" just as saveDrama's second branch does.
     */
    fun saveWatchProgress(episodeIndex: Int, dramaId: Int, partnerId: Int) {
        var key = withUserId("drama_episodes")
        key += "_$dramaId"
        key += "_$partnerId"

        var drama = dramaByKey[key]
        // Lookup order is dramaByKey first, then the partner cache when partnerId is positive,
        // otherwise a scan of dramaList by local id.
        if (drama == null) {
            if (partnerId > 0) drama = dramaByPartnerId[partnerId]
            else dramaList.forEach {
                if (dramaId == it.id) drama = it
            }
        }
        if (drama != null) {
            // The !! is needed because drama is a var captured and reassigned inside the forEach
            // lambda, which blocks smart casting.
            drama!!.index = episodeIndex
            dramaByKey[key] = drama!!
            MemoryCache.save("history_drama", drama!!)
        }
        // The ad call runs even when no drama was found, passing null.
        AdManager.getInstance().autoDisplayAdVideo(AdPlacement.getVideoContinue(), 0, false, drama)
    }

    /**
     * partnerId defaults to id. loadAllDramas is asynchronous, so when the cache is empty this
     * call still searches the empty cache and can return null on first use.
     */
    fun findDrama(dramaId: Int, id: Int = 0, partnerId: Int = id): Drama? {
        if (dramaByPartnerId.isEmpty()) {
            loadAllDramas()
        }
        // A positive partnerId returns only the partner-cache entry, even if it is null, with no
        // fallback to the id scans below.
        if (partnerId > 0) {
            return dramaByPartnerId[partnerId]
        }
        dramaList.forEach {
            if (dramaId == it.id) return it
        }
        dramaByPartnerId.values.forEach {
            if (dramaId == it.id) return it
        }
        return null
    }

    /**
     * Matches by substring rather than equality, so a drama typed "A,B" joins an existing "A"
     * category. Because loadAllDramas sorts by type length, shorter category names are created
     * first and absorb longer combined ones.
     */
    private fun getOrCreateClassify(classifyDramas: MutableList<ClassifyDrama>, type: String?): MutableList<Drama> {
        var type = type
        if (type == null) type = ""
        for (item in classifyDramas) {
            if (type.contains(item.type)) {
                return item.dramas
            }
        }
        val classify = ClassifyDrama(type, ArrayList())
        classifyDramas.add(classify)
        return classify.dramas
    }

    /**
     * Like searchDrama, this does nothing when the SDK factory is null.
     */
    fun loadAllDramas() {
        val factory = DPSdk.factory()
        if (factory != null) {
            factory.requestAllDrama(1, 0, false, object : IDPWidgetFactory.DramaCallback {
                override fun onError(code: Int, message: String?) {
                    view?.showError(code, message)
                }

                override fun onSuccess(
                    list: List<DPDrama>?, map: Map<String, Any>?
                ) {
                    if (list != null) {
                        // compareValues orders null lengths before any number, but those dramas
                        // are skipped below by the isEmpty check.
                        val sortedList = list.sortedWith { o1, o2 -> compareValues(o1.type?.length, o2.type?.length) }
                        val classifyDramas = ArrayList<ClassifyDrama>()
                        sortedList.forEach {
                            // Dramas with a null or empty type never enter the partner cache or
                            // any category.
                            if (!TextUtils.isEmpty(it.type)) {
                                val dramas = getOrCreateClassify(classifyDramas, it.type)
                                var value = dramaByPartnerId[it.id.toInt()]
                                // Existing entries are updated in place, so id and vipInfoList
                                // already filled by fetchDramaMapping survive a reload; new
                                // entries start with id 0.
                                if (value != null) {
                                    value.title = it.title
                                    value.desc = it.desc
                                    value.type = it.type
                                    value.cover = it.coverImage
                                    value.index = it.index
                                    value.total = it.total
                                    value.status = if (it.status == 1) 0 else 1
                                } else {
                                    value = Drama(
                                        it.id.toInt(),
                                        0,
                                        it.title,
                                        it.desc,
                                        it.type,
                                        it.coverImage,
                                        it.index,
                                        it.total,
                                        if (it.status == 1) 0 else 1
                                    )
                                }
                                // The entry is stored under value.partnerId while the lookup above
                                // uses it.id.toInt().
                                dramaByPartnerId[value.partnerId] = value
                                dramas.add(value)
                            }
                        }
                        // The mapping request is only started here; its results land later.
                        // saveDramas on the next line reads stored progress for the SDK dramas
                        // before the mapping has filled their ids.
                        fetchDramaMapping()
                        saveDramas(dramaByPartnerId.values)
                        // Categories are ordered by drama count, largest first.
                        if (classifyDramas.size > 1) classifyDramas.sortWith { o1, o2 -> compareValues(o2.dramas.size, o1.dramas.size) }
                        view?.showClassifies(classifyDramas)
                    }
                }
            })
        }
    }

    /**
     * Mutates the returned Episodes in place. A non-empty url that isUrl rejects is decrypted, and
     * the encrypted text is kept when decrypt returns null.
     */
    fun loadEpisodes(dramaSeriesId: Int) {
        val call = HttpClient.request("https://api.drama.example/short/play/list").param("dramaSeriesId", dramaSeriesId.toString())
        call.enqueue(object : ResponseCallback<List<Episodes>> {
            override fun onSuccess(data: List<Episodes>?) {
                // Both an empty result and a failed request end in onRefresh, so the view has a
                // single path for having no episodes.
                if (data.isNullOrEmpty()) {
                    view?.onRefresh()
                } else {
                    data.forEach {
                        if (!TextUtils.isEmpty(it.url) && !isUrl(it.url)) {
                            it.url = AesCrypto.decrypt(it.url, "") ?: it.url
                        }
                    }
                    view?.appendEpisodes(data)
                }
            }

            override fun onFailed(code: Int, message: String) {
                super.onFailed(code, message)
                view?.onRefresh()
            }
        })
    }

    /**
     * partnerId：SDK 的短剧ID
     * id：当前系统的短剧ID，仅在本地尚未有值时补上
     */
    private fun fetchDramaMapping() {
        // Besides filling a missing id, it copies vipInfoList only when the cached drama has none.
        // This callback has no onFailed override.
        val call = HttpClient.request("https://api.drama.example/drama/series/dramaMapping").param("dramaType", "2")
        call.enqueue(object : ResponseCallback<List<Drama>> {
            override fun onSuccess(data: List<Drama>?) {
                if (data != null) {
                    data.forEach {
                        if (it.partnerId > 0) {
                            val value = dramaByPartnerId[it.partnerId]
                            if (value != null && value.id <= 0) value.id = it.id
                            if (value != null && value.vipInfoList == null) value.vipInfoList = it.vipInfoList
                        }
                    }
                }
                // showRecommend receives the list even when it is null.
                view?.showRecommend(data)
                // A null list makes saveDramas clear dramaByKey and rebuild it from both caches,
                // instead of merging.
                saveDramas(data)
            }
        })
    }

    /**
     * Starts loadDramaList in parallel with this request; the two callbacks arrive in no fixed
     * order.
     */
    fun loadRandomRecommend() {
        loadDramaList()
        val call = HttpClient.request("https://api.drama.example/short/play/randomRecommend")
        call.enqueue(object : ResponseCallback<List<Episodes>> {
            override fun onSuccess(data: List<Episodes>?) {
                if (data.isNullOrEmpty()) {
                    view?.hideLoading()
                } else {
                    val episodes = ArrayList<Episodes>()
                    data.forEach {
                        // Episodes with an empty url are dropped here, while loadEpisodes keeps
                        // them.
                        if (!TextUtils.isEmpty(it.url)) {
                            // 匹配时已是可直接使用的链接，否则需先解密
                            if (!isUrl(it.url)) {
                                it.url = AesCrypto.decrypt(it.url, "") ?: it.url
                            }
                            episodes.add(it)
                        }
                    }
                    view?.showEpisodes(episodes)
                }
            }

            override fun onFailed(code: Int, message: String) {
                super.onFailed(code, message)
                view?.hideLoading()
            }
        })
    }

    /**
     * Cache-first: a non-empty dramaList is shown at once with no request. Online, the server list
     * replaces the cache and is snapshotted to MemoryCache. Offline, that snapshot is shown, but
     * dramaList stays empty, so each offline call reads the snapshot again.
     */
    fun loadDramaList() {
        if (dramaList.isEmpty()) {
            if (NetworkUtils.isConnected(App.instance)) {
                val call = HttpClient.request("https://api.drama.example/drama/series/list")
                call.enqueue(object : ResponseCallback<List<Drama>> {
                    override fun onSuccess(data: List<Drama>?) {
                        // A null body shows nothing and leaves the cache untouched.
                        if (data != null) {
                            saveDramas(data)
                            dramaList.clear()
                            dramaList.addAll(data)
                            view?.appendDramas(data)
                            MemoryCache.save("selected_drama", data)
                        }
                    }
                })
            } else {
                TaskExecutor.getInstance().execute {
                    restoreSelectedDrama()
                }
            }
        } else {
            view?.appendDramas(dramaList)
        }
    }

    /**
     * Runs on the TaskExecutor thread; nothing is shown if no snapshot was saved.
     */
    private fun restoreSelectedDrama() {
        @Suppress("UNCHECKED_CAST")
        val data = MemoryCache.getSerializable("selected_drama") as ArrayList<Drama>?
        if (data != null) {
            // The view update is posted to the main looper so the view is touched on the main
            // thread, not on the executor thread.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                showSelectedDrama(data)
            }
        }
    }

    private fun showSelectedDrama(data: ArrayList<Drama>) {
        view?.appendDramas(data)
    }

    /**
     * Sends two independent requests: the unlock configuration and the episode list. A failure
     * delivers a null config so the view handles both outcomes through showUnlockConfig.
     */
    fun loadUnlockConfig(dramaId: Int, sort: Int = 1) {
        val call = HttpClient.request("https://api.drama.example/short/play/adUnlockShortPlayNum")
            .param("dramaId", dramaId.toString())
            .param("sort", sort.toString())
        call.enqueue(object : ResponseCallback<UnlockConfig> {
            override fun onSuccess(data: UnlockConfig?) {
                view?.showUnlockConfig(data)
            }

            override fun onFailed(code: Int, message: String) {
                super.onFailed(code, message)
                view?.showUnlockConfig(null)
            }
        })
        loadEpisodes(dramaId)
    }

    /**
     * 观看进度未超过第 1 集的其他短剧
     */
    fun findUnwatchedDrama(dramaId: Int, context: Context?): Drama? {
        // Returns the first other drama in dramaList order whose stored progress is at most 1,
        // reading progress with a default of 1 when no value is stored.
        if (dramaList.isEmpty()) return null
        for (item in dramaList) {
            if (dramaId == item.id) continue
            // With a null context the progress check is skipped, so the first drama other than
            // dramaId is returned.
            if (context != null) {
                try {
                    val prefs = context.getPrefsWithMode()
                    // The key always uses item.partnerId, giving prefix_9_0 for id 9 without a
                    // partner, the same key saveDrama uses.
                    if (prefs.getInt(withUserId("drama_episodes") + "_" + item.id + "_" + item.partnerId, 1) > 1) continue
                } catch (e: Throwable) {
                }
            }
            // Resets the index on the shared cached object, not on a copy.
            item.index = 1
            return item
        }
        return null
    }

    override fun detachView() {
        super.detachView()
        view = null
    }

    /**
     * payType： 支付类型 1=VIP，3 时附带 unlockType=2
     * rchgPackageId：充值包类型
     */
    fun createOrder(
        activity: Activity,
        episodeId: Int,
        shortPlayId: Int,
        goodsIndex: Int,
        payWay: String,
        money: Float,
        desc: String,
        payType: Int,
        rchgPackageId: Int,
        isBaseCfg: Int = 0
    ) {
        // The order request carries the price and package fields; a payType of 3 adds an
        // unlockType parameter.
        val call = HttpClient.request("https://api.drama.example/openPay/createPay")
            .param("episodeId", episodeId.toString())
            .param("shortPlayId", shortPlayId.toString())
            .param("money", money.toString())
            .param("des", desc)
            .param("payWay", payWay)
            .param("payType", payType.toString())
            .param("rechargePackageType", rchgPackageId.toString())
            .param("isBaseCfg", isBaseCfg.toString())
        if (payType == 3) call.param("unlockType", "2")
        call.enqueue(object : ResponseCallback<PayBean> {
            override fun onSuccess(data: PayBean?) {
                // A null order body reports a message with empty text and starts no payment.
                if (data != null) {
                    PayManager(activity, object : PayManager.Callback {
                        override fun onPayFailed() {
                            view?.showMessage(payType, "支付失败")
                            EventBuilder.create("payResult_slyd").put("series_id", episodeId).put("goods_id", shortPlayId).put("goods_index", goodsIndex)
                                .put("order_type", if (payType == 1) "" else "").put("payment_amount", money).put("pay_channel", if (payWay != "") 2 else 1)
                                .put("request_result", "").put("fail_reason", "").report()
                        }

                        override fun onPayCancel() {
                            view?.showMessage(payType, "支付取消")
                            EventBuilder.create("payResult_slyd").put("series_id", episodeId).put("goods_id", shortPlayId).put("goods_index", goodsIndex)
                                .put("order_type", if (payType == 1) "" else "").put("payment_amount", money).put("pay_channel", if (payWay != "") 2 else 1)
                                .put("request_result", "").put("fail_reason", "").report()
                        }

                        // Reloads the unlock configuration and episodes for episodeId through
                        // loadUnlockConfig. For payType 1 it also caches a new Vip for seven days
                        // under a per-user key.
                        override fun onPaySuccess() {
                            LoginPresenter.refreshUserInfo()
                            loadUnlockConfig(episodeId)
                            view?.showMessage(payType, "支付成功")
                            if (payType == 1) {
                                val value = Vip()
                                MemoryCache.save(withUserId("vip_info"), value, 7L, TimeUnit.DAYS)
                            }
                            EventBuilder.create("payResult_slyd").put("series_id", episodeId).put("goods_id", shortPlayId).put("goods_index", goodsIndex)
                                .put("order_type", if (payType == 1) "" else "").put("payment_amount", money)
                                .put("pay_channel", if (payWay == "") 1 else 2).put("request_result", "").report()
                        }
                    }).prepare().pay(if (payWay == "ALI_H5_PAY") 2 else 1, data)
                    // This order event is reported as soon as pay() returns, before any of the
                    // outcome callbacks above.
                    EventBuilder.create("payOrder_slyd").put("series_id", episodeId).put("goods_id", shortPlayId).put("goods_index", goodsIndex)
                        .put("order_type", if (payType == 1) "" else "").put("payment_amount", money).put("pay_channel", if (payWay == "") 1 else 2).report()
                } else {
                    view?.showMessage(payType, "")
                }
            }

            // The failure message is shown to the user and also reported as the fail reason.
            override fun onFailed(code: Int, message: String) {
                view?.showMessage(payType, message)
                EventBuilder.create("payResult_slyd").put("series_id", episodeId).put("goods_id", shortPlayId).put("goods_index", goodsIndex)
                    .put("order_type", if (payType == 1) "" else "").put("payment_amount", money).put("pay_channel", if (payWay != "") 2 else 1)
                    .put("request_result", "").put("fail_reason", message).report()
            }
        })
    }

    /**
     * Process-wide caches shared by every presenter. dramaByKey maps progress keys to dramas with
     * stored progress, dramaByPartnerId holds the SDK catalogue, and dramaList holds the server
     * list; the LinkedHashMaps keep insertion order.
     */
    companion object DramaCache {
        private val dramaByKey: MutableMap<String, Drama> = LinkedHashMap()
        private val dramaByPartnerId: MutableMap<Int, Drama> = LinkedHashMap()
        private val dramaList: MutableList<Drama> = ArrayList<Drama>()

        /**
         * These accessors return the live collections, so callers' changes alter the caches
         * directly.
         */
        val episodeKeyMap get() = dramaByKey
        fun getDramaList() = dramaList
        fun getDramaByPartnerId() = dramaByPartnerId

        /** The watch records (episodeKeyMap), under the names the screens read them by. */
        @get:JvmName("cacheHolder")
        val cache get() = DramaCache
        fun getCache() = dramaByKey
        fun remove(key: String) = dramaByKey.remove(key)

        /** Reads the watch records again, for the user now signed in. */
        fun reload() = saveDramas()
        /**
         * Same as reload.
         */
        fun refresh() = saveDramas()

        /**
         * With a collection, entries are only added or updated and nothing is cleared. With null,
         * dramaByKey is emptied and rebuilt from dramaList and then the partner cache, which drops
         * records under another user's prefix.
         */
        @JvmStatic
        fun saveDramas(dramas: Collection<Drama>? = null) {
            val key = withUserId("drama_episodes")
            if (dramas != null) {
                dramas.forEach { saveDrama(key, it) }
            } else {
                dramaByKey.clear()
                dramaList.forEach { saveDrama(key, it) }
                dramaByPartnerId.values.forEach { saveDrama(key, it) }
            }
        }

        /**
         * Reads stored progress with a default of 0. For example, id 57 with partner 1234 and a
         * stored 6 sets index 6 and records the drama under prefix_57_1234. With no stored value
         * the index becomes 1 and nothing is recorded, but an entry already under that key is left
         * in place.
         */
        fun saveDrama(prefix: String, drama: Drama) {
            var key = prefix
            val index: Int
            if (drama.partnerId > 0) {
                key += "_${drama.id}_${drama.partnerId}"
                val prefs = App.instance.getPrefsWithMode()
                index = prefs.getInt(key, 0)
            } else {
                key += "_${drama.id}_0"
                val prefs = App.instance.getPrefsWithMode()
                index = prefs.getInt(key, 0)
            }
            if (index > 0) {
                drama.index = index
                dramaByKey[key] = drama
            } else {
                drama.index = 1
            }
        }
    }
}
