package com.calvoto.wheel.utils

import android.view.View

/**
 * GONE also frees the layout space, unlike invisible().
 */
fun View.hide() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Returns false for both INVISIBLE and GONE, and ancestors are not checked.
 */
fun View.isVisible (): Boolean {
    return this.visibility == View.VISIBLE
}

fun View.show() {
    this.visibility = View.VISIBLE
}
