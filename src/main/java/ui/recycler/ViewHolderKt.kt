/*
 * Shorthands for looking up a child of a view holder's item view by id, typed by the caller.
 */
package ui.recycler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
fun <V : View> RecyclerView.ViewHolder.findView(@IdRes viewId: Int): V {
    // The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
    // the result is used.
    return itemView.findViewById<View>(viewId) as V
}

fun RecyclerView.ViewHolder.findImageView(@IdRes viewId: Int): ImageView {
    return findView(viewId)
}

fun RecyclerView.ViewHolder.findTextView(@IdRes viewId: Int): TextView {
    return findView(viewId)
}

/**
 * The same lookups called as findView(holder, id).
 */
@JvmName("findViewIn")
fun <V : View> findView(holder: RecyclerView.ViewHolder, @IdRes viewId: Int): V = holder.findView(viewId)

/**
 * JvmName is needed because these top-level functions would otherwise have the same JVM signatures
 * as the extensions above.
 */
@JvmName("findImageViewIn")
fun findImageView(holder: RecyclerView.ViewHolder, @IdRes viewId: Int): ImageView = holder.findImageView(viewId)

@JvmName("findTextViewIn")
fun findTextView(holder: RecyclerView.ViewHolder, @IdRes viewId: Int): TextView = holder.findTextView(viewId)
