/*
 * Shows toasts whose position and margins come from five top-level variables shared across the
 * process, so setting them once affects every later toast. Fragment versions go through the
 * fragment's context. The ToastUtils object exposes the same calls to Java.
 */
package com.calvoto.wheel.utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Toasts are centered by default; the offsets are in pixels, and the margins are fractions of the
 * container's width and height.
 */
var gravity: Int = Gravity.CENTER

var xOffset: Int = 0

var yOffset: Int = 0

var horizontalMargin: Float = 0f

var verticalMargin: Float = 0f

fun Context.showToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    val toast = Toast.makeText(this, message, duration)
    // For apps targeting API 30 or higher, the platform ignores gravity and margin on text toasts.
    toast.setGravity(gravity, xOffset, yOffset)
    toast.setMargin(horizontalMargin, verticalMargin)
    toast.show()
}

fun Fragment.showFragmentToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    // A detached fragment has a null context, so nothing is shown.
    context?.run {
        showToast(message, duration)
    }
}

fun Context.toast(message: CharSequence) = showToast(message)

fun Fragment.toast(message: CharSequence) = showFragmentToast(message)

fun Fragment.showShortToast(message: CharSequence) = showFragmentToast(message)

/**
 * The same toasts called as ToastUtils.show(context or fragment, message).
 */
object ToastUtils {
    @JvmStatic
    @JvmOverloads
    fun show(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) =
        context.showToast(message, duration)

    @JvmStatic
    fun show(fragment: Fragment, message: CharSequence) = fragment.showFragmentToast(message)

    @JvmStatic
    fun showToast(context: Context, message: CharSequence) = context.showToast(message)
}
