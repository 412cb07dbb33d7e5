package com.calvoto.skits

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.calvoto.ad.loader.StrategyConfig
import java.io.File
import java.time.Duration

/**
 * The start command (README): launches the app in Robolectric, its host (App, then MainActivity),
 * against the backend stand-in (TestApp starts it), and writes a picture of the screen to
 * target/screen.png. Not one of the tests: surefire runs it only when asked with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the clock runs on past the splash and its ad (twice its longest display time) while the backend answers
        val looper = shadowOf(Looper.getMainLooper())
        // Steps of 50 ms, twice the splash's longest display: a 5000 ms maximum gives 5000 / 50 *
        // 2 = 200 steps, 10 s of clock. The sleep lets the backend answer between steps.
        repeat((StrategyConfig.getInstance().getSplashMaxDisplayTime() / 50 * 2).toInt()) { looper.idleFor(Duration.ofMillis(50)); Thread.sleep(5) }
        val screen = activity.window.decorView
        // createBitmap throws on a zero width or height, so the screen must already be laid out,
        // which setup() does.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // A relative path, resolved against the working directory.
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("started ${activity.javaClass.name}; screen written to ${file.absolutePath}")
    }
}
