/*
 * Gives a view-bound fragment swipe-back behaviour by wrapping the inflated binding root in a
 * SwipeBackLayout and attaching swipe-back handling once the view exists. Every SwipeBackable
 * member delegates to SwipeBackHelper with this fragment.
 */
package com.calvoto.wheel.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import swipeback.SwipeBackAttacher
import swipeback.SwipeBackHelper
import com.calvoto.wheel.swipeback.SwipeBackLayout
import swipeback.SwipeBackable

open class SwipeBackFragment<V : ViewBinding> : ViewBindFragment<V>(), SwipeBackable {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding root becomes the only child of the returned layout, so the view passed to
        // onViewCreated is this layout, not mRoot.root, and the parent's click listener is set on
        // the layout.
        var rootView= super.onCreateView(inflater,container,savedInstanceState)
        val layout = SwipeBackLayout(rootView.context)
        layout.addView(rootView)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached only after the wrapped view is created, so it runs again each time the
        // fragment's view is recreated.
        SwipeBackAttacher.attach(this)
    }

    override fun getSwipeListener()= SwipeBackHelper.getListener(this)

    override fun getSwipeView() = SwipeBackHelper.getView(this)

    override fun getSwipeEdgeSize() = SwipeBackHelper.getEdgeSize(this)

    override fun isSwipeEnabled() = SwipeBackHelper.isEnabled(this)

    override fun isSwipeAllowed() = SwipeBackHelper.isAllowed(this)

    override fun isSwipeAnimated() = SwipeBackHelper.isAnimated(this)
}
