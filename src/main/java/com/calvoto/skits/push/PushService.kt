/*
 * Receives Umeng push messages and forwards their "body" extra to PushNotificationService under
 * its PUSH_MESSAGE key.
 */
package com.calvoto.skits.push

import android.content.Context
import android.content.Intent

import com.calvoto.wheel.utils.LogUtils
import com.umeng.message.UmengMessageService

open class PushService : UmengMessageService() {

    override fun onMessage(context: Context?, intent: Intent?) {
        LogUtils.log("#onMessage: $intent")
        try {
            val body = intent?.getStringExtra("body")
            // A null context starts nothing, a missing body is forwarded as null, and any
            // exception is only printed.
            context?.run {
                val serviceIntent = Intent()
                serviceIntent.setClass(this, PushNotificationService::class.java)
                serviceIntent.putExtra(PushNotificationService.PUSH_MESSAGE, body)
                this.startService(serviceIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
