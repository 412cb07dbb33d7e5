/*
 * Checks LoginActivity's phone form. The login button stays disabled for a ten-digit phone and
 * enables at eleven. The code countdown keeps a second tap from sending another SMS while it runs,
 * and reopens resend once it ends even after the clock jumps. A code that differs from the one the
 * backend sent leaves the activity open, with the backend's error in a toast.
 */
package com.calvoto.skits.login

import android.view.View
import android.widget.EditText
import app.session.MemoryCache
import com.calvoto.skits.R
import com.calvoto.skits.mine.AccountTests.await
import com.calvoto.skits.mine.AccountTests.server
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
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @After
    fun logout() {
        MemoryCache.remove("user_info")
    }

    /**
     * Counts the sendSms requests NetLogManager has logged for this phone, so it also counts any
     * earlier sends of the same number in the run.
     */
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
        val phone = "13900000012"
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.mRoot.ivCheckView.performClick()
        activity.mRoot.edPhone.setText(phone)
        activity.mRoot.btnLogin.performClick()
        await { activity.mRoot.phoneCodeView.visibility.takeIf { it == View.VISIBLE } }

        activity.mRoot.tvCountdown.performClick()
        // Thirty seconds of main-looper time with the countdown running; the second tap must not
        // have sent anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(1, sends(phone))
        // a main thread held up for 2.5 s makes the timer drop the ticks it missed; its end opens resend all the same
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        activity.mRoot.tvCountdown.performClick()
        await { sends(phone).takeIf { it == 2 } }

        // Picks a code that cannot match the sent one: "111111" only when the backend sent
        // "000000".
        val wrong = if (server.backend.smsCode(phone) == "000000") "111111" else "000000"
        activity.mRoot.phoneCodeView.findViewById<EditText>(R.id.et_code).setText(wrong)
        activity.mRoot.btnLogin.performClick()
        assertEquals("验证码错误[1002]", await { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("1002") } })
        // A refused code keeps the screen open.
        assertFalse(activity.isFinishing)
    }
}
