/*
 * Robolectric tests of BaseRecyclerAdapter's data changes and of SpacingItemDecoration on a grid.
 * TextAdapter binds each string to a plain TextView, and shownTexts lays the list out at 480x800
 * and reads back the rows in order. The first test checks that insertData appends or inserts at an
 * index, appendItems adds to the end, and replaceItems swaps the whole list. The second test
 * checks which items of a 3-column grid get a bottom offset.
 */
package ui.recycler

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseRecyclerAdapterTest {

    /** Written against the onCreateDefViewHolder/bindView pair, as app/adapter's adapters are. */
    class TextAdapter : BaseRecyclerAdapter<String>() {
        /**
         * Only the item view is returned here; the base class supplies the holder that bindView
         * receives.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): View = TextView(parent.context)

        override fun bindView(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getItem(position)
        }
    }

    private fun shownTexts(recyclerView: RecyclerView): List<String> {
        // Exact 480x800 specs leave room for every item, so the children are all the items in
        // adapter order.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 480, 800)
        return (0 until recyclerView.childCount).map { (recyclerView.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun insertsAtAPositionAndReplacesTheItems() {
        val recyclerView = RecyclerView(RuntimeEnvironment.getApplication())
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val adapter = TextAdapter()
        recyclerView.adapter = adapter

        adapter.insertData(listOf("2", "3"))
        assertEquals(listOf("2", "3"), shownTexts(recyclerView))
        adapter.insertData(listOf("1"), 0)
        assertEquals(listOf("1", "2", "3"), adapter.data)
        assertEquals(listOf("1", "2", "3"), shownTexts(recyclerView))
        adapter.appendItems("4", "5")
        assertEquals(listOf("1", "2", "3", "4", "5"), shownTexts(recyclerView))

        adapter.replaceItems(listOf("9"))
        assertEquals(listOf("9"), adapter.data)
        assertEquals(listOf("9"), shownTexts(recyclerView))
    }

    @Test
    fun onlyTheLastRowOfAGridGetsTheEndGap() {
        val recyclerView = RecyclerView(RuntimeEnvironment.getApplication())
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        // With 7 items in 3 columns the rows are 1-3, 4-6 and 7. Only position 6, alone in the
        // last row, gets a bottom offset of 5.
        val decoration = SpacingItemDecoration(3, 30, 5)
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = TextAdapter().apply { insertData((1..7).map { "$it" }) }
        shownTexts(recyclerView)
        val bottoms = (0 until recyclerView.childCount).map {
            // getItemOffsets is called directly with a fresh State and fills a new Rect for each
            // child. Only the bottom is compared.
            Rect().apply { decoration.getItemOffsets(this, recyclerView.getChildAt(it), recyclerView, RecyclerView.State()) }.bottom
        }
        assertEquals(listOf(0, 0, 0, 0, 0, 0, 5), bottoms)
    }
}
