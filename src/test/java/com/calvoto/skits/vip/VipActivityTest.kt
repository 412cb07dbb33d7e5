/*
 * Robolectric tests of the VIP center. Each test logs in with its own phone number through
 * AccountTests, opens VipActivity, waits for the package list and lays it out, then checks either
 * package selection or the payment flow. The payment test reads the order id from the createPay
 * response that NetLogManager recorded, marks that order paid on the shared backend and reports
 * success through PayResultManager. It then waits for the refreshed membership in MemoryCache
 * before it reopens the order history.
 */
package com.calvoto.skits.vip

import android.view.View
import app.adapter.OrderAdapter
import app.adapter.PayPackageAdapter
import app.session.MemoryCache
import app.session.withUserId
import com.calvoto.skits.data.Vip
import com.calvoto.skits.mine.AccountTests.await
import com.calvoto.skits.mine.AccountTests.login
import com.calvoto.skits.mine.AccountTests.server
import com.google.gson.JsonParser
import netlog.NetLogManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import pay.PayResultManager

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {

    @After
    fun logout() {
        // This runs after every test, so the next test does not start with this test's cached
        // membership and user.
        MemoryCache.remove(withUserId("vip_info"), "user_info")
    }

    private fun open(phone: String): VipActivity {
        login(phone)
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        // takeIf turns an empty list into null, so the block only gives a value once the packages
        // have arrived.
        await { (vip.mRoot.rvPackage.adapter as PayPackageAdapter).items.takeIf { it.isNotEmpty() } }
        lay(vip.mRoot.rvPackage)
        return vip
    }

    private fun lay(list: View) {
        // A RecyclerView creates no rows until it is measured and laid out. Measure specs of 0 are
        // UNSPECIFIED, and the 2000x400 layout then makes findViewHolderForAdapterPosition find
        // the rows.
        list.measure(0, 0)
        list.layout(0, 0, 2000, 400)
    }

    /** The order history, opened from the VIP center, once its orders have come. */
    private fun history(vip: VipActivity): OrderHistoryFragment {
        vip.mRoot.btnOrderHistory.performClick()
        // lastOrNull takes the newest fragment, because each call clicks the button again and may
        // add another one.
        val fragment = await { vip.supportFragmentManager.fragments.filterIsInstance<OrderHistoryFragment>().lastOrNull() }
        await { fragment.mRoot.rvOrder.visibility.takeIf { it == View.VISIBLE } }
        return fragment
    }

    @Test
    fun theStandInsPackagesShowAndOneIsChosen() {
        val vip = open("13900000041")
        val adapter = vip.mRoot.rvPackage.adapter as PayPackageAdapter
        // The backend serves three packages of 7, 30 and 365 days and preselects id 1. Tapping row
        // 1 selects id 2.
        assertEquals(listOf(7, 30, 365), adapter.items.map { it.periodDay })
        assertEquals(1, adapter.selectedPackage!!.id)
        vip.mRoot.rvPackage.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(2, adapter.selectedPackage!!.id)
        // The list is laid out again after the click so the rebound row shows its selected state.
        lay(vip.mRoot.rvPackage)
        assertEquals(true, vip.mRoot.rvPackage.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(com.calvoto.skits.R.id.layout).isSelected)
    }

    @Test
    fun payingEndsUnpaidAndATestMadePaymentMakesTheUserVip() {
        val vip = open("13900000042")
        // With the agreement box unchecked, opening the membership is refused and only a toast is
        // shown.
        vip.mRoot.btnOpen.performClick()
        assertEquals("请同意会员服务协议后开通", ShadowToast.getTextOfLatestToast())

        vip.mRoot.cbAgreement.isChecked = true
        vip.mRoot.btnOpen.performClick()
        // WeChat is not here: the order stays unpaid and the paid-only history lists nothing
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "支付失败" } }
        // The order id is not on screen, so it is read from data.ownOrderId in the last recorded
        // createPay response.
        val created = NetLogManager.getInstance()!!.getLogs()!!.last { it.url.endsWith("/openPay/createPay") }
        val orderId = JsonParser.parseString(created.response).asJsonObject["data"].asJsonObject["ownOrderId"].asString
        assertEquals(0, history(vip).mRoot.rvOrder.adapter!!.itemCount)

        // the channel's notice on the stand-in, and WeChat's answer as WXPayEntryActivity gives it
        server.backend.payOrder(orderId)
        PayResultManager.getInstance().notifyResult(0)
        // the membership read again from the stand-in replaces the one cached at once
        await { MemoryCache.getSerializable<Vip>(withUserId("vip_info"))?.memberEndTime }
        // The history is opened again so it reloads. The paid order is now its only entry.
        val orders = history(vip).mRoot.rvOrder.adapter as OrderAdapter
        assertEquals(listOf(orderId), orders.items.map { it.ownOrderId })
    }
}
