package com.bralatia.advisor

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.ui.fragment_clientholdings.ClientHoldingListFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstrumentsTest {
    private fun open(home: Activity, item: Int) {
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(item))
    }

    private fun shows(a: Activity, vararg s: String) = Host.until { Host.texts(a.window.decorView).let { t -> s.all { x -> t.any { it.contains(x) } } } }

    /** J61: Client holding lists the instruments held in the portfolios. */
    @Test fun clientHoldingListsHeldInstruments() {
        val home = Host.signIn()
        open(home, R.id.nav_client_holding)
        assertTrue(shows(home, "Alpenland Foods AG"))
        println("TEXTS61 " + Host.texts(home.window.decorView))
    }

    /** J75: the drawer's Instrument list opens the instrument list. */
    @Test fun instrumentListMenuOpens() {
        val home = Host.signIn()
        open(home, R.id.nav_instrument_list)
        assertTrue(shows(home, "Alpenland Foods AG"))
        assertTrue((home as FragmentActivity).supportFragmentManager.fragments.any { it is ClientHoldingListFragment })
    }
}
