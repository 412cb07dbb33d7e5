/*
 * Debug screen listing the network calls recorded by NetLogManager, newest first. Tapping a row
 * opens WebLoggerDetailActivity with that entry passed as an extra.
 */
package com.calvoto.wheel.debug

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.wheel.R
import netlog.NetLogAdapter
import netlog.NetLogManager
import ui.recycler.BaseRecyclerAdapter

class AppNetLogActivity : AppCompatActivity() {

    private lateinit var recycleView: RecyclerView
    private lateinit var netAdapter: NetLogAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_log)
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        recycleView = findViewById(R.id.rvNetLog)
        netAdapter = NetLogAdapter()
        recycleView.adapter = netAdapter
        // If the manager or its log list is null, the list stays empty.
        NetLogManager.getInstance()?.getLogs()?.let {
            // newest first, in a copy: the manager's own list keeps its order
            netAdapter.insertData(it.reversed())
        }
        netAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(this@AppNetLogActivity, WebLoggerDetailActivity::class.java)
                // The key must match the one WebLoggerDetailActivity reads, and the item is passed
                // as a Serializable extra.
                intent.putExtra("network_log", netAdapter.getItem(position))
                startActivity(intent)
            }

        })
    }
}
