/*
 * Base RecyclerView adapter that keeps its rows in one mutable list, so subclasses supply only
 * view creation and binding. Data changes go through insertData, appendItems and replaceItems,
 * which notify the view. getItemViewType picks a view type, onCreateViewHolder turns it back into
 * a view through createViewForType, and onBindViewHolder maps the adapter position to an item
 * index before calling bindItem. Positions held in extraViews count toward the item count but are
 * skipped by binding and by that index.
 */
package ui.recycler

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read-only view of items itself, not a copy, so it shows later changes.
     */
    val data: List<T>
        get() = items

    val items = mutableListOf<T>()

    // Extra views keyed by adapter position; Int.MAX_VALUE marks a view at the last position
    private val extraViews = SparseArray<View>()

    /**
     * A null list is ignored; position is an index into items and must lie in 0..items.size, or
     * addAll throws IndexOutOfBoundsException.
     */
    fun insertData(list: List<T>?, position: Int = items.size) {
        if (list != null) {
            items.addAll(position, list)
            notifyItemRangeInserted(position, list.size)
        }
    }

    fun appendItems(vararg items: T) {
        // Taken before adding, so the notified range starts at the old end; the vararg shadows the
        // field, hence this.items.
        val position = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(position, items.size)
    }

    override fun getItemCount(): Int {
        // Each extra view adds one row beyond the items; with none the count is just items.size.
        return items.size + if (extraViews.size() <= 0) {
            0
        } else {
            extraViews.size()
        }
    }

    fun createItemView(parent: ViewGroup, @LayoutRes layoutResId: Int, isHorizontalFill: Boolean = true): View {
        val itemView =
            LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        var layoutParams = itemView.layoutParams
        // When inflation left no params, new ones fill the width, or the height if
        // isHorizontalFill is false; existing params get only their width changed, so their height
        // stays as the layout set it.
        if (layoutParams == null) {
            layoutParams = if (isHorizontalFill) {
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        } else {
            layoutParams.width =
                if (isHorizontalFill) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        itemView.layoutParams = layoutParams
        return itemView
    }


    override fun getItemViewType(position: Int): Int {
        return if (extraViews.size() > 0) {
            // An extra view's type is its own position, and a view stored under Int.MAX_VALUE
            // takes the type Int.MAX_VALUE on the last row.
            if (extraViews[position] != null) {
                position
            } else if (position == itemCount - 1 && extraViews[Int.MAX_VALUE] != null) {
                Int.MAX_VALUE
            } else if (this is ItemTypeProvider) {
                // Item types are negated to keep them apart from the positive position keys; for
                // example type 2 becomes view type -2, and onCreateViewHolder negates it back.
                val itemType = getItemType(position)
                if (itemType < 0) throw IndexOutOfBoundsException("ItemType must be greater than 0")
                -itemType
            } else {
                super.getItemViewType(position)
            }
        } else {
            if (this is ItemTypeProvider) {
                val itemType = getItemType(position)
                if (itemType < 0) throw IndexOutOfBoundsException("ItemType must be greater than 0")
                -itemType
            } else {
                super.getItemViewType(position)
            }
        }
    }

    /**
     * Takes an item index, the same one bindItem receives, not a raw adapter position.
     */
    fun getItem(position: Int) = items[position]

    fun getAllItems(): List<T> = items

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(list: List<T>?, notify: Boolean = true) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        // With notify false the RecyclerView is not told, so the caller must notify before the
        // next layout.
        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * An adapter must override createViewForType or onCreateDefViewHolder, since the latter throws
     * by default; bindItem falls back to bindView, which does nothing.
     */
    open fun bindItem(holder: RecyclerView.ViewHolder, position: Int) = bindView(holder, position)
    open fun createViewForType(parent: ViewGroup, viewType: Int): View = onCreateDefViewHolder(parent, viewType)

    /**
     * The same two steps under the names some adapters override instead; an adapter overrides one
     * pair or the other.
     */
    open fun bindView(holder: RecyclerView.ViewHolder, position: Int) {}

    open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): View =
        throw UnsupportedOperationException("${javaClass.name} creates no item views")

    fun inflate(parent: ViewGroup, @LayoutRes layoutResId: Int, isHorizontalFill: Boolean = true) =
        createItemView(parent, layoutResId, isHorizontalFill)

    fun setItems(list: List<T>?) = replaceItems(list)

    fun setData(list: List<T>?) = replaceItems(list)

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    interface ItemTypeProvider {
        fun getItemType(position: Int): Int
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        /**
         * Only a missing manager is replaced, with a one-span grid, which lays out like a vertical
         * list.
         */
        if (recyclerView.layoutManager == null) {
            val layoutManager =
                GridLayoutManager(recyclerView.context, 1)
            recyclerView.layoutManager = layoutManager
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var pos = position
        if (extraViews.size() > 0) {
            if (pos == itemCount - 1 && extraViews[Int.MAX_VALUE] != null) {
                return
            }
            if (extraViews[pos] != null) {
                return
            }
            // Shift the position past the extra views placed before it
            var size = 0
            // Example: extra views at positions 0 and 3 and adapter position 5 give size 2, so
            // item index 3 is bound.
            for (i in 0 until pos) {
                if (extraViews[i] != null) {
                    size++
                }
            }
            pos -= size
        }
        bindItem(holder, pos)
        if (listener != null) {
            // The lambda captures the item index, so a click reports the index from the view's
            // last bind.
            holder.itemView.setOnClickListener { listener!!.onItemClick(pos) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = if (this is ItemTypeProvider) {
            // SparseArray.get returns the extra view stored under this view type, otherwise the
            // newly created view; the type is negated back for ItemTypeProvider.
            extraViews[viewType, createViewForType(parent, -viewType)]
        } else {
            extraViews[viewType, createViewForType(parent, viewType)]
        }
        return ItemViewHolder(itemView!!)
    }
}
