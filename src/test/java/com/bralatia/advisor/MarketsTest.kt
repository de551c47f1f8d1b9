package com.bralatia.advisor

import android.app.Activity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketsTest {
    private fun open(home: Activity, item: Int) {
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(item))
    }

    /** J71: the markets dashboard lists the subscribed exchanges with their index quotes. */
    @Test fun dashboardShowsExchanges() {
        val home = Host.signIn()
        open(home, R.id.nav_markets)
        assertTrue(Host.until { "SIX" in Host.texts(home.window.decorView).joinToString() })
        println("TEXTS71 " + Host.texts(home.window.decorView))
    }
}
