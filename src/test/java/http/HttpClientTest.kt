/*
 * Robolectric tests of HttpClient against the shared local BackendServer. mapUrl swaps a request's
 * scheme and host for the server's address and keeps the path and query. An envelope's data
 * reaches ResponseCallback.onSuccess typed, a failure code in the envelope goes to onFailed, and
 * HTTP errors or refused connections go to onError. Callbacks can be posted to the main looper, so
 * the private await idles it between polls.
 */
package http

import android.os.Looper
import app.session.AesCrypto
import com.calvoto.skits.data.Drama
import netlog.NetLogManager
import okhttp3.Call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    private val server = BackendServer.shared()

    @Test
    fun mapsTheHostOntoTheServerAndDeliversTheEnvelopeData() {
        assertEquals("${server.address()}/login/sendSms?a=1", HttpClient.mapUrl("https://spa.service.example/login/sendSms?a=1").toString())
        var dramas: List<Drama>? = null
        HttpClient.request("https://api.drama.example/drama/series/list").enqueue(object : ResponseCallback<List<Drama>> {
            override fun onSuccess(data: List<Drama>?) {
                dramas = data
            }
        })
        await { dramas }
        // The backend's series list holds two types, and distinct keeps them in first-seen order.
        assertEquals(listOf("都市", "古装"), dramas!!.map { it.type }.distinct())
        assertTrue(NetLogManager.getInstance()!!.getLogs()!!.any { it.url == "${server.address()}/drama/series/list" })

        var episodes: List<Map<String, Any>>? = null
        HttpClient.request("https://api.drama.example/short/play/randomRecommend").enqueue(object : ResponseCallback<List<Map<String, Any>>> {
            override fun onSuccess(data: List<Map<String, Any>>?) {
                episodes = data
            }
        })
        await { episodes }
        // Episode URLs arrive encrypted with AesCrypto. Once decrypted, they point into the
        // server's /static/ path.
        assertTrue(AesCrypto.decrypt(episodes!![0]["url"] as String, "")!!.startsWith("${server.address()}/static/"))
    }

    @Test
    fun aFailureCodeGoesToOnFailed() {
        var failure: String? = null
        HttpClient.post("https://spa.service.example/login/v2/login").param("type", "1").param("userMobile", "13800000000")
            .param("verifyCode", "000000").enqueue(object : ResponseCallback<Any> {
                override fun onSuccess(data: Any?) {
                    failure = "success"
                }

                override fun onFailed(code: Int, message: String) {
                    failure = "$code $message"
                }
            })
        // onFailed receives the envelope's code and message, joined here with a space: 1002 and
        // 验证码错误.
        assertEquals("1002 验证码错误", await { failure })
    }

    @Test
    fun serverErrorsAndUnreachableHostsGoToOnError() {
        assertTrue(await(error("https://api.example/no/such/path")).contains("404"))
        // The property sends requests to port 1 on loopback, where nothing is expected to listen,
        // so the connection is refused with a ConnectException.
        System.setProperty(BackendServer.SERVER_PROPERTY, "http://127.0.0.1:1")
        try {
            assertTrue(await(error("https://api.example/get/strategy")).contains("ConnectException"))
        } finally {
            BackendServer.shared()
        }
    }

    /**
     * The request starts at once, and the returned poll stays null until a callback has run. A
     * success is stored as "no error", so the poll fails its assertion instead of timing out.
     */
    private fun error(url: String): () -> String? {
        var error: String? = null
        HttpClient.request(url).enqueue(object : ResponseCallback<String> {
            override fun onSuccess(data: String?) {
                error = "no error"
            }

            override fun onError(call: Call, e: Throwable) {
                error = e.toString()
            }
        })
        return { error?.also { assertTrue(it != "no error") } }
    }

    /**
     * Polls up to 400 times: each round idles the main looper and then sleeps 10 ms, so it gives
     * up after about 4 seconds plus idle time. It returns the first non-null value.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }
}
