/*
 * Card variant of AdDramaAdapter that inflates one layout for every view type and, after the base
 * binding, hides one text view in each item.
 */
package app.drama2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.wheel.utils.hide
import ui.recycler.findTextView

class PlaceholderCardAdapter : AdDramaAdapter() {

    override fun createViewForType(parent: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(parent.context).inflate(2131558496, parent, false)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        super.bindItem(holder, position)
        try {
            // Any Throwable from finding or hiding the view is ignored, so binding still
            // completes.
            hide(findTextView(holder, 2131361946))
        } catch (e: Throwable) {
        }
    }
}
