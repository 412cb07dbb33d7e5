/*
 * Lists recorded network calls, newest first, and opens the detail fragment for a tapped entry.
 * The activity loads NetLog.getAll() into a NetLogAdapter. A click passes the chosen NetLog as a
 * Serializable extra to NetLogFragment, which is added over android.R.id.content.
 */
package com.common.debug

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.databinding.ActivityNetLogBinding
import com.calvoto.wheel.Router
import com.fenbetec.base.ViewBindActivity
import com.calvoto.wheel.utils.RecyclerBuilder as RecyclerHelper
import ui.recycler.BaseRecyclerAdapter as RecyclerAdapter

class NetLogActivity : ViewBindActivity<ActivityNetLogBinding>() {
    private val adapter: RecyclerAdapter<NetLog> = NetLogAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RecyclerHelper.of(mRoot.rvLog).init().layoutManager(LinearLayoutManager(this)).adapter(adapter)
            .build(RecyclerAdapter::class.java)
        adapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The "net_log" key must match the key NetLogFragment reads from its arguments.
                Router.instance.with(this@NetLogActivity, android.R.id.content)
                    .putSerializable("net_log", adapter.getItem(position))
                    .add(NetLogFragment::class.java, "NetLog", 0, 0)
            }
        })
        // Newest entries first
        val logs = NetLog.getAll()
        // reverse() reorders the list in place, so the list returned by getAll must be mutable.
        logs.reverse()
        adapter.setData(logs)
    }
}
