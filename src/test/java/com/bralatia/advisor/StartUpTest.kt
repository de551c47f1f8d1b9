/*
 * Robolectric tests that drive the app from launch by starting an activity and handing it to
 * Host.follow with a five-second limit, then checking which screen class comes back. The
 * server-configured preference written in the first test changes what the same splash launch leads
 * to. The second test starts from Host.signIn rather than the splash. Host.quiet runs after each
 * test.
 */
package com.bralatia.advisor

import com.bralatia.advisor.ui.activties.InputServerDetailActivity
import com.bralatia.advisor.ui.activties.LoginActivity
import com.bralatia.advisor.ui.activties.SplashActivity
import com.bralatia.advisor.utils.AdvisorPrefManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    @After fun quiet() = Host.quiet()

    /** After the splash delay the server screen shows; once a server is configured, the login screen. */
    @Test fun launchRoutesBySavedServer() {
        val splash = Host.launch(SplashActivity::class.java).get()
        assertTrue(Host.follow(splash, Duration.ofSeconds(5)) is InputServerDetailActivity)
        // The flag is written through the first splash's context so the second launch reads it;
        // without it the route would land on the server screen again.
        AdvisorPrefManager.getInstance().saveValue(splash, "KEY_ISSERVER_CONFIGURED", true)
        val again = Host.launch(SplashActivity::class.java).get()
        assertTrue(Host.follow(again, Duration.ofSeconds(5)) is LoginActivity)
    }

    /** Signing in opens the home screen; its drawer shows the user's name. */
    @Test fun signInOpensHome() {
        val home = Host.signIn()
        assertTrue(home is com.bralatia.advisor.ui.activties.HomeActivity)
        Host.click(home, R.id.ham_buttons)
        // Only the drawing pass matters here and its pixels are never read, so a 1x1 bitmap is
        // enough.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
        // Each pass idles the main looper for 20 ms so that posted work, such as the drawer
        // opening, can advance. It then draws the window and checks whether the name is among the
        // window's texts.
        assertTrue(Host.until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); home.window.decorView.draw(frame); "Anna Keller" in Host.texts(home.window.decorView) })
    }
}
