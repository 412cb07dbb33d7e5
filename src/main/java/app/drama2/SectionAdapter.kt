/*
 * Section list built on AdDramaAdapter. Position 0 gets view type -1 and a header layout, other
 * positions use the section item layout, and every bound item then has one text view hidden.
 */
package app.drama2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.wheel.utils.hide
import ui.recycler.findTextView

class SectionAdapter : AdDramaAdapter() {

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) -1 else super.getItemViewType(position)
    }

    lateinit var recyclerView: RecyclerView

    override fun createViewForType(parent: ViewGroup, viewType: Int): View {
        // Re-assigned on each view creation. The cast assumes the parent is a RecyclerView.
        recyclerView = parent as RecyclerView
        if (viewType == -1) {
            return LayoutInflater.from(recyclerView.context).inflate(2131558493, parent, false)
        }
        return LayoutInflater.from(recyclerView.context).inflate(2131558497, parent, false)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        super.bindItem(holder, position)
        try {
            // Failures finding or hiding the view, such as in the header layout, are swallowed so
            // binding continues.
            hide(findTextView(holder, 2131361946))
        } catch (e: Throwable) {
        }
    }
}
