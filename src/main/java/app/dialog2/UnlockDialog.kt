/*
 * Presents a full-width bottom dialog that unlocks content in one of three ways: watching an ad,
 * buying the current drama or opening VIP, paid through one of two channels. Callers chain
 * setPriceInfo, setCountdown, setAdText and setActionCallback, then call show. Setters called
 * before onCreate only store values, and onCreate applies them to the views. When the ad button is
 * visible, show starts a countdown that ends by reporting onAdResult(true) and closing. A purchase
 * tap while logged out records a pending action and opens the login route; an UNLOCK event from
 * AdManager later completes that purchase.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
import app.session.isLoggedIn
import com.calvoto.wheel.Router
import com.calvoto.wheel.utils.AppUtils
import com.calvoto.wheel.utils.ToastUtils
import com.calvoto.wheel.utils.ViewVisibility
import com.bytedance.pangrowthsdk.R
import ads.AdManager
import event.AdPlacement
import java.util.Locale

class UnlockDialog(context: Context) : Dialog(context), AdManager.PlayerListener {

    internal var tvTitle: TextView? = null
    internal var tvDescription: TextView? = null
    private var tvAdButton: TextView? = null
    internal var tvBuyPrice: TextView? = null
    internal var tvVipOpen: TextView? = null
    internal var tvVipDays: TextView? = null
    internal lateinit var cbWechat: ImageView
    internal lateinit var cbAlipay: ImageView

    private var actionCallback: UnlockActionCallback? = null
    /**
     * An empty value means there is no ad option: onCreate and setAdText then hide the ad button,
     * and show skips the countdown.
     */
    private var adLabel = ""
    /**
     * When this is null or empty, refreshPriceTexts builds a default from buyPrice and dramaName
     * and stores it, so later price changes do not rebuild it.
     */
    private var buyText: String? = ""
    private var vipOpenText: String? = ""
    private var vipDays = 365
    private var buyPrice = 0f
    /**
     * A value of zero or below hides both the VIP row and the days label.
     */
    private var vipPrice = 99f
    /**
     * Holds the name already wrapped in title marks by setPriceInfo; it stays empty if an empty
     * name is passed.
     */
    private var dramaName = ""
    private var countdownMillis = 15000L
    private var pendingAction = -1 // 登录后待执行的操作：-1 无, 1 购买本剧, 2 开通VIP

    private var countDownTimer: CountDownTimer? = null
    /**
     * Used only to ignore ad-button taps that arrive within one second of the last handled tap.
     */
    private var lastClickTime: Long = 0

    init {
        AdManager.instance.addListener(this)
    }

    private fun onWechatRowClick(view: View) {
        cbWechat.isSelected = true
        cbAlipay.isSelected = false
    }

    private fun onAlipayRowClick(view: View) {
        cbAlipay.isSelected = true
        cbWechat.isSelected = false
    }

    private fun onAdButtonClick(view: View) {
        // Tapping the ad button reports onAdResult(false), stops the countdown and closes; a
        // repeat tap within 1000 ms does nothing.
        if (System.currentTimeMillis() - lastClickTime > 1000L) {
            countDownTimer?.cancel()
            actionCallback?.onAdResult(false)
            dismiss()
            lastClickTime = System.currentTimeMillis()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onBuyClick(view: View) {
        // The install check runs only for the first channel; the second channel goes ahead without
        // a check.
        if (cbWechat.isSelected && !AppUtils.isAppInstalled(context, "com.tencent.mm")) {
            ToastUtils.show(view.context, "请安装微信后再试")
        } else if (isLoggedIn()) {
            // The selected row decides the channel string passed to the callback along with
            // buyPrice.
            actionCallback?.onBuy(if (cbWechat.isSelected) "WX_APP_PAY" else "ALI_H5_PAY", buyPrice)
            dismiss()
        } else {
            // Records the purchase to finish after login and cancels the timer, replacing the
            // countdown text with a static label, so the dialog cannot auto-close while the user
            // logs in.
            pendingAction = 1
            Router.with(view.context).navigate("/login")
            countDownTimer?.cancel()
            tvAdButton?.text = "看广告$adLabel >"
        }
    }

    private fun onVipBuyClick(view: View) {
        if (cbWechat.isSelected && !AppUtils.isAppInstalled(context, "com.tencent.mm")) {
            ToastUtils.show(view.context, "请安装微信后再试")
        } else if (isLoggedIn()) {
            actionCallback?.onVipPay(if (cbWechat.isSelected) "WX_APP_PAY" else "ALI_H5_PAY", vipPrice)
            dismiss()
        } else {
            pendingAction = 2
            Router.with(view.context).navigate("/login")
            countDownTimer?.cancel()
            tvAdButton?.text = "看广告$adLabel >"
        }
    }

    override fun cancel() {
        super.cancel()
        pendingAction = -1
        countDownTimer?.cancel()
    }

    /**
     * Unregistering here means an UNLOCK event that arrives after closing is not handled; together
     * with the reset of pendingAction, this keeps a closed dialog from completing a purchase.
     */
    override fun dismiss() {
        super.dismiss()
        pendingAction = -1
        countDownTimer?.cancel()
        AdManager.instance.removeListener(this)
    }

    override fun onEvent(eventType: Int, obj: Any?) {
        // Only the UNLOCK placement matters, and only while a purchase is pending; otherwise the
        // event is ignored. The channel is read from the selection at event time, so a channel
        // picked before login still applies.
        if (eventType == AdPlacement.UNLOCK.id()) {
            if (pendingAction == 1) {
                actionCallback?.onBuy(if (!cbWechat.isSelected) "ALI_H5_PAY" else "WX_APP_PAY", buyPrice)
                dismiss()
            } else if (pendingAction == 2) {
                actionCallback?.onVipPay(if (!cbWechat.isSelected) "ALI_H5_PAY" else "WX_APP_PAY", vipPrice)
                dismiss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshPriceTexts(days: Int) {
        // Builds the description from up to two bullet lines, joined by a blank line when both
        // prices are positive. For example, buyPrice 9.9 with an empty buyText produces a default
        // buy line ending with the drama name, and vipPrice 99 adds the VIP line below it.
        var value = ""
        if (buyPrice > 0.0f) {
            tvBuyPrice?.let { ViewVisibility.show(it) }
            if (TextUtils.isEmpty(buyText)) {
                buyText = "$buyPrice${'元'}解锁$dramaName${'全'}${'集'}"
            }
            value = "·  $buyText"
            tvBuyPrice?.text = buyText
        } else {
            tvBuyPrice?.let { ViewVisibility.hide(it) }
        }

        if (vipPrice > 0.0f) {
            tvVipOpen?.let { ViewVisibility.show(it) }
            if (TextUtils.isEmpty(vipOpenText)) {
                vipOpenText = "$vipPrice${'元'}畅享本站全部剧${'集'}"
            }
            if (value.isNotEmpty()) {
                value = "$value\n\n"
            }
            value = "$value·  $vipOpenText"
            // Days of zero or below hide the duration label even though the VIP row stays visible.
            if (days > 0) {
                tvVipDays?.let { ViewVisibility.show(it) }
                tvVipDays?.text = "${days}${'天'}"
            } else {
                tvVipDays?.let { ViewVisibility.hide(it) }
            }
            tvVipOpen?.text = vipOpenText
        } else {
            tvVipOpen?.let { ViewVisibility.hide(it) }
            tvVipDays?.let { ViewVisibility.hide(it) }
        }

        tvDescription?.text = value
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ltsn_dialog2_unlock)
        // The dialog is not cancelable, so back presses and outside taps do not close it; only the
        // close button, a purchase, the ad button or the countdown end it.
        setCancelable(false)
        
        findViewById<ImageView>(R.id.btn_close).setOnClickListener(this::onCloseClick)
        tvTitle = findViewById(R.id.tv_title)
        tvDescription = findViewById(R.id.tv_description)
        cbWechat = findViewById(R.id.cb_wechat)
        cbAlipay = findViewById(R.id.cb_alipay)

        findViewById<TableRow>(R.id.tr_wechat).setOnClickListener(this::onWechatRowClick)
        findViewById<TableRow>(R.id.tr_alipay).setOnClickListener(this::onAlipayRowClick)

        // The first channel starts selected, so a payment tap made without touching either row
        // uses it.
        cbWechat.isActivated = true
        cbWechat.isSelected = true

        tvAdButton = findViewById(R.id.tv_ad_play)
        tvBuyPrice = findViewById(R.id.tv_buy_price)
        tvVipOpen = findViewById(R.id.tv_vip_open)
        tvVipDays = findViewById(R.id.tv_vip_days)

        tvAdButton?.setOnClickListener(this::onAdButtonClick)
        tvBuyPrice!!.setOnClickListener(this::onBuyClick)
        tvVipOpen!!.setOnClickListener(this::onVipBuyClick)

        // Reapplies texts stored by setters that ran before the views existed; refreshPriceTexts
        // below then fills in defaults and visibility.
        if (!TextUtils.isEmpty(buyText)) {
            tvBuyPrice?.text = buyText
        }
        if (!TextUtils.isEmpty(vipOpenText)) {
            tvVipOpen?.text = vipOpenText
        }

        refreshPriceTexts(vipDays)

        if (adLabel.isNotEmpty()) {
            // Shows the full countdown before the timer starts, for example 15 for the default
            // 15000 ms.
            tvAdButton?.text = String.format(Locale.getDefault(), "%ds后自动为您使用广告$adLabel >", countdownMillis / 1000)
        } else {
            tvAdButton?.let { ViewVisibility.hide(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to full width, anchors it to the bottom and clears the default
        // background so the layout's own background shows.
        val window = window
        if (window != null) {
            val attributes = window.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setPriceInfo(buyText: String?, vipOpenText: String?, buyPrice: Float, vipPrice: Float, vipEffectiveDays: Int, dramaName: String): UnlockDialog {
        this.buyText = buyText
        this.vipOpenText = vipOpenText
        this.vipDays = vipEffectiveDays
        this.buyPrice = buyPrice
        this.vipPrice = vipPrice
        tvBuyPrice?.text = buyText
        tvVipOpen?.text = vipOpenText
        if (dramaName.isNotEmpty()) {
            this.dramaName = "${'《'}$dramaName${'》'}"
        }
        refreshPriceTexts(vipEffectiveDays)
        return this
    }

    override fun show() {
        super.show()
        val adButton = tvAdButton
        // Visibility here follows adLabel, because onCreate hid the button when it was empty; on
        // first show, super.show has already run onCreate, so the views exist.
        if (adButton != null && ViewVisibility.isVisible(adButton)) {
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(countdownMillis, 1000L) {
                @SuppressLint("SetTextI18n")
                override fun onFinish() {
                    // If a purchase is pending after a login redirect, no ad result is reported,
                    // but the dialog still closes.
                    if (pendingAction < 1) {
                        actionCallback?.onAdResult(true)
                        tvAdButton?.text = "看广告$adLabel >"
                    }
                    this@UnlockDialog.dismiss()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Adding one keeps the label from showing 0: a tick at 14999 ms remaining
                    // displays 15, and one at 400 ms displays 1.
                    tvAdButton?.text = String.format(Locale.getDefault(), "%ds后自动为您使用广告$adLabel >", millisUntilFinished / 1000 + 1L)
                }
            }
            countDownTimer?.start()
        } else {
            val buyButton = tvBuyPrice
            // With neither an ad option nor a buy option, the title switches to the VIP-only
            // heading.
            if (buyButton != null && !ViewVisibility.isVisible(buyButton)) {
                tvTitle?.text = "免广告畅享全部剧集"
            }
        }
    }

    fun setCountdown(second: Int): UnlockDialog {
        // Zero or negative input is ignored and the previous duration, 15 seconds by default, is
        // kept; for example, 10 gives 10000 ms.
        if (second > 0) {
            countdownMillis = second * 1000L
        }
        return this
    }

    fun setActionCallback(callback: UnlockActionCallback): UnlockDialog {
        actionCallback = callback
        return this
    }

    /**
     * Before onCreate, tvAdButton is null and only adLabel is stored; onCreate later uses it to
     * set or hide the button.
     */
    fun setAdText(text: String): UnlockDialog {
        adLabel = text
        if (TextUtils.isEmpty(text)) {
            tvAdButton?.let { ViewVisibility.hide(it) }
        } else {
            tvAdButton?.let { ViewVisibility.show(it) }
            tvAdButton?.text = String.format(Locale.getDefault(), "%ds后自动为您使用广告$adLabel >", countdownMillis / 1000)
        }
        return this
    }

    /**
     * onBuy and onVipPay receive the channel string and the price; onAdResult(true) comes from the
     * countdown finishing and onAdResult(false) from tapping the ad button.
     */
    interface UnlockActionCallback {
        fun onVipPay(channel: String, price: Float)
        fun onBuy(channel: String, price: Float)
        fun onAdResult(success: Boolean)
    }
}
