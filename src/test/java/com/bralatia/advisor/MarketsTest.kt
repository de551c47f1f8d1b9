package com.bralatia.advisor

import android.app.Activity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketsTest {
    private fun markets(): Activity {
        val home = Host.signIn()
        Host.until { Host.texts(home.window.decorView).any { it.contains("Thomas Meier") } }
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(R.id.nav_markets))
        return home
    }

    private fun shows(a: Activity, vararg s: String) = Host.until { Host.texts(a.window.decorView).let { t -> s.all { x -> t.any { it.contains(x) } } } }
        .also { println("TEXTS " + s.toList() + " " + Host.texts(a.window.decorView)) }

    /** J71: the markets dashboard lists the subscribed exchanges with their index quotes. */
    @Test fun dashboardShowsExchanges() {
        val home = markets()
        val ok = shows(home, "Alpine 20 Index")
        val rv = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mMarketSubscribed_RV)
        println("RVDBG " + rv?.adapter?.itemCount + " " + rv?.childCount + " " + rv?.height + " " + rv?.isShown + " " + (rv?.parent as? android.view.View)?.height)
        assertTrue(ok)
    }

    /** J72: the country tab lists the dashboard countries. */
    @Test fun countriesTab() {
        val home = markets()
        assertTrue(shows(home, "Germany"))
    }
}
