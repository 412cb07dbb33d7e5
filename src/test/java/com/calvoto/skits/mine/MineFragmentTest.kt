/*
 * Exercises MineFragment inside MainActivity, with users logged in on the shared BackendServer
 * through the AccountTests helpers. The first test walks the tab from logged out, through a screen
 * login and a VIP order paid on the backend, to logout and a check that the old token is refused.
 * The others cover how the stored phone is masked, how watched dramas saved under a per-user key
 * are listed and deleted by long press, and how the personalize switch persists. logout() clears
 * the cached user after each test.
 */
package com.calvoto.skits.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.drama.DramaListPresenter
import app.session.MemoryCache
import app.session.getPrefsWithMode
import app.session.getUser
import app.session.putValue
import app.session.withUserId
import com.calvoto.skits.MainActivity
import com.calvoto.skits.R
import com.calvoto.skits.data.Drama
import com.calvoto.skits.data.PayBean
import com.calvoto.skits.openTab
import com.calvoto.skits.login.LoginActivity
import com.calvoto.skits.mine.AccountTests.await
import com.calvoto.skits.mine.AccountTests.loginThroughScreen
import com.calvoto.skits.mine.AccountTests.server
import http.HttpClient
import http.ResponseCallback
import login.LoginPresenter
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @After
    fun logout() {
        MemoryCache.remove("user_info")
    }

    /**
     * Taps btn_confirm on whatever dialog was shown last; it is used here after logout and after
     * the long-press delete.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()

    @Test
    fun loggedOutTheTabOffersLoginAndLoggedInItShowsTheUserAndVipStateUntilLogout() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val mine = main.openTab<MineFragment>(R.string.tab_mine)
        assertEquals("点击登录", mine.mRoot.tvName.text.toString())
        assertEquals(View.GONE, mine.mRoot.btnLogout.visibility)
        mine.mRoot.btnInfo.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // the stand-in's code, typed on the login screen, logs the user in
        loginThroughScreen("13900000022")
        // The phone shows with its middle four digits hidden: 13900000022 becomes 139****0022.
        assertEquals("139****0022", mine.mRoot.tvName.text.toString())
        assertEquals(View.GONE, mine.mRoot.ivVip.visibility)
        mine.mRoot.btnInfo.performClick()
        assertEquals(PersonalActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // a VIP order paid on the stand-in: the membership read again shows the badge
        var order: PayBean? = null
        // Creates the order directly through HttpClient rather than through a pay screen. The
        // callback fills order, and await below polls until it is set.
        HttpClient.request("https://api.app.example/openPay/createPay").param("money", "30").param("payWay", "WX_APP_PAY")
            .param("payType", "1").param("rechargePackageType", "1").enqueue(object : ResponseCallback<PayBean> {
                override fun onSuccess(data: PayBean?) {
                    order = data
                }
            })
        server.backend.payOrder(await { order }.ownOrderId)
        // The badge is checked only after loadVipInfo reads the membership again.
        LoginPresenter.loadVipInfo()
        await { mine.mRoot.ivVip.visibility.takeIf { it == View.VISIBLE } }

        // Kept before logout so the old session can be tried afterwards.
        val token = getUser()!!.token
        mine.mRoot.btnLogout.performClick()
        confirm()
        await { mine.mRoot.tvName.text.toString().takeIf { it == "点击登录" } }
        assertEquals(View.GONE, mine.mRoot.ivVip.visibility)
        // Sends the saved token by hand to /appUser/userInfo. An answer containing 401 shows the
        // backend no longer accepts it, and the answer becomes the assertion's message if the
        // check fails.
        val answer = HttpClient.client.newCall(Request.Builder().url(server.address() + "/appUser/userInfo").header("token", token).build())
            .execute().use { it.body!!.string() }
        assertTrue(answer, answer.contains("401"))
    }

    @Test
    fun theStoredPhoneIsMaskedInItsMiddleFourDigitsWhateverItsLength() {
        val app = RuntimeEnvironment.getApplication()
        AccountTests.login("13900000024")
        // Two cases: an eleven-digit number keeps its first three and last four digits, and an
        // empty number shows empty.
        for ((phone, shown) in listOf("13913910024" to "139****0024", "" to "")) {
            app.putValue("phone", phone)
            // A new MainActivity is built for each case so the tab reads the phone just stored.
            val mine = Robolectric.buildActivity(MainActivity::class.java).setup().get().openTab<MineFragment>(R.string.tab_mine)
            assertEquals(shown, mine.mRoot.tvName.text.toString())
        }
    }

    @Test
    fun aLongPressDeletesAWatchedDramaAndTheSwitchKeepsItsValue() {
        val app = RuntimeEnvironment.getApplication()
        // logged in, the records' user id stays put whatever visitor login answers meanwhile
        AccountTests.login("13900000023")
        app.putValue("phone", "13900000023")
        val drama = Drama().apply {
            id = 7
            partnerId = 1007
            title = "追光"
            cover = "cover.png"
            total = 10
        }
        // The watched-episode record's key is the per-user prefix plus drama id 7 and partnerId
        // 1007, and it holds 3.
        app.putValue(withUserId("drama_episodes") + "_7_1007", 3)
        DramaListPresenter.saveDramas(listOf(drama))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val mine = main.openTab<MineFragment>(R.string.tab_mine)
        // a view made again (the fragment detached and attached) lists them in its own list
        main.supportFragmentManager.beginTransaction().detach(mine).commitNow()
        main.supportFragmentManager.beginTransaction().attach(mine).commitNow()
        val list: RecyclerView = mine.mRoot.rvLike
        // Measuring and laying out the list lets RecyclerView create the holder that
        // findViewHolderForAdapterPosition returns below; without a layout that lookup gives null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals(1, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        confirm()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.GONE, mine.mRoot.layoutLike.visibility)
        // Deleting also drops the drama's per-user episode record.
        assertFalse(app.getPrefsWithMode().contains(withUserId("drama_episodes") + "_7_1007"))

        mine.mRoot.btnPersonalize.performClick()
        // The default of true means a false here was written by the tap.
        assertFalse(app.getPrefsWithMode().getBoolean("switch_personalize", true))
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get().openTab<MineFragment>(R.string.tab_mine)
        assertFalse(again.mRoot.switchPersonalize.isChecked)
    }
}
