package com.bralatia.advisor

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PortfoliosTest {
    private fun list(): Pair<Activity, RecyclerView> {
        val home = Host.signIn()
        Host.until { (home.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.adapter?.itemCount ?: 0) > 0 }
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(R.id.nav_portfolio))
        val fm = (home as androidx.fragment.app.FragmentActivity).supportFragmentManager
        Host.until { fm.fragments.any { it is PortfolioListDataFragment } }
        val rv = fm.fragments.first { it is PortfolioListDataFragment }.requireView().findViewById<RecyclerView>(R.id.portfoio_recyclerview)
        Host.until { (rv.adapter?.itemCount ?: 0) > 0 }
        return home to rv
    }

    @Test fun explore() {
        val (home, rv) = list()
        println("TEXTS " + Host.texts(home.window.decorView))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Host.until { false }
        println("TEXTS2 " + Host.texts(home.window.decorView))
        (home as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.forEach { println("FRAG $it") }
        assertTrue(true)
    }
}
