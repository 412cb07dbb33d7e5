/*
 * Adds swipe-back behaviour to a view-bound fragment by wrapping its root view in a
 * SwipeBackLayout. Every SwipeBackable query is passed on to SwipeBackHelper with this fragment.
 */
package com.fenbetec.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.fenbetec.swipeback.SwipeBackLayout
import swipeback.SwipeBackHelper
import swipeback.SwipeBackInitializer
import swipeback.SwipeBackable

open class SwipeBackFragment<V : ViewBinding> : ViewBindFragment<V>(), SwipeBackable {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        var rootView: FrameLayout? = null

        // If the binding yields no view, null is returned and no SwipeBackLayout is created.
        if (view != null) {
            rootView = SwipeBackLayout(view.context)
            // The fragment's view becomes the wrapper, with binding.root as its only child.
            // ViewBindFragment's empty click listener is therefore set on the wrapper.
            rootView.addView(view)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Installed once onViewCreated runs, when the wrapper view already exists.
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
