/*
 * Draws a row of page markers. Setting count or current repaints the view, and onDraw measures the
 * row, centres it and paints one marker per page. Colours and sizes come from XML attributes; the
 * defaults are white and grey, and 12, 3 and 6 dp.
 */
package com.calvoto.skits.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.calvoto.skits.R

/**
 * Page indicator: a dot for every page and, for the current one, a short rounded line in the
 * selected colour; the row is centred in the view.
 */
class CircleLineIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val selectedColor: Int
    private val unselectedColor: Int
    private val lineWidth: Float
    private val radius: Float
    private val space: Float

    var count = 0
        set(value) {
            field = value
            invalidate()
        }

    var current = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleLineIndicator)
        selectedColor = a.getColor(R.styleable.CircleLineIndicator_circle_line_indicator_color_selected, Color.WHITE)
        unselectedColor = a.getColor(R.styleable.CircleLineIndicator_circle_line_indicator_color_unselected, Color.GRAY)
        lineWidth = a.getDimension(R.styleable.CircleLineIndicator_circle_line_indicator_line_width, 12 * density)
        radius = a.getDimension(R.styleable.CircleLineIndicator_circle_line_indicator_radius, 3 * density)
        space = a.getDimension(R.styleable.CircleLineIndicator_circle_line_indicator_space, 6 * density)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A single page or none shows no indicator.
        if (count <= 1) return
        val total = lineWidth + (count - 1) * 2 * radius + (count - 1) * space
        var x = (width - total) / 2
        val cy = height / 2f
        for (i in 0 until count) {
            val w = if (i == current) lineWidth else 2 * radius
            paint.color = if (i == current) selectedColor else unselectedColor
            // The rect is rounded with the radius at both ends, so a rect 2×radius wide is drawn
            // as a circle.
            rect.set(x, cy - radius, x + w, cy + radius)
            canvas.drawRoundRect(rect, radius, radius, paint)
            x += w + space
        }
    }
}
