/*
 * Robolectric tests of Router. with(context) starts activities in three ways: an explicit class
 * with extras, a path such as /login that maps to an activity class, or an http link sent as
 * ACTION_VIEW with the link as data. into(activity, container) adds a fragment with its put
 * arguments under a tag, gives back the fragment already under that tag instead of adding a second
 * one, and close removes it. Each fragment check idles the main looper first, so any posted
 * transaction has run.
 */
package com.calvoto.wheel

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calvoto.skits.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouterTest {

    @Test
    fun startsActivitiesWithExtrasRoutesAndWebLinks() {
        val app = RuntimeEnvironment.getApplication()
        Router.with(app).putExtra("pageSource", "首页").putExtra("dramaId", 7).start(MainActivity::class.java)
        // The start went through the application context, so the recorded intent is read from the
        // application's shadow.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("首页", started.getStringExtra("pageSource"))
        assertEquals(7, started.getIntExtra("dramaId", 0))

        Router.with(app).navigate("/login")
        // Paths resolve to activity classes by name. The intent is only recorded, so the named
        // activity does not have to be launchable here.
        assertEquals("com.calvoto.skits.login.LoginActivity", shadowOf(app).nextStartedActivity.component?.className)
        Router.with(app).navigate("/about")
        assertEquals("com.calvoto.skits.common.AboutActivity", shadowOf(app).nextStartedActivity.component?.className)

        Router.with(app).open("https://docs.example/web-app/appUser")
        val web = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://docs.example/web-app/appUser", web.dataString)
    }

    @Test
    fun showsAFragmentOverAContainerOnceAndClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        val shown = Router.into(activity, android.R.id.content).put("dramaType", "都市")
            .show(Fragment::class.java, "DramaRetain", 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(shown, manager.findFragmentByTag("DramaRetain"))
        assertEquals(android.R.id.content, shown.id)
        assertEquals("都市", shown.requireArguments().getString("dramaType"))

        // the tag already shown is not added a second time
        assertSame(shown, Router.into(activity, android.R.id.content).show(Fragment::class.java, "DramaRetain", 0, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // A single fragment shows that the second show returned the existing one and added
        // nothing.
        assertEquals(1, manager.fragments.size)

        Router.close(shown, false, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.findFragmentByTag("DramaRetain"))
    }
}
