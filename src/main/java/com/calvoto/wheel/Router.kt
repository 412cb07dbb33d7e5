package com.calvoto.wheel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import java.io.Serializable

/**
 * Starts activities (by class, by route path or as a web link) and shows or closes fragments over a
 * container of an activity.
 */
object Router {

    /** Route paths and the activities they open, by class name. */
    private val routes = mapOf(
        "/login" to "com.calvoto.skits.login.LoginActivity",
        "/about" to "com.calvoto.skits.common.AboutActivity"
    )

    /**
     * Both return the object itself: Router.builder and Router.instance are Router.
     */
    val builder get() = this

    val instance get() = this

    /**
     * All four give the same IntentBuilder; web forces nothing, since navigate decides by the
     * path.
     */
    fun with(context: Context) = IntentBuilder(context)

    fun from(context: Context) = IntentBuilder(context)

    fun newIntent(context: Context) = IntentBuilder(context)

    fun web(context: Context) = IntentBuilder(context)

    /**
     * All five give the same FragmentBuilder.
     */
    fun with(activity: FragmentActivity, @IdRes containerId: Int) = FragmentBuilder(activity, containerId)

    fun into(activity: FragmentActivity, @IdRes containerId: Int) = FragmentBuilder(activity, containerId)

    fun attach(activity: FragmentActivity, @IdRes containerId: Int) = FragmentBuilder(activity, containerId)

    fun fragments(activity: FragmentActivity, @IdRes containerId: Int) = FragmentBuilder(activity, containerId)

    fun container(activity: FragmentActivity, @IdRes containerId: Int) = FragmentBuilder(activity, containerId)

    /**
     * Removes the fragment from the manager that holds it; now commits at once instead of on the next
     * frame. A fragment that is not added is left alone.
     */
    fun close(fragment: Fragment, now: Boolean, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int) {
        // Not added means no parentFragmentManager, whose getter would throw an
        // IllegalStateException.
        if (!fragment.isAdded) return
        val transaction = fragment.parentFragmentManager.beginTransaction()
            .setCustomAnimations(enterAnim, exitAnim)
            .remove(fragment)
        // Allowing state loss lets the removal run after the state is saved; it may then be lost
        // on restore.
        if (now) transaction.commitNowAllowingStateLoss() else transaction.commitAllowingStateLoss()
    }

    fun remove(fragment: Fragment, now: Boolean, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int) =
        close(fragment, now, enterAnim, exitAnim)

    /**
     * Closes with no animation.
     */
    fun back(fragment: Fragment, now: Boolean) = close(fragment, now, 0, 0)

    class IntentBuilder(private val context: Context) {
        // One Intent per builder: extras add up, and a builder used again keeps them.
        private val intent = Intent()

        /** Takes any value a Bundle holds (String, Int, Long, Boolean, Serializable, ...). */
        fun putExtra(key: String, value: Any?): IntentBuilder {
            // bundleOf throws an IllegalArgumentException for a value type a Bundle cannot hold.
            intent.putExtras(bundleOf(key to value))
            return this
        }

        fun start(cls: Class<out Activity>) {
            intent.setClass(context, cls)
            launch()
        }

        fun navigate(cls: Class<out Activity>) = start(cls)

        fun startActivity(cls: Class<out Activity>) = start(cls)

        /** A route path ("/login", "/about") opens its activity; anything else opens as a web link. */
        fun navigate(path: String) {
            // Only an exact path matches: "/login?x=1" goes the web way.
            val className = routes[path]
            if (className != null) {
                intent.setClassName(context, className)
            } else {
                intent.action = Intent.ACTION_VIEW
                // With no activity to show the uri, startActivity throws an
                // ActivityNotFoundException.
                intent.data = Uri.parse(path)
            }
            launch()
        }

        fun start(path: String) = navigate(path)

        fun open(url: String) = navigate(url)

        fun openWebPage(url: String) = navigate(url)

        private fun launch() {
            // A context that is no activity (the application, a service) needs a task of its own
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    class FragmentBuilder(private val activity: FragmentActivity, @IdRes private val containerId: Int) {
        /**
         * One bundle for every fragment this builder commits.
         */
        private val args = Bundle()

        fun put(key: String, value: String?): FragmentBuilder {
            args.putString(key, value)
            return this
        }

        fun putSerializable(key: String, value: Serializable?): FragmentBuilder {
            args.putSerializable(key, value)
            return this
        }

        /** Adds a new fragment of the class, with the arguments put so far. */
        fun add(cls: Class<out Fragment>, tag: String? = null, @AnimRes enterAnim: Int = 0, @AnimRes exitAnim: Int = 0) =
            add(create(cls), tag, enterAnim, exitAnim)

        fun add(fragment: Fragment, tag: String?, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int) =
            commit(fragment, enterAnim, exitAnim) { it.add(containerId, fragment, tag) }

        /** Shows the fragment the container already holds under this tag, else adds a new one. */
        fun show(cls: Class<out Fragment>, tag: String?, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int): Fragment {
            // With a null tag nothing is looked up, so a new fragment is made each time.
            val held = tag?.let { activity.supportFragmentManager.findFragmentByTag(it) }
            return show(held ?: create(cls), tag, enterAnim, exitAnim)
        }

        fun show(fragment: Fragment, tag: String?, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int): Fragment {
            // A fragment not added is added to the container under the tag, not shown.
            if (!fragment.isAdded) return add(fragment, tag, enterAnim, exitAnim)
            return commit(fragment, enterAnim, exitAnim) { it.show(fragment) }
        }

        fun open(cls: Class<out Fragment>, tag: String?, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int) =
            show(cls, tag, enterAnim, exitAnim)

        /** Puts the fragment in place of whatever the container holds. */
        fun replace(fragment: Fragment, tag: String?, @AnimRes enterAnim: Int = 0, @AnimRes exitAnim: Int = 0) =
            commit(fragment, enterAnim, exitAnim) { it.replace(containerId, fragment, tag) }

        /** Gives a fragment not yet added the arguments put so far, then commits the step with the animations. */
        private fun commit(fragment: Fragment, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int, step: (FragmentTransaction) -> FragmentTransaction): Fragment {
            // An empty bundle keeps the fragment's own arguments; an added fragment keeps the ones
            // it has.
            if (!args.isEmpty && !fragment.isAdded) fragment.arguments = args
            // Committed asynchronously, allowing state loss; the fragment is returned before the
            // step runs.
            activity.supportFragmentManager.beginTransaction().setCustomAnimations(enterAnim, exitAnim).let(step).commitAllowingStateLoss()
            return fragment
        }

        /**
         * Built by the manager's FragmentFactory. The default one needs a public no-argument
         * constructor.
         */
        private fun create(cls: Class<out Fragment>): Fragment =
            activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, cls.name)
    }
}
