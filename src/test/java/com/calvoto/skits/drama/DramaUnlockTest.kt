package com.calvoto.skits.drama

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.view.View
import android.widget.TextView
import app.dialog2.RedPacketDialog
import app.dialog2.UnlockDialog
import app.dialog2.UnlockDialog2
import app.session.MemoryCache
import app.session.getPrefs
import app.session.putValue
import com.calvoto.skits.R
import com.calvoto.skits.drama.DramaPlayerTests.await
import com.calvoto.skits.drama.DramaPlayerTests.open
import com.calvoto.skits.drama.DramaPlayerTests.pick
import com.calvoto.skits.drama.DramaPlayerTests.playing
import com.calvoto.skits.drama.DramaPlayerTests.server
import com.calvoto.skits.login.LoginActivity
import com.calvoto.skits.mine.AccountTests
import com.google.gson.JsonParser
import login.LoginPresenter
import netlog.NetLogManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pay.PayResultManager
import java.util.Calendar

/** Drama 1's episodes 1 to 3 are free; episode 4 (position 3) is locked. */
@RunWith(RobolectricTestRunner::class)
class DramaUnlockTest {

    @After
    fun logout() {
        MemoryCache.remove("user_info")
    }

    /**
     * Waits for the newest dialog of type T that is still showing. Earlier dialogs stay in the
     * shown list after they close, so lastOrNull skips past them. Fails through await if none
     * appears.
     */
    private inline fun <reified T : android.app.Dialog> shown() =
        await { ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing } }

    /** Opens drama 1 at its last free episode and picks the locked one after it. */
    private fun openLocked(): Pair<DramaActivity, UnlockDialog> {
        val activity = open(sort = 3)
        // Position 3 is episode 4, the first locked one. Picking it brings up UnlockDialog.
        pick(activity, 3)
        return activity to shown<UnlockDialog>()
    }

    @Test
    fun aRewardAdUnlocksTheEpisode() {
        AccountTests.login("13900000101")
        val (activity, dialog) = openLocked()
        // The lock cover stays up while the locked episode is selected.
        assertEquals(View.VISIBLE, activity.mRoot.vUnlock.visibility)
        dialog.findViewById<TextView>(R.id.tv_ad_play).performClick()
        // the reward ad plays and closes rewarded: the stand-in records the unlock and "unlock more" is offered
        val more = shown<UnlockDialog2>()
        // The episode list has to drop its lock before the "unlock more" dialog is closed.
        await { activity.episodes[3].takeIf { !it.isLock } }
        more.findViewById<View>(R.id.iv_close).performClick()
        // "第4集" is the label for position 3. Playing only counts once the player is on that
        // episode.
        await { playing(activity)?.takeIf { activity.mRoot.tvEpisodes.text == "第4集" } }
        assertEquals(View.GONE, activity.mRoot.vUnlock.visibility)
    }

    @Test
    fun aBuyerLogsInFirstAndTheEpisodeOpensOnlyOnceThePaymentGoesThrough() {
        // WeChat, the dialog's default channel, is there but can't pay
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00")) })
        // No one is logged in here, so the buy button must send the user to LoginActivity first.
        val (activity, dialog) = openLocked()
        dialog.findViewById<View>(R.id.tv_buy_price).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // the login LoginActivity makes resumes the purchase; the payment ends unpaid
        val phone = "13900000102"
        // The backend only has a code for this phone after sendSmsCode, so await polls until it
        // exists.
        LoginPresenter().sendSmsCode(phone)
        LoginPresenter().loginByPhone(phone, await { server.backend.smsCode(phone) })
        // The resumed purchase goes through the installed WeChat package, which cannot pay. The
        // episode stays locked.
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "支付失败" } }
        assertTrue(activity.episodes[3].isLock)
        assertEquals(View.VISIBLE, activity.mRoot.vUnlock.visibility)

        // the channel's notice on the stand-in, and WeChat's answer as WXPayEntryActivity gives it
        val created = NetLogManager.getInstance()!!.getLogs()!!.last { it.url.endsWith("/openPay/createPay") }
        server.backend.payOrder(JsonParser.parseString(created.response).asJsonObject["data"].asJsonObject["ownOrderId"].asString)
        PayResultManager.getInstance().notifyResult(0)
        // Only the paid order together with the payment result unlocks the episode.
        await { activity.episodes[3].takeIf { !it.isLock } }
        await { playing(activity)?.takeIf { activity.mRoot.tvEpisodes.text == "第4集" } }
    }

    @Test
    fun theAlipayChannelPaysThroughAlipay() {
        AccountTests.login("13900000103")
        val (activity, dialog) = openLocked()
        // The Alipay row is chosen before buying; without it the default WeChat channel would be
        // used.
        dialog.findViewById<View>(R.id.tr_alipay).performClick()
        dialog.findViewById<View>(R.id.tv_buy_price).performClick()
        // the Alipay stand-in's answer: cancelled, not WeChat's failure
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "支付取消" } }
        assertTrue(activity.episodes[3].isLock)
    }

    @Test
    fun theRedPacketShowsOnceTheDaysWatchTimePassesItsFirstNode() {
        val app = RuntimeEnvironment.getApplication()
        // The counters are keyed by weekday (1 to 7), so each day of the week has its own watch
        // time and count.
        val day = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        // the nodes are 5, 10 and 20 minutes; the day's watch time is kept in seconds
        app.putValue("watch_duration_$day", 5 * 60L + 1)
        // the check runs as an episode starts and skips it while the episode list hasn't come, which the player's
        // first page may beat: picking episode 1 once the list is there runs it with what it reads
        pick(open(), 0)
        val packet = shown<RedPacketDialog>()
        // the week package: 9.9 listed, 6.99 asked
        assertEquals("恭喜您被2元红包砸中", packet.findViewById<TextView>(R.id.tv_title).text.toString())
        // One node passed gives a count of 1 for the day.
        assertEquals(1, getPrefs(app).getInt("pop_vip_count_$day", 0))
    }

    @Test
    fun aWatchTimePastSeveralNodesShowsOneRedPacketForEachCount() {
        val app = RuntimeEnvironment.getApplication()
        val day = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        // past all three nodes
        app.putValue("watch_duration_$day", 20 * 60L + 1)
        pick(open(), 0)
        // Waits for at least one packet before counting them.
        shown<RedPacketDialog>()
        val showing = ShadowDialog.getShownDialogs().filterIsInstance<RedPacketDialog>().count { it.isShowing }
        // The showing packets must match the stored count, one dialog per count.
        assertEquals(getPrefs(app).getInt("pop_vip_count_$day", 0), showing)
    }
}
