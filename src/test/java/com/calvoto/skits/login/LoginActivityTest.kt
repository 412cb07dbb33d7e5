package com.calvoto.skits.login

import android.view.View
import android.widget.EditText
import app.session.MemoryCache
import com.calvoto.skits.MainActivity
import com.calvoto.skits.R
import com.calvoto.skits.mine.AccountTests.await
import com.calvoto.skits.mine.AccountTests.server
import com.calvoto.skits.mine.MineFragment
import netlog.NetLogManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

/**
 * Joins the integration adds with the knot: MineFragment's tab in MainActivity
 * (`R.string.tab_mine to { MineFragment() }`, last) and App's start-up visitor login
 * (`LoginPresenter.visitorLogin()` in onCreate, before the push registration).
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @After
    fun logout() {
        MemoryCache.remove("user_info")
    }

    private fun sends(phone: String) = NetLogManager.getInstance()!!.getLogs()!!.count { it.url.endsWith("/login/sendSms") && it.request.contains(phone) }

    @Test
    fun aPhoneNumberOfAnotherLengthIsRefusedBeforeAnyRequest() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.mRoot.edPhone.setText("1390000001")
        assertFalse(activity.mRoot.btnLogin.isEnabled)
        activity.mRoot.edPhone.append("1")
        assertTrue(activity.mRoot.btnLogin.isEnabled)
    }

    @Test
    fun theCountdownBlocksASecondSendAndAWrongCodeShowsTheError() {
        server.address()
        val phone = "13900000012"
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.mRoot.ivCheckView.performClick()
        activity.mRoot.edPhone.setText(phone)
        activity.mRoot.btnLogin.performClick()
        await { activity.mRoot.phoneCodeView.visibility.takeIf { it == View.VISIBLE } }

        activity.mRoot.tvCountdown.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(1, sends(phone))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        activity.mRoot.tvCountdown.performClick()
        await { sends(phone).takeIf { it == 2 } }

        val wrong = if (server.backend.smsCode(phone) == "000000") "111111" else "000000"
        activity.mRoot.phoneCodeView.findViewById<EditText>(R.id.et_code).setText(wrong)
        activity.mRoot.btnLogin.performClick()
        assertEquals("验证码错误[1002]", await { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("1002") } })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theStandInsCodeLogsTheUserInAndTheMineTabShowsThem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val mine = openMineTab(main)
        assertEquals("点击登录", mine.mRoot.tvName.text.toString())

        val login = loginThroughScreen("13900000013")
        assertTrue(login.isFinishing)
        assertEquals("139****0013", mine.mRoot.tvName.text.toString())
        assertEquals(View.VISIBLE, mine.mRoot.btnLogout.visibility)
    }

    companion object {
        fun openMineTab(main: MainActivity): MineFragment {
            val tabs = main.mRoot.tab
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == main.getString(R.string.tab_mine) }.select()
            return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        }

        /** Logs phone in on the login screen: the privacy dialog's consent, then the code the stand-in sent. */
        fun loginThroughScreen(phone: String): LoginActivity {
            server.address()
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            activity.mRoot.edPhone.setText(phone)
            activity.mRoot.btnLogin.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_agree).performClick()
            await { activity.mRoot.phoneCodeView.visibility.takeIf { it == View.VISIBLE } }
            val code = server.backend.smsCode(phone)
            activity.mRoot.phoneCodeView.findViewById<EditText>(R.id.et_code).setText(code)
            activity.mRoot.btnLogin.performClick()
            await { activity.isFinishing.takeIf { it } }
            return activity
        }
    }
}
