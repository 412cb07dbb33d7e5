/*
 * Fills the episode picker. Each row shows a numbered label, a lock icon for locked episodes, and
 * a selected state taken from the episode's isSelected flag; the number comes from the adapter
 * position.
 */
package app.drama2

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.skits.data.Episodes
import com.calvoto.wheel.utils.ViewVisibility
import com.bytedance.pangrowthsdk.R
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.findTextView
import ui.recycler.findView

class EpisodeNumberAdapter : BaseRecyclerAdapter<Episodes>() {
    override fun createViewForType(parent: ViewGroup, viewType: Int): View {
        return createItemView(parent, R.layout.item_video_count)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val episodes = getItem(position)
        val tvContent = findTextView(holder, R.id.tv_content)
        // The label is one-based: position 2 reads 第3集.
        tvContent.setText("第" + (position + 1) + "集")
        val ivLock = findView<ImageView>(holder, R.id.iv_lock)
        if (episodes.isLock) {
            ViewVisibility.show(ivLock)
        } else {
            ViewVisibility.hide(ivLock)
        }
        // Selection is applied on every bind, so a recycled row never keeps another episode's
        // selected state.
        tvContent.setSelected(episodes.isSelected)
    }
}
