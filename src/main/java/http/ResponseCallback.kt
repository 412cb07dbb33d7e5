package http

import android.util.Log
import okhttp3.Call

/**
 * The answer to one request, delivered on the main thread (on the calling thread for execute).
 * T is read from the implementing class: the envelope's data is parsed into it, a String gets the
 * raw body, and a type that is itself an envelope (has code and data) gets the whole body.
 */
interface ResponseCallback<T> {

    fun onSuccess(data: T?)

    /** The server answered with a failure code. */
    fun onFailed(code: Int, message: String) {
        // Calling onError leads here by default, so a call failure also arrives with code -1.
        Log.w("HttpClient", "failed: $code, $message")
    }

    /** The call itself failed: unreachable host, HTTP error status or an unreadable body. */
    fun onError(call: Call, e: Throwable) {
        // With no message, the exception's simple class name is used, such as
        // "SocketTimeoutException".
        onFailed(-1, e.message ?: e.javaClass.simpleName)
    }
}
