/*
 * Renders each category as its own nested RecyclerView row. The first row gets a three-column grid
 * backed by GridDramaAdapter and spaced by GridSpacingDecoration. Every other row gets a vertical
 * list backed by AdDramaAdapter. bindItem passes the category's dramas and type only to the list
 * rows.
 */
package app.drama2

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.skits.data.ClassifyDrama
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.ScreenUtils
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.SpacingItemDecoration

class ClassifyAdapter : BaseRecyclerAdapter<ClassifyDrama>() {
    // the first item is laid out as a grid, the others as lists
    override fun getItemViewType(position: Int): Int {
        // createViewForType checks for -1 to build the grid, so only position 0 gets the grid
        // layout.
        return if (position == 0) -1 else super.getItemViewType(position)
    }

    override fun createViewForType(parent: ViewGroup, viewType: Int): View {
        val recyclerView = RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val space = ScreenUtils.dp2px(18F).toInt()
            setPadding(space, space, space, 0)
        }
        if (viewType == -1) {
            val space = ScreenUtils.dp2px(18F).toInt()
            RecyclerBuilder.of(recyclerView).layoutManager(
                GridLayoutManager(
                    recyclerView.context, 3
                )
            ).itemDecoration(GridSpacingDecoration(3, space)).adapter(GridDramaAdapter::class.java)
        } else {
            RecyclerBuilder.of(recyclerView).itemDecoration(
                SpacingItemDecoration(
                    1,
                    ScreenUtils.dp2px(18F).toInt(),
                    ScreenUtils.dp2px(18F).toInt()
                )

            ).layoutManager(LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false))
                .adapter(AdDramaAdapter::class.java)
        }
        return recyclerView
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val recyclerView = holder.itemView as RecyclerView
        val classifyDrama = getItem(position)
        // The grid row is not filled here; only AdDramaAdapter rows receive pageSource and the
        // category's dramas.
        if (recyclerView.adapter is AdDramaAdapter) {
            val adapter = recyclerView.adapter as AdDramaAdapter
            adapter.pageSource = classifyDrama.type
            adapter.replaceItems(classifyDrama.dramas)
        }
    }

    /**
     * Splits the spacing across spanCount columns, counting from adapter position 1; position 0
     * and NO_POSITION get no side offsets. With 3 columns and 54px, position 1 gets left 0 and
     * right 36, position 2 gets left 18 and right 18, and position 3 gets left 36 and right 0, so
     * every item gives up 36px.
     */
    internal class GridSpacingDecoration(private val spanCount: Int, private val spacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            if (position > 0) {
                val column = (position - 1) % spanCount
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
            }
            // Every item, position 0 included, gets the full spacing below it.
            outRect.bottom = spacing
        }
    }
}
