/*
 * Gives a view-bound activity swipe-back behaviour: after the parent has inflated the binding and
 * set the content view, it attaches swipe-back handling. Every SwipeBackable member delegates to
 * SwipeBackHelper with this activity.
 */
package com.calvoto.wheel.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import swipeback.SwipeBackAttacher
import swipeback.SwipeBackHelper
import com.calvoto.wheel.swipeback.SwipeBackLayout
import swipeback.SwipeBackable

open class SwipeBackActivity<V : ViewBinding> : ViewBindActivity<V>(),
    SwipeBackable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the content view already exists when swipe-back is
        // attached.
        SwipeBackAttacher.attach(this)
    }

    override fun getSwipeListener(): SwipeBackLayout.SwipeListener? {
        return SwipeBackHelper.getListener(this)
    }

    override fun getSwipeView(): View? {
        return SwipeBackHelper.getView(this)
    }

    override fun getSwipeEdgeSize() = SwipeBackHelper.getEdgeSize(this)

    override fun isSwipeEnabled() = SwipeBackHelper.isEnabled(this)

    override fun isSwipeAllowed() = SwipeBackHelper.isAllowed(this)

    override fun isSwipeAnimated() = SwipeBackHelper.isAnimated(this)
}
