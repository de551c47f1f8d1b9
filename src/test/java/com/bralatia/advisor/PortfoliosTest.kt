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
        val iv = rv.findViewHolderForAdapterPosition(0)!!.itemView
        println("ROW ${iv.javaClass} ${iv.id == R.id.layout} ${iv.hasOnClickListeners()} ${iv.width}x${iv.height}")
        println("CLICK " + iv.findViewById<android.view.View>(R.id.layout).performClick())
        val fm = (home as androidx.fragment.app.FragmentActivity).supportFragmentManager
        Host.until { fm.fragments.any { it is com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment } }
        val tab = fm.fragments.first { it is com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment }
        val vp = tab.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        Host.until { vp.adapter != null }
        val end = System.currentTimeMillis() + 6000; Host.until { System.currentTimeMillis() > end }
        println("TEXTS2 " + Host.texts(home.window.decorView))
        fm.fragments.forEach { println("FRAG $it") }
        tab.childFragmentManager.fragments.forEach { println("CFRAG $it") }
        println("OV " + tab.childFragmentManager.fragments.flatMap { f -> f.childFragmentManager.fragments.map { it.javaClass.simpleName + ":" + (it.view?.let { v -> Host.texts(v) }) } })
        for (t in listOf(1, 2)) {
            vp.currentItem = t
            val e2 = System.currentTimeMillis() + 6000; Host.until { System.currentTimeMillis() > e2 }
            println("TAB$t " + Host.texts(vp))
        }
    }
}
