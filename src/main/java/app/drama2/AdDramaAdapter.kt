/*
 * Binds drama rows in a vertical list and turns some rows into native ad slots for five seconds.
 * bindItem decides for each position whether an ad from NativeAdCache replaces the drama card.
 * bindDramaCard draws the card and restores it once the ad's timer fires. shownAdPositions is
 * shared between bindItem and the delayed callback and maps each position currently showing an ad
 * to the holder that shows it. This stops rebinding and recycling from taking extra ads or leaving
 * an ad in the wrong row.
 */
package app.drama2

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.calvoto.ad.ADCode
import com.calvoto.ad.loader.NativeAdCache
import com.calvoto.skits.data.Drama
import com.calvoto.skits.drama.DramaActivity
import com.calvoto.wheel.Router
import com.calvoto.wheel.utils.gone
import com.calvoto.wheel.utils.visible
import com.bytedance.pangrowthsdk.R
import com.syvaren.sdk.NativeAd
import app.session.isAdSwitchOn
import image.RoundedCornersTransformation
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.findImageView
import ui.recycler.findTextView
import ui.recycler.findView

open class AdDramaAdapter : BaseRecyclerAdapter<Drama>() {
    private lateinit var recyclerView: RecyclerView
    /**
     * Passed to DramaActivity as the pageSource extra, and a drama whose type equals it gets no
     * type tag; ClassifyAdapter sets it to the category's type.
     */
    var pageSource: String = ""
    private val shownAdPositions = mutableMapOf<Int, RecyclerView.ViewHolder>()
    override fun createViewForType(parent: ViewGroup, viewType: Int): View {
        recyclerView = parent as RecyclerView
        return LayoutInflater.from(recyclerView.context).inflate(2131558493, parent, false)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val drama = getItem(position)
        val showAd = isAdSwitchOn()
        val hasCache = showAd && NativeAdCache.getInstance().hasCache(ADCode.NATIVE_THEATER.code)
        // Ads go only in odd positions, and only while the switch is on and a cached ad exists.
        // Position 1 gives (1 + 1) % 2 == 0, so an ad; position 2 gives 3 % 2 == 1, so a card;
        // position 0 never qualifies.
        val showAdView = showAd && hasCache && position > 0 && (position + 1) % 2 == 0
        // A holder bound to another position no longer shows the ad it was recorded with.
        shownAdPositions.entries.removeAll { it.value === holder && it.key != position }

        if (showAdView) {
            // A position already showing an ad in this holder is left untouched, so rebinding
            // during the five second window neither takes a second ad nor resets the timer.
            if (!shownAdPositions.contains(position)) {
                // takeCached can still come back empty; the row then falls back to the drama card
                // and nothing is recorded, so a later bind of this position tries again.
                val nativeAd = NativeAdCache.getInstance().takeCached(ADCode.NATIVE_THEATER.code) ?: run {
                    bindDramaCard(drama, holder)
                    return
                }
                val constraintLayout = findView(holder, 2131362810) as android.view.ViewGroup
                val ivTag = findImageView(holder, 2131362193)
                val adContainer = findView(holder, 2131362824) as FrameLayout
                val ivCover = findImageView(holder, 2131362200)
                val tvTitle = findTextView(holder, R.id.tv_title)
                val tvTotal = findTextView(holder, 2131364275)
                val tvDesc = findTextView(holder, 2131364238)
                val adClickViews = mutableListOf<View>()
                adClickViews.add(ivTag)
                adClickViews.add(adContainer)
                // The ad's main image fills both the rounded cover and the tag image; with an
                // empty main image neither image view is loaded here.
                val cover = nativeAd.mainImage
                if (!TextUtils.isEmpty(cover)) {
                    ivCover.load(cover) {
                        transformations(RoundedCornersTransformation(ivCover.context))
                    }
                    ivTag.visible()
                    ivTag.load(cover)
                }
                // Title and description each fall back to the other when empty, so an ad with only
                // a description shows it in both places.
                tvTitle.text = if (TextUtils.isEmpty(nativeAd.title)) nativeAd.desc else nativeAd.title
                tvDesc.text = if (TextUtils.isEmpty(nativeAd.desc)) nativeAd.title else nativeAd.desc
                setAdvertiserTag(tvTotal, nativeAd)
                val hasMediaMaterial = hasMediaMaterial(nativeAd)
                // Material types 4, 7 and 8 count as media. The media view is detached from any
                // earlier parent before being added, because an Android view cannot have two
                // parents.
                if (hasMediaMaterial) {
                    nativeAd.applyMediaView(adContainer.context)?.also {
                        adContainer.removeAllViews()
                        if (it.parent != null) {
                            (it.parent as ViewGroup).removeView(it)
                        }
                        adContainer.visible()
                        adContainer.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    }
                }
                // Any failure finding or filling the tag and button views is swallowed, so the ad
                // is still attached with the click views collected so far. The button text depends
                // on whether adType marks a download ad.
                try {
                    val tvTag = findTextView(holder, 2131364279)
                    setAdvertiserTag(tvTag, nativeAd)
                    var tvButton = findTextView(holder, 2131361946)
                    if (isDownloadAd(nativeAd)) {
                        tvButton.text = "立即下载"
                    } else {
                        tvButton.text = "查看详情"
                    }
                    adClickViews.add(tvButton)
                } catch (ignore: Throwable) {
                }
                // The card root goes into the click list last, so the list holds the tag image,
                // the ad container, the button when found, and the root.
                adClickViews.add(constraintLayout)
                nativeAd.applyContainer(constraintLayout, adClickViews, FrameLayout.LayoutParams(0, 0))
                // after five seconds the ad is dropped and the drama card is shown again, unless
                // the holder has since been bound to another position
                constraintLayout.postDelayed({
                    // The ad is destroyed when the timer fires, whatever the holder is showing by
                    // then.
                    nativeAd.destroy()
                    if (holder.bindingAdapterPosition == position) bindDramaCard(getItem(position), holder)
                    // remove(key, value) deletes the entry only while it still points at this
                    // holder, so a newer record for the same position is left alone.
                    shownAdPositions.remove(position, holder)
                }, 5000)
                // Recorded before bindItem returns, so the entry exists before the posted callback
                // can run on the main thread.
                shownAdPositions[position] = holder
            } else if (shownAdPositions[position] !== holder) {
                // Another holder bound to a position whose ad is still up elsewhere gets the drama
                // card.
                bindDramaCard(drama, holder)
            }
            return
        }
        bindDramaCard(drama, holder)
    }

    /**
     * Restores the plain drama layout: hides the ad tag image and ad container, fills cover,
     * title, type tag, count or score and description, and sets the click handler.
     */
    private fun bindDramaCard(drama: Drama, holder: RecyclerView.ViewHolder) {
        val ivTag = findImageView(holder, 2131362193)
        ivTag.gone()
        val adContainer = findView<View>(holder, 2131362824)
        adContainer.gone()
        val ivCover = findImageView(holder, 2131362200)
        ivCover.load(drama.cover)
        val tvTitle = findTextView(holder, R.id.tv_title)
        tvTitle.text = drama.title
        try {
            val tvTag = findTextView(holder, 2131364279)
            // The type tag shows only when the drama has a type different from pageSource, so a
            // category list does not repeat its own type; failures here are ignored.
            if (!TextUtils.isEmpty(drama.type) && pageSource != drama.type) {
                tvTag.visible()
                tvTag.text = drama.type
            } else {
                tvTag.gone()
            }
        } catch (_: Throwable) {
        }
        // Status 1 reads as complete, as in 全30集, and any other status as updated to, as in
        // 更新至12集. A non-empty score replaces this, so a score of 8.5 shows 8.5分.
        val total = (if (drama.status == 1) "全" else "更新至") + drama.total + "集"
        val tvTotal = findTextView(holder, 2131364275)
        tvTotal.text = if (!TextUtils.isEmpty(drama.score)) drama.score + "分" else total
        val tvDesc = findTextView(holder, 2131364238)
        tvDesc.text = drama.desc
        holder.itemView.setNestedScrollingEnabled(false)
        val constraintLayout = findView(holder, 2131362810) as android.view.ViewGroup
        // Clicking opens DramaActivity for this drama. If the list itself sits in a DramaActivity,
        // that activity is finished, so the new drama page replaces the current one.
        constraintLayout.setOnClickListener {
            val activity = it.context

            Router.with(it.context).apply {
                putExtra("pageSource", pageSource)
                putExtra("dramaId", drama.id)
                putExtra("partnerId", drama.partnerId)
                putExtra("sort", drama.index)
                navigate(DramaActivity::class.java)
            }
            if (activity is DramaActivity) {
                activity.finish()
            }
        }
    }

    private fun isDownloadAd(nativeAd: NativeAd): Boolean {
        return nativeAd.adType == 1
    }

    /**
     * Open so subclasses can change which material types get a media view in the ad container.
     */
    open fun hasMediaMaterial(nativeAd: NativeAd): Boolean {
        val materialType = nativeAd.materialType
        return materialType == 4 || materialType == 8 || materialType == 7
    }

    @SuppressLint("SetTextI18n")
    open fun setAdvertiserTag(tvTag: TextView, nativeAd: NativeAd) {
        when (nativeAd.advertiserType) {
            1 -> tvTag.text = "优量汇广告"
            2 -> tvTag.text = "百青藤广告"
            3 -> tvTag.text = "穿山甲广告"
            4 -> tvTag.text = "快手广告"
            5 -> tvTag.text = "京准通广告"
            6 -> tvTag.text = "华为广告"
            7 -> tvTag.text = "OPPO广告"
            8 -> tvTag.text = "小米广告"
            9 -> tvTag.text = "vivo广告"
            else -> tvTag.text = "Π金广告"
        }
    }
}
