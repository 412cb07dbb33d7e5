/*
 * Shows the dramas in DramaListPresenter's cache as a three-column watch-history grid, with dramas
 * whose index has not reached total placed ahead of those that have. Everything runs once in
 * onCreate: the grid is built, then the cached values are sorted, reordered and inserted in a
 * single call.
 */
package com.calvoto.skits.drama

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.calvoto.skits.R
import com.calvoto.skits.data.Drama
import com.calvoto.skits.databinding.ActivityDramaHistoryBinding
import com.calvoto.wheel.base.ViewBindActivity
import com.calvoto.wheel.utils.RecyclerBuilder
import com.calvoto.wheel.utils.ScreenUtils
import com.calvoto.wheel.utils.StatusBarUtils
import com.calvoto.wheel.utils.WindowHelper
import ui.recycler.SpacingItemDecoration
import app.drama.DramaListPresenter
import app.drama2.DramaCardAdapter

class DramaHistoryActivity : ViewBindActivity<ActivityDramaHistoryBinding>() {

    private lateinit var mDramaAdapter: DramaCardAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowHelper.setTransparentStatusBar(this, true)
        // The status bar was made transparent just above, so the root is padded by its height to
        // keep content below it.
        mRoot.root.setPadding(0, StatusBarUtils.statusBarHeight(), 0, 0)
        mRoot.btnBack.setOnClickListener(this::onBackClick)

        mDramaAdapter = RecyclerBuilder.of(mRoot.rvHistory)
            .layoutManager(GridLayoutManager(this, 3))
            .addItemDecoration(SpacingItemDecoration(3, ScreenUtils.dpToPx(10f).toInt()))
            .build(DramaCardAdapter::class.java)
        mDramaAdapter.pageSource = getString(R.string.watch_history)

        //历史记录，未看完的排在前面
        val list: MutableList<Drama> = ArrayList()
        // Sorting by ascending index and then prepending each unfinished drama reverses the
        // unfinished ones: indexes 2 and 5 unfinished, plus 8 with total 8, end up as 5, 2, 8.
        DramaListPresenter.getCache().values.sortedWith(IndexComparator())
            .forEach { d: Drama ->
                if (d.index == d.total) {
                    list.add(d)
                } else {
                    list.add(0, d)
                }
            }
        mDramaAdapter.insertData(list)
    }

    /**
     * 页面返回
     */
    private fun onBackClick(v: View) {
        finish()
    }

    class IndexComparator : Comparator<Drama> {
        override fun compare(o1: Drama, o2: Drama): Int {
            // Integer.compare orders by ascending index without the overflow a plain subtraction
            // could produce.
            return Integer.compare(o1.index, o2.index)
        }
    }
}
