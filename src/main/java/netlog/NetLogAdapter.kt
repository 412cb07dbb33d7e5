/*
 * Shows each recorded network log entry as one list row, inflating the item layout for each row
 * and filling its text view from that entry.
 */
package netlog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calvoto.wheel.R
import com.calvoto.wheel.debug.NetWorkLog

import ui.recycler.BaseRecyclerAdapter
import ui.recycler.findView

class NetLogAdapter() : BaseRecyclerAdapter<NetWorkLog>() {

    override fun createViewForType(parent: ViewGroup, viewType: Int): View {
        return createItemView(parent, R.layout.item_net_log)

    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the url is bound to the row, so other fields of the entry are not shown.
        holder.findView<TextView>(R.id.tvUrl).text = getItem(position).url
    }
}
