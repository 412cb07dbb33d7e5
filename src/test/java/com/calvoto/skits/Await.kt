package com.calvoto.skits

import android.os.Looper
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until ok() holds, while the backend stand-in answers (4 s at most). */
fun await(ok: () -> Boolean) {
    // Each round runs the pending main-thread work, then sleeps at least 10 ms so the backend's
    // threads can answer; 400 rounds give the four seconds.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (ok()) return
        Thread.sleep(10)
    }
    throw AssertionError("not reached")
}

/** Selects the main screen's tab titled [title] and gives the fragment it shows. */
inline fun <reified F : Fragment> MainActivity.openTab(@StringRes title: Int): F {
    val tabs = mRoot.tab
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == getString(title) }.select()
    // single() fails if the tab shows no F or more than one, so each tab checked this way needs
    // its own fragment type.
    return supportFragmentManager.fragments.filterIsInstance<F>().single()
}
