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
    /** Signs in, waits for the clients list, then opens a drawer item as a tap would. */
    private fun open(item: Int): Activity {
        val home = Host.signIn()
        Host.until { Host.texts(home.window.decorView).any { it.contains("Thomas Meier") } }
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(item))
        return home
    }

    private fun shows(a: Activity, vararg s: String) = Host.until { Host.texts(a.window.decorView).let { t -> s.all { x -> t.any { it.contains(x) } } } }

    private fun row(a: Activity, name: String) {
        val rv = a.findViewById<RecyclerView>(R.id.instrument_recyclerview)
        Host.until { (0 until (rv.adapter?.itemCount ?: 0)).any { rv.findViewHolderForAdapterPosition(it) != null } }
        val vh = (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it) }
            .first { Host.texts(it.itemView).contains(name) }
        vh.itemView.findViewById<View>(R.id.item_layout).performClick()
    }

    /** J61: Client holding lists the instruments held in the portfolios. */
    @Test fun clientHoldingListsHeldInstruments() {
        val home = open(R.id.nav_client_holding)
        assertTrue(shows(home, "United Rail Corp 3.75% 2029", "URC29", "93.66 USD"))
    }

    /** J62 + J63: a held instrument opens its detail with its tabs; the overview shows its 52-week range. */
    @Test fun heldInstrumentOpensDetail() {
        val home = open(R.id.nav_client_holding)
        shows(home, "United Rail Corp 3.75% 2029")
        row(home, "United Rail Corp 3.75% 2029")
        assertTrue(shows(home, "Overview", "Related portfolios", "87.86 - 94.50 USD"))
    }

    /** J75: the drawer's Instrument list opens the instrument list. */
    @Test fun instrumentListMenuOpens() {
        val home = open(R.id.nav_instrument_list)
        assertTrue(shows(home, "United Rail Corp 3.75% 2029"))
        assertTrue((home as FragmentActivity).supportFragmentManager.fragments.any { it is ClientHoldingListFragment })
    }
}
