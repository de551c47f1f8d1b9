package com.bralatia.advisor

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsolidationTest {
    private fun open(): Activity {
        val home = Host.signIn()
        Host.until { Host.texts(home.window.decorView).any { "Meier" in it } }
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(R.id.nav_consolidation))
        return home
    }

    @Test fun explore() {
        val home = open()
        val fm = (home as FragmentActivity).supportFragmentManager
        Host.until { false.also { } ; (fm.findFragmentByTag("FRAGMENT_INSTRUMENTS_NAVIGATION")?.view?.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.adapter?.itemCount ?: 0) > 0 }
        val list = fm.findFragmentByTag("FRAGMENT_INSTRUMENTS_NAVIGATION")!!.view!!
        println("LIST " + Host.texts(list))
        val rv = list.findViewById<RecyclerView>(R.id.portfoio_recyclerview)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Host.until { fm.findFragmentByTag("FRAGMENT_CONSOLIDATION_TAB")?.view != null }
        for (k in 0 until 10) { Host.until { false } }
        dump(fm, "")
    }
    private fun dump(fm: androidx.fragment.app.FragmentManager, ind: String) {
        for (f in fm.fragments) { println("FRAG $ind$f " + (f.view?.let { Host.texts(it).take(40) } ?: "-")); dump(f.childFragmentManager, "$ind  ") }
    }
}
