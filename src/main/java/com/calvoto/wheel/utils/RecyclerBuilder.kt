/*
 * Sets up a RecyclerView through a builder that only records choices until an adapter is
 * requested. setup(), RecyclerUtils.from and the companion's of, from and get each wrap the view
 * in a new RecyclerBuilder. The setters and their aliases store a layout manager, decoration or
 * adapter. createAdapter, reached through adapter, build or bind, installs the decoration, fills
 * in a layout manager, creates or reuses the adapter and returns it.
 */
package com.calvoto.wheel.utils

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

typealias RecyclerBuilder = RecyclerUtils.RecyclerBuilder

fun RecyclerView.setup() = RecyclerBuilder.of(this)

object RecyclerUtils {

    @JvmStatic
    fun from(recyclerView: RecyclerView): RecyclerBuilder {
        return RecyclerBuilder(recyclerView)
    }

    class RecyclerBuilder(private val mRecyclerView: RecyclerView) {

        /**
         * Set by adapter(adapter) or filled on the first createAdapter; once set, later calls
         * reuse it instead of instantiating aClazz.
         */
        private var adapter: RecyclerView.Adapter<*>? = null

        private var layoutManager: RecyclerView.LayoutManager? = null

        /**
         * Turned on only by setItemDecoration or one of its aliases, even when they are passed
         * null.
         */
        private var decorationEnabled: Boolean = false

        private var itemDecoration: RecyclerView.ItemDecoration? = null

        private var dividerDrawable: Drawable? = null

        @Suppress("UNCHECKED_CAST")
        fun <A: RecyclerView.Adapter<*>> createAdapter(aClazz: Class<A>) : A {
            if (decorationEnabled) {
                // A null decoration falls back to a vertical divider, which is the only kind that
                // can take dividerDrawable.
                itemDecoration = itemDecoration ?: DividerItemDecoration(mRecyclerView.context, DividerItemDecoration.VERTICAL)
                val drawable = this.dividerDrawable
                val decoration = this.itemDecoration
                if (drawable != null && decoration is DividerItemDecoration) {
                    decoration.setDrawable(drawable)
                }
                mRecyclerView.addItemDecoration(itemDecoration!!)
            }
            // A layout manager already on the view wins, so one stored with setLayoutManager is
            // used only when the view has none. The fallback GridLayoutManager with span 1 lays
            // items out in a single column.
            if (mRecyclerView.layoutManager == null) {
                layoutManager = layoutManager ?: GridLayoutManager(mRecyclerView.context, 1)
                mRecyclerView.layoutManager = layoutManager
            }
            // Creating the adapter by reflection needs a public no-argument constructor on aClazz;
            // otherwise newInstance throws.
            adapter = adapter ?: aClazz.newInstance()
            mRecyclerView.adapter = adapter
            return adapter!! as A
        }

        fun setItemDecoration(itemDecoration: RecyclerView.ItemDecoration?): RecyclerBuilder {
            // Passing null still enables decoration, which then gets the default vertical divider
            // in createAdapter.
            decorationEnabled = true
            this.itemDecoration = itemDecoration
            return this
        }

        fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?): RecyclerBuilder {
            this.layoutManager = layoutManager
            return this
        }

        fun layoutManager(layoutManager: RecyclerView.LayoutManager?) = setLayoutManager(layoutManager)

        fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration?) = setItemDecoration(itemDecoration)

        fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration?) = setItemDecoration(itemDecoration)

        fun decoration(itemDecoration: RecyclerView.ItemDecoration?) = setItemDecoration(itemDecoration)

        fun <A : RecyclerView.Adapter<*>> adapter(aClazz: Class<A>) = createAdapter(aClazz)

        /** Sets an adapter made by the caller; build() then installs it instead of creating one. */
        fun adapter(adapter: RecyclerView.Adapter<*>) = apply { this.adapter = adapter }

        /** The builder starts empty: nothing to reset. */
        fun init() = this

        fun <A : RecyclerView.Adapter<*>> build(aClazz: Class<A>) = createAdapter(aClazz)

        fun <A : RecyclerView.Adapter<*>> bind(aClazz: Class<A>) = createAdapter(aClazz)

        companion object {
            @JvmStatic
            fun of(recyclerView: RecyclerView) = RecyclerBuilder(recyclerView)

            fun from(recyclerView: RecyclerView) = RecyclerBuilder(recyclerView)

            fun get(recyclerView: RecyclerView) = RecyclerBuilder(recyclerView)
        }
    }

}
