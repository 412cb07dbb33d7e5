/*
 * Lists the share targets for ShareDialog, fixed at WECHAT and WECHAT_CIRCLE when constructed, and
 * binds each target's name and icon into an item_option view.
 */
package share.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.skits.share.SharePlatform
import com.bytedance.pangrowthsdk.R
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.findImageView
import ui.recycler.findTextView

class SharePlatformAdapter : BaseRecyclerAdapter<SharePlatform>() {

    init {
        appendItems(SharePlatform.WECHAT, SharePlatform.WECHAT_CIRCLE)
    }

    /**
     * position indexes the items appended in init, so 0 is WECHAT and 1 is WECHAT_CIRCLE.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)

        holder.findTextView(R.id.tv_name).text = item.getName()
        holder.findImageView(R.id.iv_icon).setImageResource(item.getIcon())
    }

    override fun createViewForType(parent: ViewGroup, viewType: Int): View {
        return createItemView(parent, R.layout.item_option)
    }
}
