/*
 * Makes the status bar transparent with content drawn beneath it, chooses dark or light bar icons,
 * and can paint a colored strip where the bar sits. setStatusBarColor builds a colored view and
 * passes it to addStatusView. addStatusView derives the icon shade from the color's luminance,
 * calls setStatusBarDarkMode, then adds the strip over the content. setStatusBarDarkMode sets
 * window flags by API level, then calls one of two reflective vendor helpers, chosen by
 * manufacturer, whose failures are ignored. The aliases and the small objects at the end all lead
 * to setLightMode.
 */
package com.calvoto.wheel.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

object StatusBarUtils {

    /**
     * The status bar's height in pixels, as the system resources give it.
     */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        // A zero identifier means the resource was not found, so the height falls back to 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    fun statusBarHeight() = getStatusBarHeight()

    fun getHeight() = getStatusBarHeight()

    fun height() = getStatusBarHeight()

    /**
     * A transparent status bar over the content; light mode gives dark icons, for a light page.
     */
    @JvmStatic
    fun setLightMode(activity: Activity, lightMode: Boolean) = setStatusBarDarkMode(activity, lightMode)

    fun setup(activity: Activity, lightMode: Boolean) = setLightMode(activity, lightMode)

    fun statusBar(activity: Activity, lightMode: Boolean) = setLightMode(activity, lightMode)

    fun setFullScreen(activity: Activity, lightMode: Boolean) = setLightMode(activity, lightMode)

    /**
     * The manufacturer string is compared ignoring case, and these two checks choose which
     * reflective helper setStatusBarDarkMode calls.
     */
    private fun isMiui() = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    private fun isFlyme() = Build.MANUFACTURER.equals("Meizu", ignoreCase = true)

    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int, statusBarHeight: Int = getStatusBarHeight() + 1) {
        if (color != 0) {
            val statusView = View(activity)
            statusView.setBackgroundColor(color)
            addStatusView(activity, statusView, statusBarHeight)
        }
    }

    /**
     * 添加状态栏占位视图
     *
     * @param activity 需要设置的activity
     * @param statusView 用于填充StatusView的View
     * @param height 状态栏高度
     */
    @JvmStatic
    fun addStatusView(activity: Activity, statusView: View, height: Int) {
        // Only a ColorDrawable background is measured; any other background, or none, keeps light
        // icons. With the 0.5 cut-off, white 0xFFFFFFFF (luminance 1.0) gets dark icons and black
        // (0.0) keeps light ones.
        val background = statusView.background
        var isDarkFont = false
        if (background is ColorDrawable) {
            val luminance = ColorUtils.calculateLuminance(background.color)
            if (luminance >= 0.5) {
                isDarkFont = true
            }
        }
        setStatusBarDarkMode(activity, isDarkFont)
        val decorView = activity.findViewById<ViewGroup>(android.R.id.content)
        // The first child of the content frame is the activity's own layout. fitsSystemWindows
        // makes it pad itself below the status bar that now draws over it; a null child is
        // skipped.
        val rootView = decorView.getChildAt(0)
        rootView?.fitsSystemWindows = true
        // The strip is added as the last child, so it draws over the content at the top with the
        // given height; every call adds another strip.
        decorView.addView(statusView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
    }

    fun setStatusBarDarkMode(activity: Activity, darkMode: Boolean) {
        val window = activity.window
        val sdkInt = Build.VERSION.SDK_INT

        // 这个设置和在xml的style文件中用这个<item name="android:windowLightStatusBar">true</item>属性是一样的
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {

            val decorView = window.decorView

            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content extend under the status bar. The
            // assignment below replaces any flags already on the decor view.
            var systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (darkMode) {
                // LIGHT_STATUS_BAR exists only from API 23, so on API 21 and 22 darkMode has no
                // effect on this path.
                systemUiVisibility = if (sdkInt >= Build.VERSION_CODES.M) {
                    systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    systemUiVisibility
                }
            }
            decorView.systemUiVisibility = systemUiVisibility
            // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor, set here to transparent,
            // to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // Below API 21 there is no statusBarColor, so the translucent flag is used to draw
            // under the bar, and the icon shade is left to the vendor helpers.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        //小米
        if (isMiui()) {
            // On API 23 or higher, setMiuiDarkMode then replaces the decor flags set above with
            // its own, which lack LAYOUT_STABLE.
            setMiuiDarkMode(activity, darkMode)
        }
        //魅族
        else if (isFlyme()) {
            setMeizuDarkIcon(activity, darkMode)
        }
    }

    /**
     * @param darkIcon 黑色图标和深色文字设置为true，白色图标设置为false
     */
    fun setMeizuDarkIcon(activity: Activity, darkIcon: Boolean) {
        val window = activity.window
        if (window != null) {
            try {
                val lp = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                        .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // The bit is read from a static field, the current flag word from this window's
                // attributes. For example, flags 0b0100 with bit 0b0010 become 0b0110 for dark
                // icons and go back to 0b0100 when the inverted mask clears the bit.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                value = if (darkIcon) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                // Reassigning attributes makes the window apply the changed flags. Where these
                // fields don't exist, the lookup throws and the catch leaves the window untouched.
                window.attributes = lp
            } catch (e: Exception) {
            }
        }
    }

    /**
     *  MIUI 设置 dark mode
     * @param dark 黑色图标和深色文字设置为true，白色图标设置为false
     *
     */
    @SuppressLint("PrivateApi")
    fun setMiuiDarkMode(activity: Activity, dark: Boolean) {
        val window = activity.window
        if (window != null) {
            val clazz = window.javaClass
            try {
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                // The field is static, so the object passed to getInt is ignored.
                val darkModeFlag = field.getInt(layoutParams)
                val setExtraFlags = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                if (dark) {
                    // setExtraFlags takes a value and a mask: passing the flag as both sets the
                    // bit, while 0 with the flag as the mask clears it.
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag)
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag)
                }
                // On API 23 and up the system flag is written too, replacing all earlier decor
                // flags with exactly these.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (dark) {
                        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}

/**
 * The status bar set-up of StatusBarUtils, under the names other callers use.
 */
object StatusBarStyle {
    fun setLightMode(activity: Activity, lightMode: Boolean) = StatusBarUtils.setLightMode(activity, lightMode)
}

/**
 * Another name for StatusBarUtils.setLightMode; true gives dark icons on a transparent bar.
 */
object WindowHelper {
    fun setTransparentStatusBar(activity: Activity, lightMode: Boolean) = StatusBarUtils.setLightMode(activity, lightMode)
}

object ImmersiveUtils {
    fun applyImmersive(activity: Activity, lightMode: Boolean) = StatusBarUtils.setLightMode(activity, lightMode)
}
