/*
 * Inflates a view binding by reflection from the activity's type argument and makes its root the
 * content view in onCreate.
 */
package com.fenbetec.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

//基类封装
open class ViewBindActivity<V : ViewBinding> : AppCompatActivity() {

    lateinit var mRoot: V

    // Calls the static inflate(LayoutInflater) of the binding class given as type argument
    fun inflateBinding(layoutInflater: LayoutInflater): V {
        // The direct superclass must be parameterized with the binding class, e.g.
        // SwipeBackActivity<MainBinding>, or the ParameterizedType cast throws. The receiver
        // passed to invoke is ignored because inflate is static.
        val method = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0]
            .let {
                it as Class<*>
            }
            .getMethod("inflate", LayoutInflater::class.java)

        @Suppress("UNCHECKED_CAST")
        return method.invoke(this, layoutInflater) as V
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // mRoot is lateinit and is assigned only here, so reading it before this runs throws.
        mRoot = inflateBinding(layoutInflater)
        setContentView(mRoot.root)
    }
}
