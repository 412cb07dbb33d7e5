/*
 * Shows one native ad as a page: a cover image over a blurred copy of itself, with a title,
 * description, advertiser mark and action button, and video placed in videoLayout. requestAd
 * stores the ad code and loads through the NativeADView base class. A successful load posts
 * showNativeAd to the view's queue, and a failed load hides the whole view. showNativeAd fills the
 * views, passes the ad to the base class, then preloads using the same code. Attaching and
 * detaching the view resumes and pauses ad video.
 */
package com.calvoto.skits.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.ad.view.NativeADView
import com.calvoto.skits.R
import com.fenbetec.utils.ViewUtils
import com.syvaren.sdk.NativeAd
import com.syvaren.sdk.OnLoadListener

import transform.BlurTransformation

class PageADView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeADView(context, attrs, defStyleAttr), View.OnAttachStateChangeListener {

    private val coverImage: ImageView
    private val blurImage: ImageView
    private val videoLayout: FrameLayout
    private val describeText: TextView
    private val titleText: TextView
    private val markText: TextView
    private val actionButton: TextView

    /**
     * Set by requestAd and read by showNativeAd for preloading; it stays empty if showNativeAd is
     * reached without requestAd.
     */
    private var adCode: String = ""

    init {
        inflateAdLayout(R.layout.item_book_ad_page_view, null)

        coverImage = findViewById(R.id.iv_cover)
        blurImage = findViewById(R.id.iv_blur)
        videoLayout = findViewById(R.id.layout_video)
        describeText = findViewById(R.id.tv_describe)
        titleText = findViewById(R.id.tv_title)
        markText = findViewById(R.id.tv_mark)
        actionButton = findViewById(R.id.btn_action)

        // markText is the only looked-up view left out of the views registered here.
        addTouchViews(videoLayout, coverImage, blurImage, titleText, describeText, actionButton)

        setLogoView(null, FrameLayout.LayoutParams(0, 0))
        setVideoLayout(videoLayout)
        // The view listens to its own attach state, so ad video pauses while it is detached from a
        // window and resumes when it is reattached.
        addOnAttachStateChangeListener(this)
    }

    fun requestAd(adCode: String) {
        this.adCode = adCode
        super.loadAd(adCode, object : OnLoadListener<NativeAd> {
            override fun onLoaded(result: NativeAd) {
                // Posting runs showNativeAd on the UI thread, whatever thread the callback arrives
                // on.
                this@PageADView.post {
                    showNativeAd(result)
                }
            }

            override fun onLoadFailed(code: Int, msg: String?) {
                // On failure the view is set to gone and takes no layout space.
                ViewUtils.gone(this@PageADView)
            }
        })
    }

    override fun onViewAttachedToWindow(v: View) {
        resumeAdVideo()
    }

    override fun onViewDetachedFromWindow(v: View) {
        pauseAdVideo()
    }

    override fun showNativeAd(ad: NativeAd) {
        val activity = context
        // Binding is skipped when the host activity is already destroyed, so no image requests
        // start for it.
        if (activity is Activity && activity.isDestroyed) return

        // 图片
        val imageUrl: String? = ad.getMainImage()
        if (!TextUtils.isEmpty(imageUrl)) {
            coverImage.context.imageLoader.enqueue(ImageRequest.Builder(coverImage.context)
                .data(imageUrl)
                .target(coverImage)
                .crossfade(true)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.ENABLED)
                .build())

            // Both requests use the same URL with all caches enabled, so the blurred copy can
            // reuse the disk-cached download. It differs only by its blur transformation.
            blurImage.context.imageLoader.enqueue(ImageRequest.Builder(blurImage.context)
                .data(imageUrl)
                .target(blurImage)
                .transformations(BlurTransformation(activity))
                .crossfade(true)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.ENABLED)
                .build())
        }

        // Non-video material removes the video area and shows the cover. For video material
        // nothing changes here, so visibility stays as the layout defines it.
        if (!isVideoMaterial(ad)) {
            ViewUtils.gone(videoLayout)
            ViewUtils.visible(coverImage)
        }

        setAdvertiserText(markText, ad)

        // Title and description fall back on each other. For example, an empty title with the
        // description "Play now" shows "Play now" in both views.
        titleText.text = if (TextUtils.isEmpty(ad.getTitle())) ad.getDesc() else ad.getTitle()
        describeText.text = if (TextUtils.isEmpty(ad.getDesc())) ad.getTitle() else ad.getDesc()

        // Type-one ads get the download label, and all other ads get the details label.
        if (isNativeTypeOne(ad)) {
            actionButton.setText("立即下载")
        } else {
            actionButton.setText("查看详情")
        }

        // The base class gets the ad only after every view is filled. preloadAd then runs after
        // each shown ad with the code stored by requestAd.
        super.showNativeAd(ad)
        preloadAd(adCode)
    }

}
