package com.calvoto.skits.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.session.MemoryCache
import com.calvoto.skits.R
import com.calvoto.skits.data.User
import com.calvoto.skits.login.LoginActivity
import http.HttpClient
import http.ResponseCallback
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** What the account tests share: the stand-in, waiting for its answers, a phone user logged in. */
object AccountTests {
    val server: BackendServer get() = BackendServer.shared()

    /**
     * Up to 500 rounds, each running the main looper and then sleeping 10 ms, so about 5 s plus
     * idle time. Returns the first non-null value and throws AssertionError otherwise.
     */
    fun <T> await(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    /** Logs mobile in on the stand-in with the code it sent, and keeps the user as a login does. */
    fun login(mobile: String): User {
        // The answer is ignored; the code is read back from the backend instead.
        HttpClient.post("https://spa.service.example/login/sendSms").param("userMobile", mobile).enqueue(object : ResponseCallback<Void> {
            override fun onSuccess(data: Void?) {}
        })
        val code = await { server.backend.smsCode(mobile) }
        var user: User? = null
        HttpClient.post("https://spa.service.example/login/v2/login").param("type", "1").param("userMobile", mobile)
            .param("verifyCode", code).enqueue(object : ResponseCallback<User> {
                override fun onSuccess(data: User?) {
                    user = data
                }
            })
        // await returns only after onSuccess has set user, so user!! below cannot be null.
        MemoryCache.put("user_info", await { user })
        return user!!
    }

    /** Logs phone in on the login screen: the privacy dialog's consent, then the code the stand-in sent. */
    fun loginThroughScreen(phone: String) {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.mRoot.edPhone.setText(phone)
        activity.mRoot.btnLogin.performClick()
        // The privacy dialog must be agreed before the code view appears.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_agree).performClick()
        await { activity.mRoot.phoneCodeView.visibility.takeIf { it == View.VISIBLE } }
        activity.mRoot.phoneCodeView.findViewById<EditText>(R.id.et_code).setText(server.backend.smsCode(phone))
        activity.mRoot.btnLogin.performClick()
        // The activity finishing marks a completed login.
        await { activity.isFinishing.takeIf { it } }
    }
}
