/*
 * Turns the parameters, files and multipart type gathered by the chained setters into one OkHttp
 * Request when build() runs, then hands it to HttpClient. A GET puts the parameters in the query,
 * UPLOAD puts them in a multipart body ahead of the files, and any other method string sends them
 * as a url-encoded form POST. The URL goes through HttpClient.mapUrl first, and a "token" header
 * is added whenever HttpClient.token() returns one.
 */
package http

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

/**
 * One request being built: its parameters go in the query of a GET, the form of a POST, or the
 * parts of an upload.
 */
class HttpRequestBuilder internal constructor(private val url: String, private val method: String) {
    /**
     * Insertion order is kept, so the query or form lists parameters in the order they were first
     * set; setting a key again replaces its value but keeps its place.
     */
    private val params = LinkedHashMap<String, String>()
    /**
     * Only the UPLOAD branch reads these parts; GET and form requests drop them.
     */
    private val files = ArrayList<MultipartBody.Part>()
    private var multipartType: MediaType = MultipartBody.FORM

    fun param(key: String, value: Any?): HttpRequestBuilder {
        // A null value is still sent, as an empty string: param("page", null) gives page=, while
        // param("page", 3) gives page=3.
        params[key] = value?.toString() ?: ""
        return this
    }

    fun addParam(key: String, value: Any?): HttpRequestBuilder = param(key, value)

    fun params(map: Map<String, String?>): HttpRequestBuilder {
        map.forEach { (k, v) -> param(k, v) }
        return this
    }

    fun addFile(name: String, fileName: String, body: RequestBody): HttpRequestBuilder {
        files.add(MultipartBody.Part.createFormData(name, fileName, body))
        return this
    }

    fun type(type: MediaType): HttpRequestBuilder {
        multipartType = type
        return this
    }

    /**
     * The request is built at this call, so parameters set afterwards don't reach it; the map's
     * text, such as "{a=1, b=2}", goes along as the third argument.
     */
    fun enqueue(callback: ResponseCallback<*>) = HttpClient.enqueue(build(), callback, params.toString())

    fun execute(callback: ResponseCallback<*>) = HttpClient.execute(build(), callback, params.toString())

    internal fun build(): Request {
        val target = HttpClient.mapUrl(url)
        val builder = Request.Builder()
        HttpClient.token()?.let { builder.header("token", it) }
        // The match is exact and case-sensitive: "get" or "PUT" both fall to the else branch and
        // become a form POST.
        when (method) {
            "GET" -> {
                val query = target.newBuilder()
                // Parameters are appended after any query the mapped URL already has.
                params.forEach { (k, v) -> query.addQueryParameter(k, v) }
                builder.url(query.build()).get()
            }
            "UPLOAD" -> {
                val body = MultipartBody.Builder().setType(multipartType)
                params.forEach { (k, v) -> body.addFormDataPart(k, v) }
                files.forEach { body.addPart(it) }
                builder.url(target).post(body.build())
            }
            else -> {
                val body = FormBody.Builder()
                params.forEach { (k, v) -> body.add(k, v) }
                // With no parameters this still posts, with an empty form body.
                builder.url(target).post(body.build())
            }
        }
        return builder.build()
    }
}
