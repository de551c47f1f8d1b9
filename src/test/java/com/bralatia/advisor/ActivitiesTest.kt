package com.bralatia.advisor

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioActivitiesFragment
import com.google.android.material.tabs.TabLayout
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
    private fun portfolioTab(tab: Int, page: Class<*>, row: Int = 0): Activity {
        val home = Host.signIn()
        assertTrue(Host.until { frags(home).any { rows(it.view, R.id.portfoio_recyclerview) != null } })
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(R.id.nav_portfolio))
        var list: RecyclerView? = null
        val ok = Host.until { list = rows(frag<com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment>(home)?.view, R.id.portfoio_recyclerview); list != null }
        if (!ok) println("DBG " + frags(home).map { it.javaClass.simpleName + ":" + (it.view != null) + ":" + it.view?.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.adapter?.itemCount } + Host.texts(home.window.decorView))
        assertTrue(ok)
        tap(list!!, row, R.id.layout)
        val ok2 = (Host.until {
            home.findViewById<TabLayout>(R.id.portfolio_tabs)?.getTabAt(tab)?.takeUnless { it.isSelected }?.select()
            frags(home).any { it.javaClass == page && it.isResumed }
        })
        if (!ok2) println("DBG2 " + home.findViewById<TabLayout>(R.id.portfolio_tabs)?.let { t -> "${t.tabCount} ${t.selectedTabPosition}" } + " " + home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.portfolio_viewpager)?.let { "${it.adapter?.count} ${it.currentItem} ${it.width}" } + frags(home).map { it.javaClass.simpleName + ":" + it.lifecycle.currentState })
        assertTrue(ok2)
        return home
    }

    /** J34: the activities tab lists the portfolio's activities from the stand-in. */
    @Test fun portfolioActivities() {
        val home = portfolioTab(3, PortfolioActivitiesFragment::class.java)
        assertTrue(Host.until { frag<PortfolioActivitiesFragment>(home)?.let { rows(it.view, R.id.activities_recyclerview) } != null })
        println("TEXTS " + Host.texts(home.window.decorView))
    }
}
