package http

import android.os.Handler
import android.os.Looper
import app.manager.AppManager
import app.session.MemoryCache
import app.session.getUser
import com.calvoto.skits.R
import com.calvoto.skits.data.User
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import netlog.NetLogManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client (OkHttp + Gson). Every request's scheme and host are mapped onto the
 * configured server address, the session token goes in the "token" header, and every call is
 * recorded in NetLogManager.
 */
object HttpClient {
    /** System property that overrides the string resource server_address. */
    const val SERVER_PROPERTY = "skits.server"

    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }

    @JvmStatic
    fun request(url: String) = HttpRequestBuilder(url, "POST")

    @JvmStatic
    fun create(url: String) = request(url)

    @JvmStatic
    fun newRequest(url: String) = request(url)

    @JvmStatic
    fun post(url: String) = request(url)

    @JvmStatic
    fun get(url: String) = HttpRequestBuilder(url, "GET")

    @JvmStatic
    fun upload(url: String) = HttpRequestBuilder(url, "UPLOAD")

    /** The server address: the system property, else the string resource; blank keeps URLs as written. */
    @JvmStatic
    fun serverAddress(): String =
        System.getProperty(SERVER_PROPERTY) ?: AppManager.getInstance().application.getString(R.string.server_address)

    @JvmStatic
    fun mapUrl(url: String): HttpUrl {
        val target = url.toHttpUrl()
        val server = serverAddress().toHttpUrlOrNull() ?: return target
        return target.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
    }

    internal fun token(): String? =
        (getUser() ?: MemoryCache.getSerializable<User>("visitor_user_info"))?.token

    internal fun enqueue(request: Request, callback: ResponseCallback<*>, params: String) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post(finish(call, null, e, callback, params))
            }

            override fun onResponse(call: Call, response: Response) {
                mainHandler.post(finish(call, response, null, callback, params))
            }
        })
    }

    internal fun execute(request: Request, callback: ResponseCallback<*>, params: String) {
        val call = client.newCall(request)
        val response = try {
            call.execute()
        } catch (e: IOException) {
            finish(call, null, e, callback, params).run()
            return
        }
        finish(call, response, null, callback, params).run()
    }

    /** Reads the answer, records the call, and returns the callback's delivery. */
    private fun finish(call: Call, response: Response?, failure: IOException?, callback: ResponseCallback<*>, params: String): Runnable {
        var body: String? = null
        val delivery = try {
            if (failure != null) throw failure
            response!!.use {
                body = it.body?.string() ?: ""
                if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
            }
            parse(callback, body!!)
        } catch (e: Throwable) {
            Runnable { callback.onError(call, e) }
        }
        NetLogManager.getInstance()?.addLog(params, call.request().url.toString(), body ?: failure.toString())
        return delivery
    }

    @Suppress("UNCHECKED_CAST")
    private fun parse(callback: ResponseCallback<*>, body: String): Runnable {
        val cb = callback as ResponseCallback<Any?>
        val type = dataType(callback)
        val raw = TypeToken.get(type).rawType
        if (raw == String::class.java) return Runnable { cb.onSuccess(body) }
        val json = JsonParser.parseString(body)
        // a bare body, or a type that is itself the envelope, takes the whole body
        if (!json.isJsonObject || !json.asJsonObject.has("code") || (hasField(raw, "code") && hasField(raw, "data"))) {
            val value = gson.fromJson<Any?>(json, type)
            return Runnable { cb.onSuccess(value) }
        }
        val envelope = json.asJsonObject
        val code = envelope.get("code").asInt
        if (code != 200 && code != 0) {
            val message = (envelope.get("message") ?: envelope.get("msg"))?.takeUnless { it.isJsonNull }?.asString ?: ""
            return Runnable { cb.onFailed(code, message) }
        }
        val data = envelope.get("data")
        val value = if (raw == Void::class.java || data == null || data.isJsonNull) null else gson.fromJson<Any?>(data, type)
        return Runnable { cb.onSuccess(value) }
    }

    /** The T of the ResponseCallback<T> that the callback's class implements. */
    private fun dataType(callback: Any): Type {
        var cls: Class<*>? = callback.javaClass
        while (cls != null) {
            for (t in cls.genericInterfaces) {
                if (t is ParameterizedType && t.rawType == ResponseCallback::class.java) {
                    val arg = t.actualTypeArguments[0]
                    return if (arg is Class<*> || arg is ParameterizedType) arg else Any::class.java
                }
            }
            cls = cls.superclass
        }
        return Any::class.java
    }

    private fun hasField(cls: Class<*>, name: String): Boolean {
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            if (c.declaredFields.any { it.name == name }) return true
            c = c.superclass
        }
        return false
    }
}
