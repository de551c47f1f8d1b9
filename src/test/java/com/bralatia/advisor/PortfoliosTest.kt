package com.bralatia.advisor

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bralatia.advisor.ui.activties.SettingActivity
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment
import com.bralatia.advisor.utils.GlobalClass
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PortfoliosTest {
    private fun fm(home: Activity) = (home as FragmentActivity).supportFragmentManager

    /** Drawer → Portfolio; returns home and the list's recycler once the first page is drawn. */
    private fun list(): Pair<Activity, RecyclerView> {
        val home = Host.signIn()
        Host.until { (home.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.adapter?.itemCount ?: 0) > 0 }
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(R.id.nav_portfolio))
        Host.until { fm(home).fragments.any { it is PortfolioListDataFragment } }
        val rv = fm(home).fragments.first { it is PortfolioListDataFragment }.requireView().findViewById<RecyclerView>(R.id.portfoio_recyclerview)
        Host.until { (rv.adapter?.itemCount ?: 0) > 0 }
        return home to rv
    }

    /** J26: taps the first row (Balanced GBP, 105); returns home and the workspace's pager once its tabs are built. */
    private fun open(): Pair<Activity, ViewPager> {
        val (home, rv) = list()
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layout).performClick()
        Host.until { fm(home).fragments.any { it is PortfolioTabFragment } }
        val vp = fm(home).fragments.first { it is PortfolioTabFragment }.requireView().findViewById<ViewPager>(R.id.view_pager)
        Host.until { vp.adapter != null }
        return home to vp
    }

    private fun shows(v: View, vararg s: String) = Host.until { Host.texts(v).joinToString("|").let { t -> s.all { it in t } } }

    private fun requested(part: String) = ShadowLog.getLogs().any { it.tag == "API url-->" && part in it.msg }

    /** J24: the default list ("All portfolios") shows each active portfolio with its value and YTD performance. */
    @Test fun browseListShowsPortfolios() {
        val (home, _) = list()
        assertTrue(shows(home.window.decorView, "All portfolios", "Balanced GBP", "683’006.51 GBP", "Performance YTD: 16.31%", "2’551’160.59 CHF"))
    }

    /** J26 + J27: the newest position date becomes the valuation date; the summary shows the stand-in's totals. */
    @Test fun openPortfolioTakesNewestDateAndShowsSummary() {
        val (home, vp) = open()
        assertTrue(shows(vp, "683’007 GBP", "16.31 %", "70’456 GBP"))
        assertTrue(shows(home.window.decorView, "Overview", "Holdings"))
        assertTrue(GlobalClass.valuationDate, GlobalClass.valuationDate.contains("30"))
        assertTrue(requested("/Portfolios/105/Summary?fromDate=2019-12-31&toDate=2026-11-30"))
        assertTrue(requested("/Portfolios/105/AssetAllocations?positionDate=30.Nov.2026"))
    }

    /** J31: the holdings tab lists positions at the position date with their total. */
    @Test fun holdingsShowPositionsAtPositionDate() {
        val (_, vp) = open()
        vp.currentItem = 2
        assertTrue(shows(vp, "30-Nov-2026", "683’006.50 GBP"))
        assertTrue(requested("/Portfolios/105/Positions?positionDate=30.Nov.2026&fxFeedSource=1&fundSplitting=false"))
    }

    /** J56: the price feed FIS chosen in the settings reaches the next positions request. */
    @Test fun settingsReachNextRequest() {
        val (home, vp) = open()
        home.findViewById<View>(R.id.setting_icon).performClick()
        val s = Host.next(home) as SettingActivity
        Host.click(s, R.id.feed_swapbtn_two)
        Host.click(s, R.id.split_swapbtn_one)
        Host.click(s, R.id.donebtn)
        assertTrue(s.isFinishing)
        assertEquals("FIS", GlobalClass.PriceFeedFilter)
        vp.currentItem = 2
        assertTrue(Host.until { requested("/Portfolios/105/Positions?positionDate=30.Nov.2026&fxFeedSource=0") })
    }
}
