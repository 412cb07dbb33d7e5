/*
 * Shows one network log entry, received under the "network_log" extra, as labelled text. The text
 * gives the request URL, the request parameters and the response, each followed by a newline.
 */
package com.common.debug

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calvoto.wheel.debug.NetWorkLog
import com.fenbetec.R

class WebLoggerDetailActivity : AppCompatActivity() {

    private var netLog: NetWorkLog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_log_details)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        showText = findViewById(R.id.show)
        // The nullable cast yields null when the extra is absent, and then the text view is left
        // unset.
        netLog = intent.getSerializableExtra("network_log") as NetWorkLog?
        if (netLog != null) {
            val stringBuilder = StringBuilder()
            stringBuilder.append("请求接口地址：\n").append(netLog!!.url + "\n")
            stringBuilder.append("请求参数：\n").append(netLog!!.request + "\n")
            stringBuilder.append("请求响应：\n").append(netLog!!.response + "\n")
            showText?.setText(stringBuilder)
        }
    }

    /**
     * Property initialisers run at construction, so this field exists before onCreate assigns it.
     */
    private var showText: TextView? = null
}
