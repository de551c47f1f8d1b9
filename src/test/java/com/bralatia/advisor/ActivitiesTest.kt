package com.bralatia.advisor

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioActivitiesFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.ActivityDetailFragment
import com.github.barteksc.pdfviewer.PDFView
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
            frag<PortfolioTabFragment>(home)?.mTabLayout?.getTabAt(tab)?.takeUnless { it.isSelected }?.select()
            frags(home).any { it.javaClass == page && it.isResumed }
        })
        assertTrue(ok2)
        return home
    }

    private fun activities(): Pair<Activity, RecyclerView> {
        val home = portfolioTab(3, PortfolioActivitiesFragment::class.java)
        var list: RecyclerView? = null
        assertTrue(Host.until { list = rows(frag<PortfolioActivitiesFragment>(home)?.view, R.id.activities_recyclerview); list != null })
        return home to list!!
    }

    /** J34 + J41: portfolio 105's activity tab lists its activity; its report opens in ViewDocuments as the stand-in's PDF. */
    @Test fun portfolioActivitiesAndReport() {
        val (home, list) = activities()
        assertTrue("Annual statement sent" in Host.texts(list))
        assertEquals(1, list.adapter!!.itemCount)
        tap(list, 0, R.id.pdf_linear)
        val view = Host.next(home) as ViewDocuments
        val pdf = view.findViewById<PDFView>(R.id.pdfView)
        assertTrue(String(pdf.bytes, Charsets.ISO_8859_1).contains("Annual statement sent"))
        assertEquals(1, pdf.pageCount)
    }

    /** J35: tapping a row opens the activity's detail with its subject. */
    @Test fun activityDetail() {
        val (home, list) = activities()
        tap(list, 0, R.id.recycler_item_view)
        assertTrue(Host.until { frag<ActivityDetailFragment>(home)?.view?.let { "Annual statement sent" in Host.texts(it).joinToString() } == true })
    }
}
