package payment

import android.app.Activity
import app.core.TaskExecutor
import com.alipay.sdk.app.PayTask
import com.calvoto.skits.data.PayBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import pay.PayResultManager

/**
 * Pays an order the server created: type 1 hands its pay request to WeChat, whose answer comes
 * back through WXPayEntryActivity and PayResultManager; type 2 gives its order string to Alipay.
 * The callback hears how it ended, on the main thread.
 */
class PayManager(private val activity: Activity, private val callback: Callback) {

    interface Callback {
        fun onPayFailed()
        fun onPayCancel()
        fun onPaySuccess()
    }

    private lateinit var api: IWXAPI

    fun prepare(): PayManager {
        // prepare must run before a WeChat pay, because wxPay reads the lateinit api.
        api = WXAPIFactory.createWXAPI(activity, WX_APP_ID)
        api.registerApp(WX_APP_ID)
        return this
    }

    fun pay(type: Int, payBean: PayBean) {
        // Any type other than ALI_PAY goes to WeChat.
        if (type == ALI_PAY) aliPay(payBean) else wxPay(payBean)
    }

    private fun wxPay(payBean: PayBean) {
        val req = PayReq()
        req.appId = WX_APP_ID
        req.partnerId = payBean.partnerId
        req.prepayId = payBean.prepayId
        req.packageValue = payBean.packageValue
        req.nonceStr = payBean.nonceStr
        req.timeStamp = payBean.timeStamp
        req.sign = payBean.sign
        // The listener is set before sendReq, so an answer cannot arrive while nobody waits for
        // it.
        PayResultManager.getInstance().setListener(object : PayResultManager.ResultListener {
            override fun onResult(code: Int) = when (code) {
                0 -> callback.onPaySuccess()
                -2 -> callback.onPayCancel()
                else -> callback.onPayFailed()
            }
        })
        // WeChat missing or refusing the request: the payment fails; it stays the one a later
        // result from WXPayEntryActivity reaches
        if (!api.sendReq(req)) {
            callback.onPayFailed()
        }
    }

    private fun aliPay(payBean: PayBean) {
        // Alipay's pay call blocks until the user is done, so it runs off the main thread
        TaskExecutor.getInstance().execute {
            // The string map is read for resultStatus: 9000 means paid, 6001 means cancelled, and
            // anything else fails, null included.
            val status = PayTask(activity).payV2(payBean.orderInfo, true)["resultStatus"]
            // This puts the callback back on the main thread, as the class promises.
            activity.runOnUiThread {
                when (status) {
                    "9000" -> callback.onPaySuccess()
                    "6001" -> callback.onPayCancel()
                    else -> callback.onPayFailed()
                }
            }
        }
    }

    companion object {
        /** The same app id WXPayEntryActivity registers. */
        const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
        const val ALI_PAY = 2
    }
}
