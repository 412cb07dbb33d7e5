/*
 * Lists the recorded network logs, newest first, and opens a detail screen for a tapped entry. On
 * creation it copies the logs from NetLogManager into a new mutable list, reverses that copy and
 * hands it to NetLogAdapter. A click takes the adapter's item at that position and passes it to
 * WebLoggerDetailActivity under the "network_log" extra.
 */
package com.common.debug

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenbetec.R
import java.util.Collections
import ui.recycler.BaseRecyclerAdapter
import netlog.NetLogAdapter
import netlog.NetLogManager

class AppNetLogActivity : AppCompatActivity() {

    private lateinit var recycleView: RecyclerView

    private lateinit var netAdapter: NetLogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_log)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        recycleView = findViewById(R.id.rvNetLog)
        netAdapter = NetLogAdapter()

        recycleView.setAdapter(netAdapter)
        // If either the manager or its log list is null, setData is never called.
        val netLogs = NetLogManager.getInstance()?.getLogs()?.toMutableList()
        if (netLogs != null) {
            // Newest entries first
            Collections.reverse(netLogs)
            netAdapter.setData(netLogs)
        }
        netAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(this@AppNetLogActivity, WebLoggerDetailActivity::class.java)
                intent.putExtra("network_log", netAdapter.getItem(position))
                startActivity(intent)
            }
        })
    }

}
