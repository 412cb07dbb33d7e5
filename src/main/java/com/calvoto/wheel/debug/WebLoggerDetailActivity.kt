/*
 * Shows one recorded network call, received from the list screen as a Serializable extra. Its URL,
 * request and response appear in one text view, each under its own heading.
 */
package com.calvoto.wheel.debug

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calvoto.wheel.R

class WebLoggerDetailActivity : AppCompatActivity() {
    private var netWorkLog: NetWorkLog? = null
    private var contentView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_log_details)
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        contentView = findViewById(R.id.show)
        // A missing extra gives null and leaves the text view unchanged; an extra of another type
        // makes this cast throw.
        netWorkLog = intent.getSerializableExtra("network_log") as NetWorkLog?
        netWorkLog?.let {
            val contentBuilder = StringBuilder()
            // Each heading ends in a line break, and so does each value, so every field starts on
            // a line of its own.
            contentBuilder.append("请求接口地址：\n").append(it.url + "\n")
            contentBuilder.append("请求参数：\n").append(it.request + "\n")
            contentBuilder.append("请求响应：\n").append(it.response + "\n")
            contentView?.text = contentBuilder
        }
    }
}
