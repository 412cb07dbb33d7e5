/*
 * Drives a payment screen: it fetches consumption records and member packages over HTTP and pushes
 * them to the attached view. It also creates a payment order whose server response is handed to
 * PayManager to run the payment itself. The view reference is set by attach and read null-safely
 * in every callback, so results that arrive before attach, or with a null body, change nothing on
 * screen. Each PayManager outcome and each failed order request is reported both to the view
 * through showPayError and to the stats tracker.
 */
package app.pay

import android.app.Activity
import app.session.MemoryCache
import app.session.withUserId
import app.view.ViewAttacher
import com.calvoto.skits.data.Order
import com.calvoto.skits.data.PayBean
import com.calvoto.skits.data.PayPackage
import com.calvoto.skits.data.Vip
import http.ResponseCallback
import http.HttpClient
import login.LoginPresenter
import payment.PayManager
import stats.EventBuilder
import java.util.concurrent.TimeUnit

class PayPresenter : ViewAttacher<PayView> {
    private var view: PayView? = null
    override fun attach(view: PayView) {
        this.view = view
    }
    fun loadOrders() {
        // Requests records with payFlag=1; a null list from the callback is ignored, so the view
        // keeps whatever it showed before.
        HttpClient.request(URL_CONSUMPTION_RECORDS).param("payFlag", "1").enqueue(object : ResponseCallback<List<Order>> {
            override fun onSuccess(orders: List<Order>?) {
                if (orders != null) {
                    view?.showOrders(orders)
                }
            }

            override fun onFailed(code: Int, message: String) {

            }
        })
    }
    fun loadMemberPackages() {
        HttpClient.request(URL_MEMBER_CFG_LIST).enqueue(object : ResponseCallback<List<PayPackage>> {
            override fun onSuccess(packages: List<PayPackage>?) {
                if (packages != null) {
                    // toList hands the view a new list rather than the one the callback received.
                    view?.showPackages(packages.toList())
                }
            }

            override fun onFailed(code: Int, message: String) {
            }
        })
    }

    /**
     * Creates the order on the server and, through PayOrderCallback, starts payment once it
     * answers; vip is sent as payType and also decides the tracking label and VIP caching later,
     * while unlockType is sent as rechargePackageType.
     */
    fun createPay(activity: Activity,
                     episodeId: Int,
                     seriesId: Int,
                     episodeIndex: Int,
                     payWay: String,
                     selectedMoney: Float,
                     desc: String,
                     vip: Int,
                     unlockType: Int,
                     isBaseCfg: Int = 0) {

        val request = HttpClient.request(URL_CREATE_PAY)
            .param("episodeId", episodeId.toString())
            .param("shortPlayId", seriesId.toString())
            .param("money", selectedMoney.toString())
            .param("des", desc)
            .param("payWay", payWay)
            .param("payType", vip.toString())
            .param("rechargePackageType", unlockType.toString())
            .param("isBaseCfg", isBaseCfg.toString())
        // Only vip value 3 adds unlockType=2 on top of payType=3; other values send just the
        // common parameters.
        if (vip == 3){
            request.param("unlockType", "2")
        }
        // The callback captures this call's arguments so that view messages and tracking events
        // can describe this order after the response arrives.
        request.enqueue(PayOrderCallback(activity, payWay, episodeId,seriesId, episodeIndex, vip, selectedMoney))
    }

    /**
     * Inner class so its callbacks reach the presenter's view field; its fields feed only the view
     * message, the pay call and event properties.
     */
    private inner class PayOrderCallback(
        val activity: Activity,
        val payChannel: String,
        val episodeId: Int,
        val seriesId: Int,
        val episodeIndex: Int,
        val vip: Int,
        val selectedMoney: Float
    ) : ResponseCallback<PayBean> {
        override fun onSuccess(t: PayBean?) {
            // A null PayBean means there is no order to pay for, so the elvis branch reports the
            // creation error to the view and no payment or event follows.
            t?.let { payBean ->
                PayManager(activity, object : PayManager.Callback {
                    override fun onPayFailed() {
                        view?.showPayError(vip, "支付失败")
                        // order_type has one label for vip 1 and another for every other vip
                        // value, including 3.
                        EventBuilder.tracker.event("payResult_slyd").put("series_id", episodeId)
                            .put("goods_id", seriesId).put("goods_index", episodeIndex).put("order_type", if (vip == 1) "开通会员" else "解锁整剧").put("payment_amount", selectedMoney).put(
                                "pay_channel",
                                if (payChannel == "ALI_H5_PAY") 1 else 2
                            ).put("request_result", "失败").put("fail_reason", "支付失败")
                            .send()
                    }

                    override fun onPayCancel() {
                        view?.showPayError(vip, "支付取消")
                        EventBuilder.tracker.event("payResult_slyd").put("series_id", episodeId)
                            .put("goods_id", seriesId).put("goods_index", episodeIndex).put("order_type", if (vip == 1) "开通会员" else "解锁整剧").put("payment_amount", selectedMoney).put(
                                "pay_channel",
                                if (payChannel == "ALI_H5_PAY") 1 else 2
                            ).put("request_result", "失败").put("fail_reason", "支付取消")
                            .send()
                    }

                    override fun onPaySuccess() {
                        // LoginPresenter.reset runs before the view is told about the success.
                        LoginPresenter.reset()
                        // showPayError carries the success message too, so the view tells outcomes
                        // apart only by message and vip.
                        view?.showPayError(vip, "支付成功")
                        if (vip == 1) {
                            // cache the VIP state for the current user for a week
                            MemoryCache.put("vip_info".withUserId(), Vip(), 7, TimeUnit.DAYS)
                        }
                        EventBuilder.tracker.event("payResult_slyd").put("series_id", episodeId)
                            .put("goods_id", seriesId).put("goods_index", episodeIndex).put("order_type", if (vip == 1) "开通会员" else "解锁整剧").put("payment_amount", selectedMoney).put(
                                "pay_channel",
                                if (payChannel == "ALI_H5_PAY") 1 else 2
                            ).put("request_result", "成功")
                            .send()
                    }
                }).prepare().pay(if (payChannel == "ALI_H5_PAY") PayManager.ALI_PAY else 1, payBean)
                // payOrder_slyd is sent right after pay is started, without waiting for any
                // outcome callback, so it records the attempt rather than its result.
                EventBuilder.tracker.event("payOrder_slyd").put("series_id", episodeId)
                    .put("goods_id", seriesId).put("goods_index", episodeIndex).put("order_type", if (vip == 1) "开通会员" else "解锁整剧").put("payment_amount", selectedMoney).put(
                        "pay_channel",
                        if (payChannel == "ALI_H5_PAY") 1 else 2
                    )
                    .send()
            } ?: view?.showPayError(vip, "创建订单错误")
        }

        /**
         * When order creation fails, the server message goes straight to the view and into
         * fail_reason.
         */
        override fun onFailed(code: Int, message: String) {
            view?.showPayError(vip, message)
            EventBuilder.tracker.event("payResult_slyd").put("series_id", episodeId)
                .put("goods_id", seriesId).put("goods_index", episodeIndex).put("order_type", if (vip == 1) "开通会员" else "解锁整剧").put("payment_amount", selectedMoney).put(
                    "pay_channel",
                    if (payChannel == "ALI_H5_PAY") 1 else 2
                ).put("request_result", "失败").put("fail_reason",message)
                .send()
        }
    }

    companion object {
        private const val URL_CONSUMPTION_RECORDS = "https://api.app.example/record/consumption"
        private const val URL_MEMBER_CFG_LIST = "https://api.app.example/pay/getMemberCfgList"
        private const val URL_CREATE_PAY = "https://api.app.example/openPay/createPay"
    }
}
