/*
 * Adds gaps between grid cells. The cross-axis spacing is split across columns so every column
 * keeps an equal width, the main-axis spacing goes before each row but the first, and the last row
 * gets endSpacing after it.
 */
package ui.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val endSpacing: Int = 0
) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // Layout managers other than LinearLayoutManager and its subclasses, such as
        // GridLayoutManager, are treated as vertical.
        val orientation = if (parent.layoutManager is LinearLayoutManager) {
            (parent.layoutManager as LinearLayoutManager).orientation
        } else {
            LinearLayoutManager.VERTICAL
        }

        val position = parent.getChildAdapterPosition(view)
        // an item being removed has no adapter position: it keeps no gaps while it animates out
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount

        if (orientation == LinearLayoutManager.VERTICAL) {
            // With spanCount 3 and spacing 30, columns get left/right 0/20, 10/10 and 20/0, so
            // each cell loses 20 and adjacent cells sit 30 apart.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
            if (parent.adapter != null) {
                // True for every position in the same row as the last item.
                if (position / spanCount == (parent.adapter!!.itemCount - 1) / spanCount) {
                    outRect.bottom = endSpacing
                }
            }
        } else {
            outRect.top = column * spacing / spanCount
            outRect.bottom = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.left = spacing
            }
            if (parent.adapter != null) {
                if (position / spanCount == (parent.adapter!!.itemCount - 1) / spanCount) {
                    outRect.right = endSpacing
                }
            }
        }

    }
}
