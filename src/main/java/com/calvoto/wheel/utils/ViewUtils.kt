package com.calvoto.wheel.utils

import android.view.View

object ViewUtils {
    /**
     * Disables the view for half a second, so a second tap in that time does nothing.
     */
    @JvmStatic
    fun preventDoubleClick(view: View) {
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 500)
    }

    @JvmStatic
    fun gone(view: View) = view.hide()

    @JvmStatic
    fun visible(view: View) = view.show()

    @JvmStatic
    fun invisible(view: View) = view.invisible()

    @JvmStatic
    fun isVisible(view: View) = view.isVisible()
}
