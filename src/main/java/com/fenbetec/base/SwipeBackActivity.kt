/*
 * Adds swipe-back behaviour to a view-bound activity. Every SwipeBackable query is passed on to
 * SwipeBackHelper with this activity, so configuration, direction, shadow and edge-only behaviour
 * are decided there.
 */
package com.fenbetec.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.fenbetec.swipeback.SwipeBackLayout
import swipeback.SwipeBackHelper
import swipeback.SwipeBackInitializer
import swipeback.SwipeBackable

//侧滑封装
open class SwipeBackActivity<V : ViewBinding> : ViewBindActivity<V>(), SwipeBackable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, so the binding's content view is already set when swipe-back
        // is installed.
        SwipeBackInitializer.install(this)
    }

    override fun swipeBackConfig(): SwipeBackLayout.Config {
        return SwipeBackHelper.swipeBackConfig(this)
    }

    override fun isSwipeBackShadowEnabled(): Boolean {
        return SwipeBackHelper.isSwipeBackShadowEnabled(this)
    }

    override fun swipeBackView(): View {
        return SwipeBackHelper.swipeBackView(this)
    }

    override fun swipeBackDirection(): Int {
        return SwipeBackHelper.swipeBackDirection(this)
    }

    override fun isSwipeBackEnabled(): Boolean {
        return SwipeBackHelper.isSwipeBackEnabled(this)

    }

    override fun isSwipeBackEdgeOnly(): Boolean {
        return SwipeBackHelper.isSwipeBackEdgeOnly(this)
    }
}
