/*
 * Debug menu screen with one wired button, btn_net_log, which opens AppNetLogActivity to browse
 * the recorded network logs.
 */
package com.common.debug

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenbetec.R

class DebugActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        findViewById<View>(R.id.btn_net_log).setOnClickListener {
            startActivity(Intent(this, AppNetLogActivity::class.java))
        }
    }
}
