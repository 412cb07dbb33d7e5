/*
 * Runs a paging banner. setData hands the items, plus a factory that builds and fills each page,
 * to an inner adapter on the gallery, and resets the indicator to match. The gallery's page-change
 * listener keeps current and the indicator's highlighted dot in step. The auto-turn runnable reads
 * current to choose the next page, and is scheduled on this view's message queue by start and
 * stop; detaching from the window stops it.
 */
package com.calvoto.skits.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import carousel.CarouselHolder
import carousel.CarouselItemFactory
import carousel.ItemCallback
import carousel.PageTransformer
import com.calvoto.skits.databinding.ViewBannerBinding

/**
 * Carousel banner: the pages of setData in a GalleryView with a CircleLineIndicator; start() turns
 * to the next page every few seconds until stop(), a tap on a page goes to the click listener.
 */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding = ViewBannerBinding.inflate(LayoutInflater.from(context), this)
    private val pageAdapter = PageAdapter()
    private var clickListener: ItemCallback<Any?>? = null
    private var current = 0

    private val turnPage = object : Runnable {
        override fun run() {
            val count = pageAdapter.itemCount
            // With one page or none there is nothing to turn to, so the runnable does not post
            // itself again and the loop ends until start is called. Example: with 3 pages, current
            // 2 scrolls back to 0.
            if (count > 1) {
                binding.vGallery.smoothScrollToPosition(if (current + 1 < count) current + 1 else 0)
                postDelayed(this, INTERVAL)
            }
        }
    }

    var itemRate: Float
        get() = binding.vGallery.itemRate
        set(value) {
            binding.vGallery.itemRate = value
        }

    init {
        binding.vGallery.adapter = pageAdapter
        binding.vGallery.setOnPageChangeListener { position ->
            current = position
            binding.vIndicator.current = position
        }
    }

    fun setItemTransformer(transformer: PageTransformer?) = binding.vGallery.setPageTransformer(transformer)

    fun setOnPageItemClickListener(listener: ItemCallback<Any?>?) {
        clickListener = listener
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> setData(list: List<T>?, factory: CarouselItemFactory<T>, loop: Boolean) {
        current = 0
        pageAdapter.factory = factory as CarouselItemFactory<Any?>
        pageAdapter.items = list.orEmpty()
        // Looping is only turned on with two pages or more, so a single page is never scrolled
        // around itself.
        binding.vGallery.setCircular(loop && pageAdapter.itemCount > 1)
        pageAdapter.notifyDataSetChanged()
        binding.vGallery.scrollToPosition(0)
        binding.vIndicator.count = pageAdapter.itemCount
        binding.vIndicator.current = 0
    }

    fun start() {
        // Removing any pending turn first keeps repeated start calls from stacking several loops.
        stop()
        postDelayed(turnPage, INTERVAL)
    }

    fun stop() {
        removeCallbacks(turnPage)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    private inner class PageAdapter : RecyclerView.Adapter<CarouselHolder>() {
        var factory: CarouselItemFactory<Any?>? = null
        var items: List<Any?> = emptyList()

        /**
         * No pages are reported until a factory is set, since creating a holder needs it.
         */
        override fun getItemCount() = if (factory == null) 0 else items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CarouselHolder(factory!!.createView(LayoutInflater.from(parent.context), parent))

        override fun onBindViewHolder(holder: CarouselHolder, position: Int) {
            val gallery = binding.vGallery
            val lp = holder.itemView.layoutParams
            if (gallery.isHorizontal()) {
                // Each card gets the gallery's card size along the scroll axis and fills the other
                // axis, so itemRate decides how much of the neighbouring cards shows.
                lp.width = gallery.cardSize()
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = gallery.cardSize()
            }
            holder.itemView.layoutParams = lp
            val item = items[position]
            factory?.bindView(holder, item, position)
            holder.itemView.setOnClickListener { clickListener?.onItemEvent(it, item, position) }
        }
    }

    companion object {
        private const val INTERVAL = 4000L
    }
}
