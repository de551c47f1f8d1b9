package com.bralatia.advisor

import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConsolidationTest {
    @After fun quiet() = Host.quiet()

    private lateinit var home: FragmentActivity
    private val fm get() = home.supportFragmentManager

    /** Signs in, opens drawer → Consolidation and waits for the accounts list; returns the list's view. */
    private fun list(): View {
        home = Host.signIn() as FragmentActivity
        until { fm.fragments.any { it is com.bralatia.advisor.ui.fragment_client.ClientListDataFragment && rv(it.view, R.id.portfoio_recyclerview) > 0 } }
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(R.id.nav_consolidation))
        until { fm.findFragmentByTag("FRAGMENT_INSTRUMENTS_NAVIGATION")?.view?.let { "C-202" in Host.texts(it) } == true }
        return fm.findFragmentByTag("FRAGMENT_INSTRUMENTS_NAVIGATION")!!.view!!
    }

    private fun rv(v: View?, id: Int) = v?.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

    private fun tap(v: View, id: Int, i: Int) = click(v.findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(i)!!.itemView)

    /** Taps [v] as a finger would (Host.tap fails when it can't). */
    private fun click(v: View): Boolean {
        Host.tap(v)
        return true
    }

    /** Like Host.until, but lets frame time pass so pagers and lists lay out. */
    private fun until(done: () -> Boolean) = Host.settle(done)

    /** Taps the account row [name] and waits for its workspace pager; returns the tab fragment's view. */
    private fun open(name: String = "Family Consolidation"): View {
        val l = list()
        val rows = l.findViewById<RecyclerView>(R.id.portfoio_recyclerview)
        tap(l, R.id.portfoio_recyclerview, (0 until rows.adapter!!.itemCount).first { name in Host.texts(rows.findViewHolderForAdapterPosition(it)!!.itemView) })
        until { fm.findFragmentByTag("FRAGMENT_CONSOLIDATION_TAB")?.view?.findViewById<ViewPager>(R.id.viewpager)?.adapter != null }
        return fm.findFragmentByTag("FRAGMENT_CONSOLIDATION_TAB")!!.view!!
    }

    private fun page(f: Class<out Fragment>): Fragment? = fm.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.firstOrNull { f.isInstance(it) && it.view != null }

    private fun shows(f: Class<out Fragment>, vararg want: String): List<String> {
        var t = emptyList<String>()
        until { t = page(f)?.view?.let { Host.texts(it) } ?: emptyList(); want.all { w -> t.any { w in it } } }
        return t
    }

    /** Both accounts with totals summed over their portfolios; typed search narrows after its pause; an unmatched search then a cleared field gives all back. */
    @Test fun browseAccounts() {
        val l = list()
        val t = Host.texts(l)
        assertTrue(t.toString(), "Family Consolidation" in t && "C-201" in t && t.any { it.endsWith("687’567.75 CHF") } && t.any { it.endsWith("135’392.54 CHF") })
        val search = l.findViewById<SearchView>(R.id.portfolio_searchview)
        search.setQuery("Corporate", false)
        assertTrue(until { rv(l, R.id.portfoio_recyclerview) == 1 && "C-202" in Host.texts(l) })
        search.setQuery("Nowhere", false)
        assertTrue(until { rv(l, R.id.portfoio_recyclerview) == 0 })
        search.setQuery("", false)
        assertTrue(until { rv(l, R.id.portfoio_recyclerview) == 2 })
    }

    /** Opening 201 shows its overview: summary and bank summary total 101+102+103. */
    @Test fun overview() {
        open()
        val s = shows(com.bralatia.advisor.ui.fragment_consolidation.ConsolidationSummaryTabFrag::class.java, "687’568 CHF")
        assertTrue(s.toString(), s.any { it.trim() == "4’687’568 CHF" })
        val pager = page(com.bralatia.advisor.ui.fragment_consolidation.ConsolidationOverviewPagerFragment::class.java)!!.view!!.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = 1
        val b = shows(com.bralatia.advisor.ui.fragment_consolidation.ConsolidationBankSummaryTabFrag::class.java, "687’56")
        assertTrue(b.toString(), b.any { it.trim().startsWith("4’687’56") })
    }

    /** The bank summary opens on its list; the first tap on Chart / list shows the chart, the next the list again. */
    @Test fun bankSummaryFlip() {
        open()
        page(com.bralatia.advisor.ui.fragment_consolidation.ConsolidationOverviewPagerFragment::class.java)!!.view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val b = com.bralatia.advisor.ui.fragment_consolidation.ConsolidationBankSummaryTabFrag::class.java
        shows(b, "Growth Mandate CHF")
        val v = page(b)!!.view!!
        for (chart in listOf(true, false)) {
            assertTrue(click(v.findViewById(R.id.flip_imgview)))
            assertTrue(v.findViewById<View>(R.id.graph_item_container).isShown == chart && v.findViewById<View>(R.id.list_item_container).isShown != chart)
        }
    }

    /** Evolution: the period icon opens the popup; its "5 years" row reloads the page from five years back. */
    @Test fun evolutionPeriod() {
        open()
        page(com.bralatia.advisor.ui.fragment_consolidation.ConsolidationOverviewPagerFragment::class.java)!!.view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 4
        val e = com.bralatia.advisor.ui.fragment_consolidation.ConsolidationEvoluationTabFrag::class.java
        shows(e, "Mar 26", "3’733’022 CHF") // 3 years: the low of 2024-2026
        click(page(e)!!.view!!.findViewById(R.id.down_img_view))
        val rows = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerview)
        until { rows.childCount == 4 }
        click((0 until 4).map { rows.getChildAt(it) }.first { "5 years" in Host.texts(it) })
        val t = shows(e, "5Y", "Dec 21", "3’021’909 CHF", "2022", "3’552’690 CHF")
        assertTrue(t.toString(), listOf("5Y", "Dec 21", "3’021’909 CHF", "2022", "3’552’690 CHF").all { w -> t.any { it.trim() == w } })
    }

    /** A row of the bank summary (101, Growth Mandate CHF) opens that portfolio's workspace. */
    @Test fun bankSummaryRowOpensPortfolio() {
        open()
        page(com.bralatia.advisor.ui.fragment_consolidation.ConsolidationOverviewPagerFragment::class.java)!!.view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val b = com.bralatia.advisor.ui.fragment_consolidation.ConsolidationBankSummaryTabFrag::class.java
        shows(b, "Growth Mandate CHF")
        val row = page(b)!!.view!!.findViewById<RecyclerView>(R.id.bank_summary_recyclerview).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(Host.texts(row).toString(), "Growth Mandate CHF" in Host.texts(row) && click(row.findViewById(R.id.main_container)))
        val p = shows(com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment::class.java, "2’551’161 CHF", "16.7 %") // 101's total and YTD
        assertTrue(p.toString(), fm.findFragmentByTag("FRAGMENT_PORTFOLIO_TAB") is com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment && p.any { "16.7 %" in it })
    }

    /** Sort: a field picked in the dialog sorts ascending, picking it again descending; the icon shows the direction. */
    @Test fun sortAccounts() {
        val l = list()
        for ((dir, order) in listOf(R.drawable.sortasc to listOf("C-201", "C-202"), R.drawable.sortdesc to listOf("C-202", "C-201"))) {
            assertTrue(click(l.findViewById(R.id.sortby)))
            val d = ShadowDialog.getLatestDialog()
            val lv = d.findViewById<ListView>(R.id.sortlist)
            until { lv.childCount == 4 }
            val i = (0 until 4).first { lv.adapter.getItem(it) == "Account number" }
            click(lv.getChildAt(i))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 10L)) // a list performs an item's click once its row has shown pressed
            d.cancel()
            assertTrue(until { Host.texts(l).filter { it.startsWith("C-20") } == order && shadowOf(l.findViewById<ImageView>(R.id.sortby_imgView).drawable).createdFromResId == dir })
        }
    }

    /** The holdings tab totals the positions of 101+102+103 to the account's total; a position row opens its detail. */
    @Test fun holdings() {
        click(open().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.view)
        val h = shows(com.bralatia.advisor.ui.fragment_consolidation.ConsolidationHoldingFragment::class.java, "4’687’567.73 CHF")
        val r = page(com.bralatia.advisor.ui.fragment_consolidation.ConsolidationHoldingFragment::class.java)!!.view!!.findViewById<RecyclerView>(R.id.recyclerview)
        var row: View? = null
        var p = 0
        until { // scrolls down the tree until a position row is bound
            val v = r.findViewHolderForAdapterPosition(p)?.itemView
            if (v != null && (v.tag as? com.bralatia.advisor.models.HoldingModelItemData)?.instrumentId != null) row = v else { if (v != null) p++; r.scrollToPosition(p) }
            row != null
        }
        val name = (row!!.tag as com.bralatia.advisor.models.HoldingModelItemData).instrumentName!!
        assertTrue(h.toString(), h.any { it.trim() == "4’687’567.73 CHF" } && click(row!!))
        val d = shows(com.bralatia.advisor.ui.fragments.PortfolioHoldingTabFragment::class.java, name, "152’683.80 CHF")
        assertTrue(d.toString(), name == "Northgate Energy plc" && d.any { it.trim() == "152’683.80 CHF" })
        assertTrue(d.toString(), listOf("14.9429 GBP", "119’543 GBP").all { w -> d.any { it.trim() == w } }) // a GBP instrument's price and market value in a CHF account
    }

    /** The holdings tree shows every group and position of 101+102+103 once, in tree order; a search finds a position
     *  below the screen; clearing it gives back the whole tree and its total. */
    @Test fun holdingsTree() {
        click(open().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.view)
        val c = com.bralatia.advisor.ui.fragment_consolidation.ConsolidationHoldingFragment::class.java
        shows(c, "4’687’567.73 CHF")
        val r = page(c)!!.view!!.findViewById<RecyclerView>(R.id.recyclerview)
        val leaves = { (0 until r.childCount).mapNotNull { r.getChildAt(it).tag as? com.bralatia.advisor.models.HoldingModelItemData } }
        // the rows top-down, a group by its name, a position by its instrument, runs of one name counted
        val tree = { (0 until r.childCount).map { i -> r.getChildAt(i).let { (it.tag as? com.bralatia.advisor.models.HoldingModelItemData)?.instrumentName ?: Host.texts(it)[0] } }
            .fold(listOf<Pair<String, Int>>()) { l, n -> if (l.lastOrNull()?.first == n) l.dropLast(1) + (n to l.last().second + 1) else l + (n to 1) }
            .joinToString("|") { (n, k) -> if (k > 1) "$n×$k" else n } }
        val whole = "Equities|Europe|Energy|Northgate Energy plc|Industrials|Rheinwerk Industrie AG×4|North America|Information Technology|" +
            "Pacific Cloud Systems Inc.×5|Switzerland|Consumer Staples|Alpenland Foods AG|Health Care|Helvetia Pharma Holding AG×3|" +
            "Bonds|Europe|Utilities|Eurozone Utilities 2.5% 2027|North America|Industrials|United Rail Corp 3.75% 2029|Switzerland|Government|" +
            "Swiss Confederation 1.25% 2031|Liquidity|Current accounts|Current account CHF|Current account EUR×2|Current account GBP|Current account USD×3"
        assertTrue(tree(), until { tree() == whole } && r.childCount == r.adapter!!.itemCount && leaves().toSet().size == 24)
        val search = page(c)!!.view!!.findViewById<SearchView>(R.id.holding_searchview)
        search.setQuery("Alpenland", false)
        assertTrue(tree(), until { tree() == "Equities|Switzerland|Consumer Staples|Alpenland Foods AG" })
        search.setQuery("", false)
        assertTrue(tree(), until { tree() == whole && r.childCount == r.adapter!!.itemCount } && shows(c, "4’687’567.73 CHF").any { it.trim() == "4’687’567.73 CHF" })
    }

    /** With its group collapsed by the user, a position is still found by the search: the screen's total becomes its total. */
    @Test fun searchInCollapsedGroup() {
        click(open().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.view)
        val c = com.bralatia.advisor.ui.fragment_consolidation.ConsolidationHoldingFragment::class.java
        shows(c, "4’687’567.73 CHF")
        val v = page(c)!!.view!!
        val r = v.findViewById<RecyclerView>(R.id.recyclerview)
        val names = { (0 until r.childCount).map { Host.texts(r.getChildAt(it)).firstOrNull() } }
        until { names().take(2) == listOf("Equities", "Europe") }
        click(r.getChildAt(0).findViewById(R.id.toggle_btn))
        assertTrue(names().toString(), until { names().take(2) == listOf("Equities", "Bonds") })
        v.findViewById<SearchView>(R.id.holding_searchview).setQuery("Alpenland", false)
        assertTrue(until { v.findViewById<TextView>(R.id.total_tv).text.trim() == "326’325.30 CHF" })
    }

    /** Search: the screen's own total under the list becomes the found position's total; no row shows it. */
    @Test fun searchChangesOwnTotal() {
        click(open().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.view)
        val c = com.bralatia.advisor.ui.fragment_consolidation.ConsolidationHoldingFragment::class.java
        shows(c, "4’687’567.73 CHF")
        val v = page(c)!!.view!!
        val r = v.findViewById<RecyclerView>(R.id.recyclerview)
        fun own(g: View): List<TextView> = if (g === r) emptyList() else listOfNotNull((g as? TextView)?.takeIf { it.id == R.id.total_tv }) + ((g as? ViewGroup)?.let { p -> (0 until p.childCount).flatMap { own(p.getChildAt(it)) } } ?: emptyList())
        v.findViewById<SearchView>(R.id.holding_searchview).setQuery("Alpenland", false)
        assertTrue(until { own(v).single().text.trim() == "326’325.30 CHF" })
        assertTrue(Host.texts(r).toString(), Host.texts(r).none { "326’325.30" in it })
    }
}
