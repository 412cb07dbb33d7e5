/*
 * Inflates a view binding by reflection from the fragment's type argument in onCreateView and
 * returns its root as the fragment's view.
 */
package com.fenbetec.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class ViewBindFragment<LayoutBinding : ViewBinding> : Fragment() {

    /**
     * Stays null until onCreateView runs and whenever inflation yields no binding.
     */
    var binding: LayoutBinding? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater)
        return binding?.root
    }

    // Calls the static inflate(LayoutInflater) of the binding class given as type argument
    @Suppress("UNCHECKED_CAST")
    fun inflateBinding(inflater: LayoutInflater): LayoutBinding {
        val genericSuperclass = javaClass.genericSuperclass
        // The direct superclass must be parameterized with the binding class, e.g.
        // SwipeBackFragment<ItemBinding>, or this cast throws. The static inflate ignores the
        // receiver passed to invoke.
        return (genericSuperclass as ParameterizedType).actualTypeArguments[0]
            .let {
                it as Class<*>
            }
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(this, inflater) as LayoutBinding
    }

    /**
     * Subclasses must call super, which SwipeBackFragment does before installing swipe-back.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty listener makes the root view consume clicks
        view.setOnClickListener(::onRootClick)
    }

    companion object {
        @JvmStatic
        fun onRootClick(view: View?) {
        }
    }
}
