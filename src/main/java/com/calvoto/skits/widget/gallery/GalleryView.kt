package com.calvoto.skits.widget.gallery

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import carousel.CenterSnapLayoutManager
import carousel.OnPageChangeListener
import carousel.PageTransformer
import com.calvoto.skits.R

/**
 * A row of cards laid out by CenterSnapLayoutManager: the card in the middle is centred and its
 * neighbours show at the sides. itemRate is the gallery's width (height when vertical) over one
 * card's; the adapter sizes its cards with cardSize().
 */
class GalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    var itemRate = 1f

    private val manager: CenterSnapLayoutManager

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.GalleryView)
        // Horizontal unless the layout says otherwise.
        val orientation = a.getInt(R.styleable.GalleryView_android_orientation, HORIZONTAL)
        itemRate = a.getFloat(R.styleable.GalleryView_card_item_rate, 1f)
        // Loop and rebound are read only from attributes here; setCircular can change looping
        // later.
        manager = CenterSnapLayoutManager(
            orientation,
            a.getBoolean(R.styleable.GalleryView_card_loop, false),
            a.getBoolean(R.styleable.GalleryView_card_rebound, false),
            a.getFloat(R.styleable.GalleryView_card_item_margin_percent, 0f)
        )
        // One page kept off screen on each side unless set.
        manager.setOffscreenPageLimit(a.getInt(R.styleable.GalleryView_card_page_limit, 1))
        a.recycle()
        manager.attachToRecyclerView(this)
    }

    /** One card's size along the gallery's orientation, in pixels. */
    fun cardSize(): Int {
        // Before the first layout the size is 0, and so is every card.
        val size = if (manager.orientation == HORIZONTAL) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom
        // Rates below 1 count as 1, so a card is never larger than the gallery. Example: 1000 px
        // inside the padding at itemRate 1.25 gives an 800 px card.
        return (size / itemRate.coerceAtLeast(1f)).toInt()
    }

    fun isHorizontal() = manager.orientation == HORIZONTAL

    fun setPageTransformer(transformer: PageTransformer?) = manager.setPageTransformer(transformer)

    fun setOnPageChangeListener(listener: OnPageChangeListener?) = manager.setOnPageChangeListener(listener)

    fun setCircular(circular: Boolean) = manager.setCircular(circular)
}
