package com.calvoto.skits

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until ok() holds, while the backend stand-in answers (4 s at most). */
fun await(ok: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (ok()) return
        Thread.sleep(10)
    }
    throw AssertionError("not reached")
}
