package com.calvoto.wheel.utils

import android.content.res.Resources

object ScreenUtils {
    @JvmStatic
    fun dp2px(dp: Float) = DensityUtils.dp2px(dp)

    fun dpToPx(dp: Float) = DensityUtils.dp2px(dp)

    fun dp(dp: Float) = DensityUtils.dp2px(dp)

    @JvmStatic
    fun screenWidth() = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight() = Resources.getSystem().displayMetrics.heightPixels

    fun getScreenHeight() = screenHeight()

    fun statusBarHeight() = StatusBarUtils.getStatusBarHeight()

    fun statusH() = StatusBarUtils.getStatusBarHeight()
}
