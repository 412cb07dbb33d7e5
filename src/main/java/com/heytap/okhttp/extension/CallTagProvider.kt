/*
 * Answers ITagProvider queries with the tag of the requested type from the call's current request.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.okhttp3.Call
import iinterface.ITagProvider

/**
 * ＠describe call从request中获取tag
 */
class CallTagProvider(val call: Call) : ITagProvider {
    override fun <T> tag2(type: Class<out T>): T? {
        return call.request().tag(type)
    }

}
