/*
 * Shows purchasable pay packages as selectable rows and tracks which one is chosen. A click stores
 * the position in selectedIndex and rebinds every row, and bindView marks only the row at
 * selectedIndex as selected and shows its tick, so one row looks chosen at a time. Callers read
 * the choice through selectedPackage.
 */
package app.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvoto.skits.R
import com.calvoto.skits.data.PayPackage
import com.calvoto.wheel.utils.ViewVisibility
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.findImageView
import ui.recycler.findTextView
import ui.recycler.findView

class PayPackageAdapter : BaseRecyclerAdapter<PayPackage>(), BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Starts at 0, so the first row shows as chosen before any click.
     */
    var selectedIndex: Int = 0 // 选中的下标
        private set

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(position: Int) {
        selectedIndex = position
        // A full rebind is needed so the previously chosen row also clears its tick and selected
        // state.
        notifyDataSetChanged()
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): View {
        return inflate(parent, R.layout.vip_item_pack_price, false)
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(holder: RecyclerView.ViewHolder, position: Int) {
        val payPackage = getItem(position)
        val tvDes: TextView = holder.findTextView(2131364248)
        if (TextUtils.isEmpty(payPackage.periodDesc)) {
            ViewVisibility.hide(tvDes)
        } else {
            ViewVisibility.show(tvDes)
            tvDes.text = payPackage.periodDesc
        }
        holder.findTextView(R.id.tv_price_name).text = payPackage.periodDay.toString() + "天"

        // Whole prices drop the decimal part, so 30.0 shows as ¥30 while 29.9 stays ¥29.9; the
        // span then sizes only the first character, the ¥ sign, at 15dp.
        val priceText = SpannableString("¥" + (if (payPackage.price > payPackage.price.toInt()) payPackage.price else payPackage.price.toInt()))
        priceText.setSpan(AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        holder.findTextView(R.id.tv_price).text = priceText

        val listPrice = if (payPackage.listPrice > payPackage.listPrice.toInt()) payPackage.listPrice else payPackage.listPrice.toInt()
        val tvListPrice: TextView = holder.findTextView(R.id.tv_list_price)
        if (listPrice.toFloat() > 0) {
            ViewVisibility.show(tvListPrice)
            tvListPrice.text = " ¥$listPrice "
            // Assigning the flags replaces any earlier paint flags with just strike-through and
            // anti-aliasing.
            tvListPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            ViewVisibility.hide(tvListPrice)
        }

        val layout: LinearLayout = holder.findView(R.id.layout)
        val ivTick = holder.findImageView(2131362212)
        if (position == selectedIndex) {
            layout.isSelected = true
            ViewVisibility.show(ivTick)
        } else {
            layout.isSelected = false
            ViewVisibility.hide(ivTick)
        }
        // Registers the adapter as its own click listener, which routes row clicks into
        // onItemClick.
        setOnItemClickListener(this)
    }

    val selectedPackage: PayPackage?
        get() {
            var payPackage: PayPackage? = null
            // An index outside data, such as 0 on an empty list, is caught and yields null.
            try {
                payPackage = data[selectedIndex]
            } catch (ignore: Throwable) {
            }
            return payPackage
        }
}
