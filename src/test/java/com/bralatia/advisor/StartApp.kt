package com.bralatia.advisor

import com.bralatia.advisor.ui.activties.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The start command (README): the stand-in backend, then the launcher as on a phone; prints and saves the screen it ends on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun start() {
        println("Stand-in backend: https://${Host.address}  (type ${Host.address} on the server screen)")
        var screen: android.app.Activity = Host.launch(SplashActivity::class.java).get()
        while (true) screen = Host.follow(screen, Duration.ofSeconds(5)) ?: break
        println("Screen: ${screen.javaClass.simpleName}")
        Host.texts(screen.window.decorView).forEach { println("  $it") }
        Host.screenshot(screen, "target/start.png")
        println("Saved target/start.png")
    }
}
