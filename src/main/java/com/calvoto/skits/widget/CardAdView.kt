/*
 * Displays one native ad as a card with a cover, a blurred backdrop, a video area, a rounded icon,
 * a title, a description and an advertiser mark. An ad is requested by ADCode or by a bare string
 * code. A successful load goes to showAd, which fills the views and then preloads for the stored
 * code, while a failed load just hides the card. Unlike the banner, it registers no manager
 * listener and has no close button.
 */
package com.calvoto.skits.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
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
import coil.transform.RoundedCornersTransformation as RoundedCorners

class CardAdView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NativeAdView(context!!, attrs, defStyleAttr) {

    private val mediaContainer: FrameLayout
    private val coverImage: ImageView
    private val blurImage: ImageView
    private val videoContainer: FrameLayout
    private val iconImage: ImageView
    private val describeText: TextView
    private val titleText: TextView
    private val markText: TextView
    /**
     * Set only by the ADCode overload of loadAd and passed to preloadAd after each show.
     */
    private var adCode: ADCode? = null

    companion object {
        /**
         * Caps the title at the description's measured width minus the mark's, e.g. 280 minus 40
         * gives 240; it runs from a post so that both texts are already measured.
         */
        private fun updateTitleWidth(card: CardAdView) {
            card.titleText.maxWidth = card.describeText.measuredWidth - card.markText.measuredWidth
        }
    }

    init {
        inflateAdLayout(R.layout.layout_ad_card, null)
        mediaContainer = findViewById(R.id.layout_media)
        coverImage = findViewById(R.id.iv_cover)
        blurImage = findViewById(R.id.iv_blur)
        videoContainer = findViewById(R.id.layout_video)
        iconImage = findViewById(R.id.iv_icon)
        describeText = findViewById(R.id.tv_describe)
        titleText = findViewById(R.id.tv_title)
        markText = findViewById(R.id.tv_mark)
        // Only the media area and the two texts take clicks; the icon is not among them.
        addClickViews(mediaContainer, titleText, describeText)
        setMarkImage(null, FrameLayout.LayoutParams(0, 0))
        setVideoLayout(videoContainer)
        // The cover hides once video starts or resumes so it does not cover the playing video.
        setOnStatusChangedListener { status ->
            if (status === Status.VIDEO_START || status === Status.VIDEO_RESUME) {
                coverImage.visibility = GONE
            }
        }
        // Starts hidden, and a failed load from either overload hides it again.
        gone()
    }

    fun loadAd(code: ADCode) {
        adCode = code
        loadAd(code, object : OnLoadListener<NativeAd> {
            override fun onLoaded(ad: NativeAd) {
                showAd(ad)
            }

            override fun onLoadFailed(code: Int, message: String?) {
                gone()
            }
        })
    }

    /** Loads an ad place by its bare code, as the exit dialog names its card. */
    fun loadAd(code: String) {
        loadAd(code, object : OnLoadListener<NativeAd> {
            override fun onLoaded(ad: NativeAd) = showAd(ad)
            override fun onLoadFailed(code: Int, message: String?) = gone()
        })
    }

    override fun showAd(ad: NativeAd) {
        val ctx = context
        // A destroyed host activity gets no binding and no image requests.
        if (ctx is Activity && ctx.isDestroyed) {
            return
        }
        var mainImage = ad.mainImage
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
        // the icon falls back to the main image when the ad has none
        if (!TextUtils.isEmpty(ad.icon)) {
            mainImage = ad.icon
        }
        // Here mainImage holds the icon if there is one, else the main image. For example, an
        // empty icon with a set main image shows the main image with corners rounded by 5, and
        // when both are empty the icon view is hidden.
        if (TextUtils.isEmpty(mainImage)) {
            iconImage.gone()
        } else {
            iconImage.visible()
            Coil.imageLoader(iconImage.context).enqueue(
                ImageRequest.Builder(iconImage.context)
                    .data(mainImage)
                    .target(iconImage)
                    .transformations(RoundedCorners(5f))
                    .build()
            )
        }
        // Title and description fall back to each other when one is empty.
        titleText.text = if (TextUtils.isEmpty(ad.title)) ad.desc else ad.title
        describeText.text = if (TextUtils.isEmpty(ad.desc)) ad.title else ad.desc
        titleText.post { updateTitleWidth(this) }
        super.showAd(ad)
        // The string overload never sets adCode, so after such a load this passes the last stored
        // ADCode, or null.
        preloadAd(adCode)
    }
}
