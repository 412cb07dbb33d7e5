/*
 * Shows a full-width discount dialog for a PayPackage whose action button checks login first.
 * Callers set the package and callback with the chainable setters before show(). show() lets the
 * platform run onCreate, which binds the views. It then fills the title and a styled price line
 * from the package, or dismisses at once when no package was set. After layout, the right image's
 * entry animation starts, and its listener reveals both side images while the left image runs its
 * own animation. The action button calls back and dismisses for a logged-in user, and otherwise
 * opens the login route.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load
import coil.request.repeatCount

import com.calvoto.skits.App
import com.calvoto.skits.R
import com.calvoto.skits.common.reportModuleExposure
import com.calvoto.skits.data.PayPackage
import com.calvoto.wheel.Router
import com.calvoto.wheel.utils.gone
import com.calvoto.wheel.utils.visible

import java.util.Locale

import app.session.isLoggedIn

class RedPacketDialog(context: Context) : Dialog(context) {

    private var payPackage: PayPackage? = null
    private var callback: ActionCallback? = null
    private var closeButton: ImageView? = null
    private var leftImage: ImageView? = null
    private var rightImage: ImageView? = null
    private var badgeImage: ImageView? = null
    private var actionButton: ImageView? = null
    private var titleView: TextView? = null
    private var priceView: TextView? = null

    /**
     * Listener on the right image's entry animation; it makes both side images visible at the
     * moment the animation begins, reaching the dialog's private fields through the held
     * reference.
     */
    internal class AnimStartListener(private val dialog: RedPacketDialog) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            dialog.leftImage?.visible()
            dialog.rightImage?.visible()
        }

        override fun onAnimationEnd(animation: Animation?) = Unit
        override fun onAnimationRepeat(animation: Animation?) = Unit
    }

    interface ActionCallback {
        fun onAction()
    }

    /**
     * Chainable and must be called before show(), which reads the package when filling the text; a
     * null package makes show() close the dialog immediately.
     */
    fun setVipInfo(vipInfo: PayPackage?) = apply {
        payPackage = vipInfo
    }

    fun setActionCallback(actionCallback: ActionCallback?) = apply {
        callback = actionCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog2_red_packet)
        closeButton = findViewById(R.id.iv_close)
        closeButton?.setOnClickListener {
            onCloseClick(it)
        }
        leftImage = findViewById(R.id.iv_left)
        rightImage = findViewById(R.id.iv_right)
        badgeImage = findViewById(R.id.iv_info)
        badgeImage?.let {
            // Loader able to decode animated GIFs
            val imageLoader = ImageLoader.Builder(context)
                .components {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()
            it.load(R.drawable.ic_dialog_red_packet_info, imageLoader) {
                // A repeat count of zero keeps the animated badge from looping.
                repeatCount(0)
            }
        }
        actionButton = findViewById(R.id.btn_action)
        actionButton?.let {
            // A second loader with the same decoders is built so the button image can also be
            // animated.
            val imageLoader = ImageLoader.Builder(context)
                .components {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()
            it.load(R.drawable.ic_dialog_red_packet_btn, imageLoader)
        }
        actionButton?.setOnClickListener {
            onActionClick(it)
        }
        titleView = findViewById(com.bytedance.pangrowthsdk.R.id.tv_title)
        priceView = findViewById(R.id.tv_price)
        // Back presses and taps outside do nothing, so only the close and action buttons end the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            val params = window.attributes
            // The dialog spans the full width at its natural height.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.windowAnimations = android.R.style.Animation_InputMethod
            // A transparent background lets the layout's own artwork show instead of the default
            // dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        // The platform runs onCreate during the first show, so the view fields are bound only
        // after this call; the null checks below cover views missing from the layout.
        super.show()
        val priceView = priceView
        if (priceView != null) {
            val vip = payPackage
            // Without a package nothing can be rendered, so the dialog closes right away and the
            // animation and exposure report below are skipped.
            if (vip == null) {
                priceView.gone()
                dismiss()
                return
            }
            // A configured title overrides the built-in one, and either must hold one format slot
            // for the whole-number prize.
            val title = App.sGlobalConfig?.vipPop?.popTitle ?: "恭喜您被%s元红包砸中"
            // The prize is the gap between list and sale price, truncated for the title; for
            // example, list 30.0 and price 9.9 give about 20.1, shown as 20.
            val prize = vip.listPrice - vip.price
            titleView?.let {
                it.text = String.format(Locale.getDefault(), title, prize.toInt())
            }
            priceView.visible()
            val price = "¥" + vip.price
            val listPrice = vip.listPrice
            // A whole list price drops its decimal part, so 30.0 shows as 30 while 29.9 stays
            // 29.9.
            val shownListPrice = if (listPrice > listPrice.toInt()) vip.listPrice else listPrice.toInt()
            // The spaces pad the struck-through list price away from the sale price.
            val listPriceTxt = " $shownListPrice "
            val periodDesc = vip.periodDesc
            val content = if (TextUtils.isEmpty(periodDesc)) {
                price + listPriceTxt + "\n" + vip.description
            } else {
                price + listPriceTxt + "\n" + vip.description + "($periodDesc)"
            }
            // Span offsets come from the pieces' lengths; with price "¥9.9" and list text " 30 ",
            // the currency sign is 0..1, the sale digits are 1..4, and the coloured, struck list
            // price is 4..8.
            val spannable = SpannableString(content)
            spannable.setSpan(
                AbsoluteSizeSpan(15, true),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                AbsoluteSizeSpan(30, true),
                1,
                price.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#F9992B")),
                price.length,
                price.length + listPriceTxt.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                StrikethroughSpan(),
                price.length,
                price.length + listPriceTxt.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            if (!TextUtils.isEmpty(periodDesc)) {
                // The last periodDesc.length + 2 characters are the period text plus the two
                // parentheses added above, so only that tail is shrunk and coloured.
                spannable.setSpan(
                    AbsoluteSizeSpan(8, true),
                    content.length - (periodDesc.length + 2),
                    content.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F9992B")),
                    content.length - (periodDesc.length + 2),
                    content.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            priceView.text = spannable
        }
        rightImage?.let {
            // Posting defers the animation until the view has been laid out after show().
            it.post {
                this.startEntryAnimation(it)
            }
        }
        // This runs on every show except when the package is missing.
        reportModuleExposure("播放页", "红包")
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onActionClick(view: View) {
        // A logged-in user gets the callback before the dialog closes; otherwise the login route
        // opens and the dialog stays up.
        if (isLoggedIn()) {
            callback?.onAction()
            dismiss()
            return
        } else {
            Router.with(view.context).navigate("/login")
            return
        }
    }

    /**
     * The right image runs the text entry animation with the listener that reveals both images,
     * and the left image, if present, runs the picture animation at the same time.
     */
    private fun startEntryAnimation(view: ImageView) {
        val animation =
            AnimationUtils.loadAnimation(view.context, R.anim.dialog2_red_packet_text_anim_start)
        animation.setAnimationListener(AnimStartListener(this))
        view.startAnimation(animation)
        leftImage?.let {
            it.startAnimation(
                AnimationUtils.loadAnimation(
                    view.context,
                    R.anim.dialog2_red_packet_pic_anim_start
                )
            )
        }
    }
}
