package com.calvoto.wheel.utils

import android.content.res.Resources

object DensityUtils {
    /**
     * dp to pixels at the display's density, unrounded.
     */
    @JvmStatic
    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dpToPx(dp: Int): Int = dp2px(dp.toFloat()).toInt()
}

fun Float.dpToPx(): Float = DensityUtils.dp2px(this)
