/*
 * Binds VipRights items into vip_item_rights rows, setting the icon from the item's drawable
 * resource and filling its title and description text.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.skits.R
import com.calvoto.skits.data.VipRights
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.findImageView
import ui.recycler.findTextView

class VipRightsAdapter : BaseRecyclerAdapter<VipRights>() {
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): View {
        return inflate(parent, R.layout.vip_item_rights)
    }
    override fun bindView(holder: RecyclerView.ViewHolder, position: Int) {
        val vipRights = getItem(position)
        holder.findImageView(R.id.iv_ico).setImageResource(vipRights.iconRes)
        // The title view id is taken from the com.bytedance.pangrowthsdk R class, not the app's
        // own R.
        holder.findTextView(com.bytedance.pangrowthsdk.R.id.tv_title).text = vipRights.title
        holder.findTextView(R.id.tv_des).text = vipRights.description
    }
}
