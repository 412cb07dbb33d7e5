/*
 * Base activity that inflates its ViewBinding by reflection in onCreate and makes it the content
 * view, exposing it as mRoot, binding and vb. It can also run an optional ResumeTask. Subclasses
 * turn the task on by overriding isTaskEnabled; a new task is created and started on each resume,
 * then stopped and dropped on each pause.
 */
package com.calvoto.wheel.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import image.crop.ResumeTask
import java.lang.reflect.ParameterizedType

open class ViewBindActivity<V : ViewBinding> : AppCompatActivity() {
    /**
     * Set in onCreate; reading it, binding or vb before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRoot: V

    /** mRoot, under the names some screens read. */
    val binding: V get() = mRoot

    val vb: V get() = mRoot

    var resumeTask: ResumeTask? = null

    @Suppress("UNCHECKED_CAST")
    fun inflateBinding(inflater: LayoutInflater): V {
        // The runtime class's direct superclass must be parameterized with the binding class as
        // its first type argument, or one of these casts fails.
        val type = javaClass.genericSuperclass as ParameterizedType
        val vbClass = type.actualTypeArguments[0] as Class<V>
        val method = vbClass.getMethod("inflate", LayoutInflater::class.java)
        return method.invoke(this, inflater) as V
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRoot = inflateBinding(layoutInflater)
        setContentView(mRoot.root)
    }

    override fun onPause() {
        super.onPause()
        this.stopResumeTask()
    }

    override fun onResume() {
        super.onResume()
        this.startResumeTask()
    }

    /**
     * With the default false, both start and stop do nothing.
     */
    open fun isTaskEnabled(): Boolean {
        return false
    }

    open fun startResumeTask() {
        if (!this.isTaskEnabled()) return

        // A task is created only when none is held.
        if (this.resumeTask == null) this.resumeTask = ResumeTask(this)

        resumeTask?.start()
    }

    open fun stopResumeTask() {
        if (!this.isTaskEnabled()) return

        // Dropping the reference makes the next resume create a fresh task.
        this.resumeTask?.let {
            it.stop()
            this.resumeTask = null
        }
    }

}
