/*
 * Displays one native banner ad, with a cover, a blurred backdrop, a video area, a title, a
 * description and an action button, and ties it to the shared AdManager under the banner placement
 * id. Callers load an ADCode through loadAd, load or show, and a loaded ad comes back into showAd.
 * showAd fills the views, makes the banner visible and reports the show to the manager with a
 * reload delay. The manager drives reloads through onAdEvent, and after a failed load the banner
 * asks the manager to load and show again after that delay. The view starts hidden and is hidden
 * again by its close button or by hideAd.
 */
package com.calvoto.skits.widget

import ads.AdManager
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import blur.BlurTransformation
import coil.Coil
import coil.request.ImageRequest
import com.calvoto.ad.ADCode
import com.calvoto.ad.view.NativeAdView
import com.calvoto.wheel.utils.gone
import com.calvoto.wheel.utils.visible
import com.bytedance.pangrowthsdk.R
import com.syvaren.sdk.NativeAd
import com.syvaren.sdk.OnLoadListener
import com.syvaren.sdk.Status
import event.AdPlacement as AdPosition

class BannerAdView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NativeAdView(context!!, attrs, defStyleAttr), AdManager.PlayerListener {

    private val mediaContainer: CardView
    private val coverImage: ImageView
    private val blurImage: ImageView
    private val videoContainer: FrameLayout
    private val describeText: TextView
    private val titleText: TextView
    private val markText: TextView
    private val actionButton: TextView
    /**
     * Holds the last code given to loadAd; show uses it as its default and onAdEvent reloads it,
     * and while it is null manager events are ignored.
     */
    private var adCode: ADCode? = null

    companion object {
        /**
         * Caps the title so that title plus mark fit the description's width, e.g. a 300px
         * description and a 60px mark give a 240px limit.
         */
        private fun updateTitleWidth(banner: BannerAdView) {
            banner.titleText.maxWidth = banner.describeText.measuredWidth - banner.markText.measuredWidth
        }
    }

    init {
        inflateAdLayout(R.layout.layout_ad_banner, null)
        mediaContainer = findViewById(R.id.layout_media)
        coverImage = findViewById(R.id.iv_cover)
        blurImage = findViewById(R.id.iv_blur)
        videoContainer = findViewById(R.id.layout_video)
        describeText = findViewById(R.id.tv_describe)
        titleText = findViewById(R.id.tv_title)
        markText = findViewById(R.id.tv_mark)
        actionButton = findViewById(R.id.btn_action)
        addClickViews(mediaContainer, titleText, describeText, actionButton)
        setMarkImage(null, FrameLayout.LayoutParams(0, 0))
        setVideoLayout(videoContainer)
        // The close button only hides the view; it does not stop the placement the way hideAd
        // does.
        findViewById<View>(R.id.ivClose).setOnClickListener {
            gone()
        }
        // Once video starts or resumes, the cover is hidden so it no longer sits over the video.
        setOnStatusChangedListener { status ->
            if (status === Status.VIDEO_START || status === Status.VIDEO_RESUME) {
                coverImage.visibility = GONE
            }
        }
        AdManager.instance().addPlayerListener(this)
        // Only a ComponentActivity host gets this destroy hook, which stops the banner and
        // unregisters this listener.
        if (context is ComponentActivity) {
            context.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    AdManager.instance().apply {
                        stopAd(AdPosition.bannerId())
                        removePlayerListener(this@BannerAdView)
                    }
                }
            })
        }
        // Stays hidden until showAd makes it visible.
        gone()
    }

    fun reloadAd() {
        pause()
        AdManager.instance().requestAd(AdPosition.bannerId())
    }

    /**
     * Stops the placement, hides the view and releases the ad; hide and close both route here.
     */
    fun hideAd() {
        AdManager.instance().stopAd(AdPosition.bannerId())
        visibility = GONE
        release()
    }

    fun refreshAd() {
        resume()
        AdManager.instance().refresh(AdPosition.bannerId())
    }

    fun loadAd(code: ADCode) {
        adCode = code
        loadAd(code, object : OnLoadListener<NativeAd> {
            override fun onLoaded(ad: NativeAd) {
                showAd(ad)
            }

            override fun onLoadFailed(code: Int, message: String?) {
                // A failed load is not shown to the user; the manager is asked to retry after the
                // banner reload delay.
                AdManager.instance().loadAndShow(AdPosition.bannerId(), AdPosition.bannerReloadDelay(), false)
            }
        })
    }

    /** Shows the banner of this place: loads it unless its ad is already up. */
    fun show(code: ADCode? = adCode) {
        // With no argument and no stored code, this only resumes; a new code, or the same code
        // with no ad loaded, triggers a load.
        if (code != null && (code != adCode || !hasAd())) loadAd(code) else resumeAd()
    }

    fun hide() = hideAd()
    fun close() = hideAd()
    fun load(code: ADCode) = loadAd(code)

    /** Pauses the ad's video and its reload timer. */
    fun pauseAd() {
        pause()
        AdManager.instance().pause(AdPosition.bannerId())
    }

    fun resumeAd() {
        resume()
        AdManager.instance().resume(AdPosition.bannerId())
    }

    override fun onAdEvent(event: Int, data: Any?) {
        if (adCode == null) return
        // Only events carrying the banner placement id reload the stored code.
        if (event == AdPosition.bannerId()) {
            adCode?.let { loadAd(it) }
        }
    }

    override fun showAd(ad: NativeAd) {
        val ctx = context
        // Nothing is bound once the host activity is destroyed, so no images are requested for it.
        if (ctx is Activity && ctx.isDestroyed) {
            return
        }
        visible()
        val mainImage = ad.mainImage
        if (!TextUtils.isEmpty(mainImage)) {
            Coil.imageLoader(coverImage.context).enqueue(
                ImageRequest.Builder(coverImage.context)
                    .data(mainImage)
                    .target(coverImage)
                    .build()
            )
            Coil.imageLoader(blurImage.context).enqueue(
                ImageRequest.Builder(blurImage.context).data(mainImage).target(blurImage)
                    .transformations(BlurTransformation(context)).build()
            )
        }
        if (!isVideoAd(ad)) {
            videoContainer.gone()
            coverImage.visible()
        }
        setAdvertiserText(markText, ad)
        // Title and description fall back to each other, so an ad with only a description shows
        // that text in both.
        titleText.text = if (TextUtils.isEmpty(ad.title)) ad.desc else ad.title
        describeText.text = if (TextUtils.isEmpty(ad.desc)) ad.title else ad.desc
        // Posted so the widths are read after layout has measured the new texts.
        titleText.post { updateTitleWidth(this) }
        // Express ads get the download label and all others the details label.
        if (isExpressAd(ad)) {
            actionButton.text = "立即下载"
        } else {
            actionButton.text = "查看详情"
        }
        super.showAd(ad)
        // The show is reported to the manager with the reload delay only after super.showAd has
        // bound the ad.
        AdManager.instance()
            .showAd(AdPosition.bannerId(), getReloadDelay(AdPosition.bannerReloadDelay()), false, null)
    }
}
