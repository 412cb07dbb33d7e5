/*
 * Binds Order items into rows of the vip_item_order layout for a RecyclerView list built on
 * BaseRecyclerAdapter, which supplies getItem, inflate and the holder view lookups. Each bind
 * picks a pay-way icon and fills the price, description, labelled order id and time text.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.skits.R
import com.calvoto.skits.data.Order
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.findImageView
import ui.recycler.findTextView

class OrderAdapter : BaseRecyclerAdapter<Order>() {
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): View {
        return inflate(parent, R.layout.vip_item_order)
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(holder: RecyclerView.ViewHolder, position: Int) {
        val order = getItem(position)
        val ivIco = holder.findImageView(R.id.iv_ico)
        // Only an exact match of payWay with this literal selects the ali icon; every other value
        // falls through to the wx icon.
        if ("支付宝" == order.payWay) {
            ivIco.setImageResource(R.drawable.home_ico_pay_ali)
        } else {
            ivIco.setImageResource(R.drawable.home_ico_pay_wx)
        }
        holder.findTextView(R.id.tv_price).text = "${order.money}"
        holder.findTextView(R.id.tv_des).text = order.des
        holder.findTextView(R.id.tv_id).text = "订单编号：${order.ownOrderId}"
        holder.findTextView(R.id.tv_time).text = order.updateDate
    }
}
