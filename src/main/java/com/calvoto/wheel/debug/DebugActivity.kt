/*
 * Debug menu whose single button opens the network log list.
 */
package com.calvoto.wheel.debug

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calvoto.wheel.R

class DebugActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        findViewById<View>(R.id.btn_net_log).setOnClickListener {
            startActivity(Intent(this@DebugActivity, AppNetLogActivity::class.java))
        }
    }
}
