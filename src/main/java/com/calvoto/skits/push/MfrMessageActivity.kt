/*
 * Opens on vendor-channel notification clicks and passes the intent to Umeng's click handler from
 * both onCreate and onNewIntent. When the handler delivers the message, the app's launch activity
 * is started with the message extras copied in.
 */
package com.calvoto.skits.push

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage

class MfrMessageActivity : AppCompatActivity() {
    private val umengClickHandler = object: UmengNotifyClick() {
        override fun onMessage(msg: UMessage) {
            startActivity(
                packageManager.getLaunchIntentForPackage(packageName)?.apply {
                    // CLEAR_TOP clears any activities above an existing instance of the launch
                    // activity.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    msg.extra.forEach { (key, value) ->
                        putExtra(key, value)
                    }
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        umengClickHandler.onCreate(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        umengClickHandler.onNewIntent(intent)
    }
}
