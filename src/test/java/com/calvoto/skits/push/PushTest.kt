/*
 * Runs the push path through its services. A message body given to PushService is forwarded as a
 * service start to PushNotificationService, which posts the notification. The tap on that
 * notification is then checked against the show and click reports on UTrack. The second test logs
 * a visitor in, registers push with PushManager and checks the regId the backend stores for that
 * visitor's token.
 */
package com.calvoto.skits.push

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import app.push.PushManager
import app.session.MemoryCache
import com.calvoto.skits.data.User
import com.umeng.message.UTrack
import http.HttpClient
import http.ResponseCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aPushMessageShowsItsNotificationAndTheTapIsReported() {
        val body = JSONObject().put("msg_id", "m1").put("body", JSONObject().put("title", "新剧上线").put("text", "点击观看"))
        Robolectric.buildService(PushService::class.java, Intent().putExtra("body", body.toString())).create().startCommand(0, 1)
        val forwarded = shadowOf(app).nextStartedService
        // The intent PushService started is handed on unchanged to the notification service.
        Robolectric.buildService(PushNotificationService::class.java, forwarded).create().startCommand(0, 1)

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("新剧上线", shadowOf(notification).contentTitle)
        // Android 12 refuses a pending intent that names neither mutability flag
        assertTrue(shadowOf(notification.contentIntent).isImmutable)
        // Sending the pending intent acts as the tap; idling the main looper lets its handling run
        // before the reports are read.
        notification.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("show:m1", "click:m1"), UTrack.getInstance().reports.takeLast(2))
    }

    @Test
    fun theDeviceTokenIsBoundOnTheBackend() {
        val server = BackendServer.shared()
        var visitor: User? = null
        // visitor is read right after execute returns, so the check relies on the callback having
        // run by then.
        HttpClient.post("https://spa.service.example/login/v2/login").param("type", "3").execute(object : ResponseCallback<User> {
            override fun onSuccess(data: User?) {
                visitor = data
            }
        })
        MemoryCache.put("visitor_user_info", visitor!!)
        try {
            PushManager.getInstance().registerPush(app)
            // the visitor's regId starts blank; registering binds this install's device token on the push SDK's own thread
            Thread.getAllStackTraces().keys.filter { it.name == "umeng-register" }.forEach { it.join() }
            // Expects a 32-character regId stored against the visitor's token.
            assertEquals(32, server.backend.regId(visitor!!.token).length)
        } finally {
            // Removed in finally so a failed check leaves no visitor cached for later tests.
            MemoryCache.remove("visitor_user_info")
        }
    }
}
