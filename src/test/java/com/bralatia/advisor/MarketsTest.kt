package com.bralatia.advisor

import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bralatia.advisor.ui.fragment_market.MarketConstituentFragment
import com.bralatia.advisor.ui.fragment_market.MarketContriesListFragment
import com.bralatia.advisor.ui.fragment_market.MarketForexFragment
import com.bralatia.advisor.ui.fragment_market.MarketIndexFragment
import com.bralatia.advisor.ui.fragment_market.MarketListFragment
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketsTest {
    @After fun quiet() = Host.quiet()

    private lateinit var home: FragmentActivity
    private val fm get() = home.supportFragmentManager

    /** Like Host.until, but lets frame time pass so pagers, lists and popups lay out. */
    private fun until(done: () -> Boolean) = Host.settle(done)

    private fun page(f: Class<out Fragment>): Fragment? = fm.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.firstOrNull { f.isInstance(it) && it.view != null }

    /** Row [i] of [rv], scrolled into view as a user would on this small screen. */
    private fun holder(rv: RecyclerView, i: Int): View? {
        rv.findViewHolderForAdapterPosition(i)?.let { return it.itemView }
        rv.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return rv.findViewHolderForAdapterPosition(i)?.itemView
    }

    private fun rows(rv: RecyclerView) = (0 until (rv.adapter?.itemCount ?: 0)).map { Host.texts(holder(rv, it) ?: return emptyList<List<String>>()).map { it.trim() } }

    private fun row(rv: RecyclerView, text: String) = holder(rv, rows(rv).indexOfFirst { r -> r.any { text in it } })!!

    private fun tap(v: View) = Host.tap(v)

    /** Taps tab [i] of the tabs [f] shows (the market detail's by default). */
    private fun tab(i: Int, f: Fragment = fm.findFragmentByTag("FRAGMENT_MARKET_TAB")!!) {
        tap(Host.tabs(f.requireView())!!.getTabAt(i)!!.view)
        val pager = listOf(R.id.viewpager, R.id.viewPager).map { f.requireView().findViewById<ViewPager>(it) }.first { it.adapter != null }
        until { pager.scrollX == i * pager.width } // Host.settle draws each frame, in which the pager scrolls to its page
    }


    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    private fun shows(f: Class<out Fragment>, vararg want: String): List<String> {
        var t = emptyList<String>()
        until { t = page(f)?.view?.let { Host.texts(it).map { it.trim() } } ?: emptyList(); want.all { w -> t.any { w in it } } }
        return t
    }

    /** Signs in and opens drawer → Markets; returns the exchanges list once its rows show, the Alpine 20 (SIX) among them. */
    private fun markets(): RecyclerView {
        home = Host.signIn() as FragmentActivity
        until { (home.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.adapter?.itemCount ?: 0) > 0 }
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(R.id.nav_markets))
        until { list()?.let { rv -> rows(rv).any { r -> r.any { "Alpine" in it } } } == true }
        return list()!!
    }

    private fun list(): RecyclerView? = page(MarketListFragment::class.java)?.view?.findViewById(R.id.market_subscribedlist_view)

    /** Taps the exchange row [name] and waits for the market detail pager; returns it. */
    private fun detail(name: String = "Alpine"): ViewPager {
        tap(row(markets(), name).findViewById(R.id.foreground_view))
        until { fm.findFragmentByTag("FRAGMENT_MARKET_TAB")?.view?.findViewById<ViewPager>(R.id.viewpager)?.adapter != null }
        return fm.findFragmentByTag("FRAGMENT_MARKET_TAB")!!.view!!.findViewById(R.id.viewpager)
    }

    /** Subscribed exchanges with their index quotes; edit mode unsubscribes, subscribes and reorders, and a reload reads the stored state back. */
    @Test fun exchanges() {
        val rv = markets()
        val v = page(MarketListFragment::class.java)!!.view!!
        val r = rows(rv)
        assertTrue(r.toString(), r.size == 2 && r[0].containsAll(listOf("Alpine 20 Index", "Switzerland", "19’431.06", "177.73", "0.92%", "2026-Nov-30 17:30:00"))
                && r[1].containsAll(listOf("Euro Select 30 Index", "Germany", "6’674.32", "-0.94%")))
        tap(v.findViewById(R.id.edit_drag_img))
        tap(row(rv, "Euro Select").findViewById(R.id.delete))
        tap(row(rv, "Euro Select").findViewById(R.id.unsubscribe))
        assertTrue(until { rows(rv).size == 1 })
        tap(v.findViewById(R.id.create_new_img))
        val prv = popup().findViewById<RecyclerView>(R.id.unsubscribe_recyclerview)
        assertTrue(until { rows(prv) == listOf(listOf("Atlantic 50 Index"), listOf("Euro Select 30 Index")) })
        tap(row(prv, "Atlantic").findViewById(R.id.selectable))
        tap(popup().findViewById(R.id.save_btn))
        assertTrue(until { rows(list()!!).map { it.getOrNull(1) } == listOf("Alpine 20 Index", "Atlantic 50 Index") })
        (list()!!.adapter as com.bralatia.advisor.adapters.MarketAdapter).onItemMove(0, 1)
        tap(v.findViewById(R.id.edit_drag_img))
        assertTrue(until { rows(list()!!).let { r -> r.map { it.getOrNull(1) } == listOf("Atlantic 50 Index", "Alpine 20 Index") && "6’130.64" in r[0] } })
    }

    /** A quick swipe on an exchange row opens it to Unsubscribe (the pager stays on Markets); the popup subscribes it again. */
    @Test fun swipeUnsubscribes() {
        val rv = markets()
        Host.swipe(row(rv, "Euro Select"))
        tap(row(rv, "Euro Select").findViewById(R.id.unsubscribe))
        assertTrue(until { rows(rv).size == 1 })
        tap(page(MarketListFragment::class.java)!!.requireView().findViewById(R.id.create_new_img))
        tap(row(popup().findViewById(R.id.unsubscribe_recyclerview), "Euro Select").findViewById(R.id.selectable))
        tap(popup().findViewById(R.id.save_btn))
        assertTrue(until { rows(list()!!).map { it.getOrNull(1) } == listOf("Alpine 20 Index", "Euro Select 30 Index") })
    }

    /** The dashboard countries; a country added from the popup is stored; opening it shows its market with its first index, which its title's index picker picks again; that index (Atlantic 50) has one constituent, which its winners list shows. */
    @Test fun countries() {
        markets()
        tab(1, page(com.bralatia.advisor.ui.fragment_market.MarketMenuFragment::class.java)!!)
        val c = page(MarketContriesListFragment::class.java)!!.view!!
        val rv = c.findViewById<RecyclerView>(R.id.market_recyclerview)
        assertTrue(until { rows(rv) == listOf(listOf("Switzerland"), listOf("Germany")) })
        tap(c.findViewById(R.id.create_new_img))
        val prv = popup().findViewById<RecyclerView>(R.id.unsubscribe_recyclerview)
        assertTrue(until { rows(prv) == listOf(listOf("United States")) })
        tap(row(prv, "United States").findViewById(R.id.selectable))
        tap(popup().findViewById(R.id.btn_subscribe))
        assertTrue(until { rows(rv).size == 3 })
        tap(row(rv, "United States").findViewById(R.id.container))
        val t = shows(MarketIndexFragment::class.java, "Atlantic 50 Index")
        assertTrue(t.toString(), "US0010150015" in t && "-1.45%" in t && "6’130.64" in t)
        tap(home.findViewById(R.id.title_relative)) // the title picks another index of the country
        val pick = popup().findViewById<RecyclerView>(R.id.portfolio_new_recyclerview)
        assertTrue(until { rows(pick) == listOf(listOf("Atlantic 50 Index")) })
        tap(row(pick, "Atlantic 50").findViewById(R.id.text1))
        assertTrue(until { !shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing })
        shows(MarketIndexFragment::class.java, "Atlantic 50 Index")
        tab(2)
        val cf = page(MarketConstituentFragment::class.java)!!.view!!
        until { rows(cf.findViewById(R.id.constituents_recylerview)).size == 1 }
        tap(cf.findViewById(R.id.options_img))
        val orv = popup().findViewById<RecyclerView>(R.id.recyclerview)
        until { rows(orv).size == 4 }
        tap(row(orv, "Winners"))
        val w = cf.findViewById<RecyclerView>(R.id.winner_recylerview)
        assertTrue(rows(w).toString(), until { rows(w).let { r -> r.size == 1 && r[0].any { "Pacific Cloud Systems" in it } } }) // the feed's reply then holds a single quote
    }

    /** The SIX market detail: the index quote, then the forex tab's rates against CHF. */
    @Test fun marketDetail() {
        detail()
        val t = shows(MarketIndexFragment::class.java, "Alpine 20 Index", "CH0010100016")
        assertTrue(t.toString(), t.containsAll(listOf("19’431.06", "177.73", "0.92%")))
        tab(1)
        val f = shows(MarketForexFragment::class.java, "EUR/CHF", "USD/CHF")
        assertTrue(f.toString(), f.containsAll(listOf("1.047232", "0.912977")))
    }

    /** Forex's 1Y lists each rate's change over the year, and 1M the month's again, as the stand-in gives them. */
    @Test fun forexPeriods() {
        detail()
        tab(1)
        val f = page(MarketForexFragment::class.java)!!.requireView()
        val rv = f.findViewById<RecyclerView>(R.id.forex_recylerview)
        assertTrue(until { rows(rv).isNotEmpty() })
        val month = rows(rv)
        tap(f.findViewById(R.id.swapbtn_two))
        assertTrue(until { rows(rv) != month })
        tap(f.findViewById(R.id.swapbtn_one))
        assertTrue(until { rows(rv) == month })
    }

    /** The index's periods cut the feed's daily series back from its newest day: 1 month shows the high and low of that month. */
    @Test fun indexPeriods() {
        detail()
        val v = page(MarketIndexFragment::class.java)!!.requireView()
        val shown = { listOf(R.id.high_value_tv, R.id.low_value_tv).map { v.findViewById<android.widget.TextView>(it).text.toString() } }
        val feed = java.net.URL(com.bralatia.advisor.utils.Constants.BASE_URL + "/XML/TimeSeries.xml?TimeScale=1440&username=${com.bralatia.advisor.utils.GlobalClass.marketMapUserName}&password=${com.bralatia.advisor.utils.GlobalClass.marketMapPassword}&Symbol=ALP20").readText()
        val bars = Regex("<date>(.+?)</date>.*?<close>(.+?)</close>").findAll(feed).map { java.time.LocalDate.parse(it.groupValues[1]) to it.groupValues[2].toDouble() }.toList()
        fun want(months: Long) = bars.filter { it.first >= bars.maxOf { b -> b.first }.minusMonths(months) }.map { it.second }.let { c -> listOf(c.max(), c.min()).map { com.bralatia.advisor.utils.Utility.getInstance().addCommas(it) } }
        until { shown()[0].isNotEmpty() }
        tap(v.findViewById(R.id.oneyear_linear))
        assertTrue(shown().toString(), until { shown() == want(12) })
        tap(v.findViewById(R.id.onemonth_linear))
        assertTrue(shown().toString(), until { shown() == want(1) && want(1) != want(12) })
    }

    /** Opens Alpine 20's Constituents page and waits for its two shares in name order. */
    private fun constituentsPage(): View {
        detail()
        tab(2)
        val cf = page(MarketConstituentFragment::class.java)!!.view!!
        assertTrue(until { rows(cf.findViewById(R.id.constituents_recylerview)).map { it.getOrNull(4) } == listOf("Alpenland Foods AG", "Helvetia Pharma Holding AG") })
        return cf
    }

    /** The index constituents of Alpine 20; a search narrows them; a row opens the instrument detail. */
    @Test fun constituents() {
        val cf = constituentsPage()
        val rv = cf.findViewById<RecyclerView>(R.id.constituents_recylerview)
        rows(rv).let { r -> assertTrue(r.toString(), "108.78" in r[0] && "580.29" in r[1]) }
        cf.findViewById<SearchView>(R.id.subscribed_searchview).setQuery("Helv", false)
        assertTrue(until { rows(rv).map { it.getOrNull(4) } == listOf("Helvetia Pharma Holding AG") })
        tap(row(rv, "Helvetia").findViewById(R.id.main_container))
        assertTrue(until { fm.findFragmentByTag("FRAGMENT_INSTRUMENTS_NAVIGATION")?.view != null && "Helvetia Pharma Holding AG" in Host.texts(home.findViewById(R.id.home_title_container)) })
    }

    /** A column picked in the constituents' sort dialog reorders them (Price, picked once, keeps the ascending direction; picked again, sorts descending). */
    @Test fun constituentsSort() {
        val cf = constituentsPage()
        val rv = cf.findViewById<RecyclerView>(R.id.constituents_recylerview)
        tap(cf.findViewById(R.id.filter_imgview))
        val d = ShadowDialog.getLatestDialog()
        val lv = d.findViewById<ListView>(R.id.sortlist)
        until { lv.childCount == lv.adapter.count }
        repeat(2) {
            tap(lv.getChildAt((0 until lv.adapter.count).first { lv.adapter.getItem(it) == "Price" }))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 10L)) // a list performs an item's click once its row has shown pressed
        }
        d.dismiss()
        assertTrue(until { rows(rv).map { it.getOrNull(4) } == listOf("Helvetia Pharma Holding AG", "Alpenland Foods AG") })
    }

    /** The winners list puts the constituent that rose most first, the losers list the one that fell most. */
    @Test fun winnersLosers() {
        detail()
        tab(2)
        val cf = page(MarketConstituentFragment::class.java)!!.view!!
        until { rows(cf.findViewById(R.id.constituents_recylerview)).size == 2 }
        for ((type, list, first) in listOf(Triple("Losers", R.id.loser_recylerview, "Helvetia Pharma Holding AG"), Triple("Winners", R.id.winner_recylerview, "Alpenland Foods AG"))) {
            tap(cf.findViewById(R.id.options_img))
            val prv = popup().findViewById<RecyclerView>(R.id.recyclerview)
            until { rows(prv).size == 4 }
            tap(row(prv, type))
            val w = cf.findViewById<RecyclerView>(list)
            assertTrue(type, until { rows(w).let { r -> r.size == 2 && first in r[0] } })
        }
    }

    /** On the market detail, the index block opens the index tabs; the overview shows the index's detail and its year's chart. */
    @Test fun indexTabs() {
        detail()
        shows(MarketIndexFragment::class.java, "Alpine")
        tap(page(MarketIndexFragment::class.java)!!.view!!.findViewById(R.id.marketIndexlayout))
        val t = shows(com.bralatia.advisor.ui.fragment_market.fragment_index.MarketIndexOverviewFragment::class.java, "CH0010100016")
        assertTrue(t.toString(), "19’431.06 CHF" in t && "Alpine 20 Index" in t)
        val chart = page(com.bralatia.advisor.ui.fragment_market.fragment_index.MarketIndexOverviewFragment::class.java)!!.requireView().findViewById<android.view.ViewGroup>(R.id.fl_index_overview)
        var closes = emptyList<Double>()
        assertTrue(until { closes = (chart.getChildAt(0) as? com.shinobicontrols.charts.ChartView)?.shinobiChart?.series?.firstOrNull()?.dataAdapter?.let { a -> (0 until a.size()).map { (a.get(it).y as Number).toDouble() } } ?: emptyList(); closes.size > 250 })
        assertEquals(19431.06, closes.last(), 0.005)
    }
}
