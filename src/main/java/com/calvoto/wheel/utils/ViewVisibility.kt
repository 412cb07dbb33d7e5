/*
 * Extensions that switch a view between visible, invisible and gone, plus aliases and a static
 * object for Java callers.
 */
package com.calvoto.wheel.utils

import android.view.View

/**
 * GONE removes the view from layout, unlike invisible(), which keeps its space.
 */
fun View.hide() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Checks only this view's own flag, so it returns true even when a parent is hidden.
 */
fun View.isVisible (): Boolean {
    return this.visibility == View.VISIBLE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * This function and the hide extension would both compile to a static hide(View) in the same
 * class; the JVM name hideView avoids the clash.
 */
@JvmName("hideView")
fun hide(view: View) = view.hide()

fun View.gone() = hide()

fun View.visible() = show()

/**
 * The same operations called as ViewVisibility.show(view).
 */
object ViewVisibility {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun isVisible(view: View) = view.isVisible()
}
