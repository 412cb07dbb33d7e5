/*
 * Builds one list row per NetLog as a plain TextView created in code, showing only the log's URL;
 * no layout file or custom holder is involved.
 */
package com.common.debug

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.wheel.utils.DensityUtils
import ui.recycler.BaseRecyclerAdapter as RecyclerAdapter

class NetLogAdapter : RecyclerAdapter<NetLog>() {
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): View {
        val view = TextView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        ).apply {
            // Each margin is 5dp, converted to pixels for the current screen density.
            setMargins(DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), DensityUtils.dpToPx(5))
        }
        view.textSize = 12f
        return view
    }

    /**
     * The cast depends on onCreateDefViewHolder returning a TextView.
     */
    override fun bindView(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder.itemView as TextView).text = getItem(position).url
    }
}
