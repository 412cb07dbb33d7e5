/*
 * Grid drama list whose first position is a full-width header. That position gets view type -1 and
 * its own layout, and the span lookup installed on attach makes it fill every column.
 */
package app.drama2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridDramaAdapter : AdDramaAdapter() {

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) -1 else super.getItemViewType(position)
    }

    override fun createViewForType(parent: ViewGroup, viewType: Int): View {
        if (viewType == -1) {
            return LayoutInflater.from(parent.context).inflate(2131558493, parent, false)
        }
        return LayoutInflater.from(parent.context).inflate(2131558492, parent, false)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val lm = recyclerView.layoutManager
        if (lm is GridLayoutManager) {
            // The lookup is installed only when the layout manager is already a GridLayoutManager
            // at attach time. Other managers are left unchanged.
            lm.spanSizeLookup = GridSpanSizeLookup(lm)
        }
    }

    private inner class GridSpanSizeLookup(private val lm: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val viewType = getItemViewType(position)
            // An item takes the full row for type -1 or when its view type numerically equals its
            // position; otherwise it takes one column. With spanCount 2, position 0 spans 2.
            return if (viewType == -1 || viewType == position) lm.spanCount else 1
        }
    }
}
