/*
 * Base fragment that inflates its ViewBinding by reflection, using the class's type argument, and
 * returns the binding root as its view. The created view also gets an empty click listener.
 */
package com.calvoto.wheel.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class ViewBindFragment<V : ViewBinding> : Fragment() {
    /**
     * Reassigned on every onCreateView, so after the view is recreated it refers to the new
     * binding.
     */
    lateinit var mRoot: V

    /** mRoot, under the name some screens read. */
    val binding: V get() = mRoot
    @Suppress("UNCHECKED_CAST")
    fun inflateBinding(inflater: LayoutInflater): V {
        // Requires the direct superclass to carry the binding class as its first type argument;
        // without it, a cast here throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        val vbClass = type.actualTypeArguments[0] as Class<V>
        val method = vbClass.getMethod("inflate", LayoutInflater::class.java)
        return method.invoke(this, inflater) as V
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRoot = inflateBinding(inflater)
        return mRoot.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 根布局设置空点击监听，消费点击事件
        view.setOnClickListener{
        }
    }
}
