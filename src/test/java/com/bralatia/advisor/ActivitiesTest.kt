package com.bralatia.advisor

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivitiesTest {
    private fun frags(a: Activity): List<Fragment> {
        fun all(l: List<Fragment>): List<Fragment> = l.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((a as FragmentActivity).supportFragmentManager.fragments)
    }

    private inline fun <reified T : Fragment> frag(a: Activity): T? = frags(a).filterIsInstance<T>().lastOrNull { it.view != null }

    private fun rows(v: View?, id: Int): RecyclerView? = v?.findViewById<RecyclerView>(id)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }

    private fun tap(r: RecyclerView, i: Int, id: Int = View.NO_ID) {
        r.scrollToPosition(i); Host.until { r.findViewHolderForAdapterPosition(i) != null }
        r.findViewHolderForAdapterPosition(i)!!.itemView.let { it.findViewById<View>(id) ?: it }.performClick()
    }

    /** Drawer Portfolios, the [row]th portfolio, then its [tab]; returns the home screen. */
    private fun portfolioTab(tab: Int, row: Int = 0): Activity {
        val home = Host.signIn()
        assertTrue(Host.until { frags(home).any { rows(it.view, R.id.portfoio_recyclerview) != null } })
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(R.id.nav_portfolio))
        var list: RecyclerView? = null
        val ok = Host.until { list = rows(frag<com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment>(home)?.view, R.id.portfoio_recyclerview); list != null }
        if (!ok) println("DBG " + frags(home).map { it.javaClass.simpleName + ":" + (it.view != null) + ":" + it.view?.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.adapter?.itemCount } + Host.texts(home.window.decorView))
        assertTrue(ok)
        tap(list!!, row, R.id.layout)
        var pager: ViewPager? = null
        assertTrue(Host.until { pager = home.findViewById(R.id.portfolio_viewpager); pager?.adapter != null })
        pager!!.currentItem = tab
        return home
    }

    /** J34: the activities tab lists the portfolio's activities from the stand-in. */
    @Test fun portfolioActivities() {
        val home = portfolioTab(3)
        assertTrue(Host.until { frag<com.bralatia.advisor.ui.fragmentportfolio.PortfolioActivitiesFragment>(home)?.let { rows(it.view, R.id.activities_recyclerview) } != null })
        println("TEXTS " + Host.texts(home.window.decorView))
    }
}
