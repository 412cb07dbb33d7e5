/*
 * EventListener.Factory wrapper that wraps each call's delegate listener in a StatEventListener
 * with the center's dispatcher and HttpStatHelper. Both values are null when there is no center,
 * and the helper is also null when stats are off.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.EventListener
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

class StatEventListenerFactory private constructor(
    val delegate: EventListener.Factory, private val center: HeyCenter?
) : EventListener.Factory {

    companion object {
        /**wrap 只会修改center的引用*/
        @JvmStatic
        fun wrap(factory: EventListener.Factory, center: HeyCenter?): EventListener.Factory {
            // Unwrapping keeps wrappers from stacking, so wrapping twice still leaves one stat
            // factory over the original factory.
            return if (factory is StatEventListenerFactory) {
                StatEventListenerFactory(factory.delegate, center)
            } else {
                StatEventListenerFactory(factory, center)
            }
        }
    }

    override fun create(call: Call): EventListener {
        val helper: HttpStatHelper? = center?.getComponent(HttpStatHelper::class.java)
        val wrapped = delegate.create(call)
        val dispatcher = center?.dispatcher()
        return StatEventListener(wrapped, dispatcher, helper)
    }
}
