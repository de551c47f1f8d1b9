package com.bralatia.advisor

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.SettingActivity
import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationFiltersFragment
import com.bralatia.advisor.ui.fragment_consolidation.HoldingTransactionFilterFragment
import com.bralatia.advisor.ui.fragment_instruments.CreateWatchList
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioAssetAllocationTabFrag
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioCurrencyAllocationTabFrag
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioEvoluationTabFrag
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioHoldingFragmentNew
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioPerformanceOverviewTabFrag
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment
import com.bralatia.advisor.ui.fragmentportfolio.activity.PortfolioSelectionListActivity
import com.bralatia.advisor.ui.fragments.PortfolioHoldingTabFragment
import com.bralatia.advisor.utils.GlobalClass
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PortfoliosTest {
    @After fun quiet() = Host.quiet()

    private fun fm(home: Activity) = (home as FragmentActivity).supportFragmentManager

    /** Like Host.until, but lets frame time pass so pagers, popups and debounces run. */
    private fun until(done: () -> Boolean) = Host.settle(done)

    private fun all(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager.fragments) else emptyList() }

    private fun <T : Fragment> frag(home: Activity, c: Class<T>): T {
        until { all(fm(home).fragments).any { c.isInstance(it) && it.view != null } }
        return c.cast(all(fm(home).fragments).first { c.isInstance(it) && it.view != null })!!
    }

    /** The rows of a list that are bound now, top first. */
    private fun rows(rv: RecyclerView): List<View> = (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }

    /** Scrolls [rv] down a row at a time, as a user would, until [done] holds for the rows bound. */
    private fun scrolled(rv: RecyclerView, done: (List<View>) -> Boolean): Boolean {
        var i = 0
        return until { done(rows(rv)) || false.also { rv.scrollToPosition(i++ % maxOf(1, rv.adapter?.itemCount ?: 1)) } }
    }

    private fun row(rv: RecyclerView, text: String): View {
        scrolled(rv) { l -> l.any { text in Host.texts(it) } }
        return rows(rv).first { text in Host.texts(it) }
    }

    /** Each of [r] ("a~b") is one row showing all its parts, seen while scrolling down the list; then back to its top. */
    private fun listed(rv: RecyclerView, vararg r: String): Boolean {
        val seen = mutableSetOf<String>()
        return scrolled(rv) { l -> seen += l.map { Host.texts(it).joinToString("|") }; r.all { w -> seen.any { row -> w.split("~").all { it in row } } } }
            .also { if (!it) println("### rows $seen") }.also { rv.scrollToPosition(0); until { rv.findViewHolderForAdapterPosition(0) != null } }
    }

    private fun popupList(id: Int) = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(id)

    /** Drawer → Portfolio; returns home and the list's recycler once the first page is drawn. */
    private fun list(): Pair<Activity, RecyclerView> {
        val home = Host.signIn()
        Host.until { (home.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.adapter?.itemCount ?: 0) > 0 }
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(R.id.nav_portfolio))
        val rv = frag(home, PortfolioListDataFragment::class.java).requireView().findViewById<RecyclerView>(R.id.portfoio_recyclerview)
        Host.until { (rv.adapter?.itemCount ?: 0) > 0 }
        return home to rv
    }

    /** Taps the first row (Balanced GBP, 105); returns home and the workspace's pager once its tabs are built. */
    private fun open(): Pair<Activity, ViewPager> {
        val (home, rv) = list()
        Host.tap(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.layout))
        val vp = frag(home, PortfolioTabFragment::class.java).requireView().findViewById<ViewPager>(R.id.view_pager)
        Host.until { vp.adapter != null }
        return home to vp
    }

    /** Taps the workspace's Holdings tab. */
    private fun holdings(home: Activity) = Host.tap(frag(home, PortfolioTabFragment::class.java).requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.view)

    /** The overview tab's own pager turned to page [i]; returns the view of that page's fragment [c]. */
    private fun <T : Fragment> overview(home: Activity, vp: ViewPager, i: Int, c: Class<T>): View {
        until { vp.findViewById<ViewPager>(R.id.viewPager)?.adapter != null }
        vp.findViewById<ViewPager>(R.id.viewPager).currentItem = i
        return frag(home, c).requireView()
    }

    /** Opens the settings from the toolbar gear, taps the given toggles one frame apart, then Done. */
    private fun settings(home: Activity, vararg ids: Int) {
        Host.click(home, R.id.setting_icon)
        val s = Host.next(home) as SettingActivity
        for (id in ids) Host.click(s, id)
        Host.click(s, R.id.donebtn)
        assertTrue(s.isFinishing)
    }

    private fun shows(v: View, vararg s: String) = until { Host.texts(v).joinToString("|").let { t -> s.all { it in t } } }.also { if (!it) println("### shown " + Host.texts(v)) }

    private fun requested(part: String) = ShadowLog.getLogs().any { it.tag == "API url-->" && part in it.msg }

    /** The default list ("All portfolios") shows each active portfolio with its value and YTD performance. */
    @Test fun browseListShowsPortfolios() {
        val (home, _) = list()
        assertTrue(shows(home.window.decorView, "All portfolios", "Balanced GBP", "683’006.51 GBP", "Performance YTD: 16.31%", "2’551’160.59 CHF"))
    }

    /** Picks "Growth mandates" in the title's list popup and waits for its two portfolios; returns the title. */
    private fun growthMandates(home: Activity, rv: RecyclerView): View {
        val title = (home as HomeActivity).titleRelative!!
        Host.tap(title)
        row(popupList(R.id.recyclerview), "Growth mandates").let { Host.tap(it.findViewById(R.id.llItemView)) }
        assertTrue(until { rows(rv).map { Host.texts(it).joinToString() }.let { r -> r.size == 2 && r.all { "Growth Mandate" in it } } })
        return title
    }

    /** The title's popup switches to another list and makes it the default, which the next visit opens. */
    @Test fun listPopupSelectsAndSetsDefault() {
        val (home, rv) = list()
        val title = growthMandates(home, rv)
        Host.tap(title)
        row(popupList(R.id.recyclerview), "Growth mandates").let { Host.tap(it.findViewById(R.id.ivDefault)) }
        assertTrue(until { requested("/Lists/MakeListAsDefault/26") })
        val (again, _) = list()
        assertTrue(shows(again.window.decorView, "Growth mandates", "Growth Mandate EUR"))
        Host.tap((again as HomeActivity).titleRelative!!)
        row(popupList(R.id.recyclerview), "All portfolios").let { Host.tap(it.findViewById(R.id.ivDefault)) }
        assertTrue(until { requested("/Lists/MakeListAsDefault/25") })
    }

    /** The word Default on a closed list row does not reach the Delete and Edit hidden under it: every list stays. */
    @Test fun listRowDefaultWordKeepsLists() {
        val (home, rv) = list()
        val title = growthMandates(home, rv)
        Host.tap(title)
        val n = ShadowLog.getLogs().size
        Host.tap(Host.find(row(popupList(R.id.recyclerview), "All portfolios"), "Default")!!) // the default list's row, now without its tick
        assertTrue(shows(popupList(R.id.recyclerview), "All portfolios", "Growth mandates"))
        assertTrue(ShadowLog.getLogs().drop(n).none { it.tag == "API url-->" && "DeleteList" in it.msg })
    }

    /** A list's swiped row shows Delete and Edit with their words, and Delete deletes the list (a new one, made through list creation). */
    @Test fun swipedListRowDeletesList() {
        val (home, _) = list()
        Host.click(home, R.id.create_new_list)
        val create = Host.next(home) as CreateWatchList
        Host.type(create, R.id.list_name, "Short term")
        Host.click(create, R.id.done_list)
        assertTrue(Host.next(create) is PortfolioSelectionListActivity)
        val (again, _) = list()
        Host.tap((again as HomeActivity).titleRelative!!)
        val r = row(popupList(R.id.recyclerview), "Short term")
        Host.swipe(r)
        assertTrue(Host.texts(r).containsAll(listOf("Delete", "Edit")))
        val n = ShadowLog.getLogs().size
        Host.tap(r.findViewById(R.id.tvDeleteWatchList))
        assertTrue(until { ShadowLog.getLogs().drop(n).any { it.tag == "API url-->" && "PortfoliosByList/25" in it.msg } })
        Host.tap(again.titleRelative!!)
        assertTrue(until { Host.texts(popupList(R.id.recyclerview)).let { "All portfolios" in it && "Short term" !in it } })
    }

    /** The newest position date becomes the valuation date; the summary shows the stand-in's totals. */
    @Test fun openPortfolioTakesNewestDateAndShowsSummary() {
        val (home, vp) = open()
        assertTrue(shows(vp, "683’007 GBP", "16.31 %", "70’456 GBP"))
        assertTrue(shows(home.window.decorView, "Overview", "Holdings"))
        assertTrue(GlobalClass.valuationDate, GlobalClass.valuationDate.contains("30"))
        assertTrue(requested("/Portfolios/105/Summary?fromDate=2019-12-31&toDate=2026-11-30"))
        assertTrue(requested("/Portfolios/105/AssetAllocations?positionDate=30.Nov.2026"))
    }

    /** Asset classes and currencies are the sums of the positions valued in GBP. */
    @Test fun allocationsSumByClassAndCurrency() {
        val (home, vp) = open()
        val a = overview(home, vp, 1, PortFolioAssetAllocationTabFrag::class.java).findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(listed(a, "Equities~486’533 GBP", "Funds~92’211 GBP", "Liquidity~70’456 GBP", "Bonds~33’807 GBP"))
        val c = overview(home, vp, 2, PortFolioCurrencyAllocationTabFrag::class.java).findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(listed(c, "GBP~437’234 GBP", "USD~142’151 GBP", "CHF~103’622 GBP"))
    }

    /** Asset classes switched to percentages by a row tap keep the total's "%" when the tab's data reloads on coming back to it. */
    @Test fun allocationPercentagesKeepSignOnReload() {
        val (home, vp) = open()
        val a = overview(home, vp, 1, PortFolioAssetAllocationTabFrag::class.java)
        val total = a.findViewById<android.widget.TextView>(R.id.total_amount)
        assertTrue(listed(a.findViewById(R.id.recyclerview), "Equities~486’533 GBP"))
        Host.tap(row(a.findViewById(R.id.recyclerview), "Equities").findViewById(R.id.item_main_container))
        assertTrue(until { total.text.endsWith("%") })
        val loads = { ShadowLog.getLogs().count { it.tag.startsWith("API res-->") && "/Portfolios/105/AssetAllocations" in it.tag } }
        val n = loads()
        overview(home, vp, 2, PortFolioCurrencyAllocationTabFrag::class.java)
        vp.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        assertTrue(until { loads() > n })
        assertTrue(total.text.toString(), total.text.endsWith("%"))
    }

    /** The period popup's "Since inception" shows the evolution from the first booking on. */
    @Test fun evolutionSinceInception() {
        val (home, vp) = open()
        val e = overview(home, vp, 3, PortFolioEvoluationTabFrag::class.java)
        assertTrue(shows(e, "2024", "617’343 GBP"))
        Host.tap(e.findViewById(R.id.down_img_view))
        Host.tap(Host.clickable(row(popupList(R.id.recyclerview), "Since inception"))!!)
        assertTrue(shows(e, "Since inception", "2021", "370’517 GBP", "354’420 GBP", "31 Aug 2021", "696’236 GBP", "31 May 2024"))
    }

    /** The quarter shown first, then a year picked in the popup and its full-year figures. */
    @Test fun performanceByYearAndQuarter() {
        val (home, vp) = open()
        val p = overview(home, vp, 4, PortFolioPerformanceOverviewTabFrag::class.java)
        assertTrue(shows(p, "Performance TWR NET", "10.47%", "Value at end date(31-03-2026)", "648’759 GBP"))
        Host.tap(p.findViewById(R.id.swapbutton_one))
        Host.tap(Host.clickable(row(popupList(R.id.recyclerview_year), "2025"))!!)
        Host.tap(p.findViewById(R.id.year_linear_5))
        assertTrue(shows(p, "2025", "-4.87%", "Value at end date(31-12-2025)", "587’248 GBP", "Value at start date(31-12-2024)", "617’343 GBP"))
    }

    /** The holdings tab lists positions at the position date with their total. */
    @Test fun holdingsShowPositionsAtPositionDate() {
        val (home, vp) = open()
        holdings(home)
        assertTrue(shows(vp, "30-Nov-2026", "683’006.50 GBP"))
        assertTrue(requested("/Portfolios/105/Positions?positionDate=30.Nov.2026&fxFeedSource=1&fundSplitting=false"))
    }

    /** The filter screen's Currency filter with only GBP ticked, then Done, lists the GBP holdings only; Reset lists all again. */
    @Test fun holdingsFilterByCurrency() {
        val (home, _) = open()
        holdings(home)
        val h = frag(home, PortFolioHoldingFragmentNew::class.java).requireView()
        assertTrue(shows(h, "683’006.50 GBP"))
        Host.tap(h.findViewById(R.id.filter_realtive))
        var f = frag(home, ConsolidationFiltersFragment::class.java).requireView()
        Host.tap(row(f.findViewById(R.id.recyclerview_basic), "Currency"))
        for (c in listOf("CHF", "USD")) Host.tap(row(f.findViewById(R.id.recyclerview_radio), c).findViewById(R.id.name_tv))
        Host.tap(f.findViewById(R.id.back_button))
        Host.tap(f.findViewById(R.id.donebtn))
        assertTrue(shows(h, "437’233.53 GBP"))
        val rv = h.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(listed(rv, "Northgate Energy plc~418’401 GBP", "Current account GBP~18’832 GBP"))
        assertTrue(rows(rv).none { t -> listOf("Alpenland Foods AG", "Current account CHF").any { it in Host.texts(t) } })
        Host.tap(h.findViewById(R.id.filter_realtive))
        f = frag(home, ConsolidationFiltersFragment::class.java).requireView()
        Host.tap(Host.find(f, "Reset")!!)
        assertTrue(shows(h, "683’006.50 GBP", "Alpenland Foods AG"))
    }

    /** Search: with its group collapsed, an instrument's name typed in the holdings search is found: its group alone is listed and the screen's total becomes its total. */
    @Test fun holdingsSearchFindsPosition() {
        val (home, _) = open()
        holdings(home)
        val h = frag(home, PortFolioHoldingFragmentNew::class.java).requireView()
        assertTrue(shows(h, "683’006.50 GBP"))
        val rv = h.findViewById<RecyclerView>(R.id.recyclerview)
        val names = { rows(rv).map { Host.texts(it).firstOrNull() } }
        until { names().take(2) == listOf("Equities", "Europe") }
        Host.tap(rows(rv)[0].findViewById(R.id.toggle_btn))
        assertTrue(names().toString(), until { names().take(2) == listOf("Equities", "Bonds") })
        h.findViewById<SearchView>(R.id.holding_searchview).setQuery("Northgate", false)
        assertTrue(until { names() == listOf("Equities") && h.findViewById<android.widget.TextView>(R.id.total_tv).text.trim() == "418’401.19 GBP" })
    }

    /** A holding's detail, its transactions (newest first) and one transaction's detail. */
    @Test fun holdingDetailTransactionsAndTransaction() {
        val (home, vp) = open()
        holdings(home)
        val h = frag(home, PortFolioHoldingFragmentNew::class.java).requireView().findViewById<RecyclerView>(R.id.recyclerview)
        Host.tap(row(h, "Northgate Energy plc"))
        val d = frag(home, PortfolioHoldingTabFragment::class.java).requireView()
        assertTrue(shows(d, "Northgate Energy plc", "GB0010050013", "14.9429 GBP", "418’401.20 GBP", "28’000", "61.26%"))
        assertTrue(until { requested("/Instruments/1005/HistoricalData/5y") })
        assertTrue(until { d.findViewById<ViewGroup>(R.id.mchart_layout).childCount > 0 }) // the 5-year history has come: only then is Transactions' reply read as one
        Host.tap(d.findViewById(R.id.transactionbtn))
        val t = d.findViewById<RecyclerView>(R.id.transaction_recyclerview)
        assertTrue(listed(t, "Purchase Northgate Energy plc~101’016 GBP~Mar 2025", "Sale Northgate Energy plc~105’233 GBP~May 2023"))
        assertTrue(Host.texts(rows(t)[0]).joinToString().contains("May 2026"))
        Host.tap(row(t, "Mar 2025").findViewById(R.id.relativeLayout))
        val a = Host.next(home)!!
        assertTrue(shows(a.window.decorView, "Purchase Northgate Energy plc", "GB0010050013", "8000.0", "12.59 GBP", "-101’016 GBP", "302.14", "Mar 2025"))
        assertTrue(Host.texts(a.window.decorView).toString(), "03.03.2025" in Host.texts(a.window.decorView)) // the trade date, dd.MM.yyyy
        assertEquals("1.0", a.findViewById<android.widget.TextView>(R.id.fxrate_tv_value).text.toString()) // GBP bought in a GBP portfolio, not the fee
    }

    /** Opens the holding's transaction filter, lets [pick] choose on it, taps Done; returns the transaction rows once [n] are listed. */
    private fun filtered(home: Activity, n: Int, pick: (View) -> Unit): List<String> {
        val d = { frag(home, PortfolioHoldingTabFragment::class.java).requireView() }
        Host.tap(d().findViewById(R.id.filter_realtive))
        val f = frag(home, HoldingTransactionFilterFragment::class.java).requireView()
        pick(f)
        Host.tap(f.findViewById(R.id.donebtn))
        until { d().findViewById<RecyclerView>(R.id.transaction_recyclerview).adapter?.itemCount == n }
        val t = d().findViewById<RecyclerView>(R.id.transaction_recyclerview)
        return (0 until t.adapter!!.itemCount).map { i -> t.scrollToPosition(i); until { t.findViewHolderForAdapterPosition(i) != null }; Host.texts(t.findViewHolderForAdapterPosition(i)!!.itemView).joinToString() }
    }

    /** The transaction filter lists the holding's (nine) transactions on the side picked (Credit), between the dates picked
     *  (2023), or inside the amount range left by the bar's upper thumb dragged down (the largest purchase). */
    @Test fun transactionFilter() {
        val (home, _) = open()
        holdings(home)
        Host.tap(row(frag(home, PortFolioHoldingFragmentNew::class.java).requireView().findViewById(R.id.recyclerview), "Northgate Energy plc"))
        val d = frag(home, PortfolioHoldingTabFragment::class.java).requireView()
        assertTrue(until { d.findViewById<ViewGroup>(R.id.mchart_layout).childCount > 0 })
        Host.tap(d.findViewById(R.id.transactionbtn))
        assertTrue(listed(d.findViewById(R.id.transaction_recyclerview), "Purchase Northgate Energy plc~Mar 2025", "Sale Northgate Energy plc~May 2023"))
        val credits = filtered(home, 7) { Host.tap(it.findViewById(R.id.swapbtn_credit)) }
        assertTrue(credits.toString(), credits.none { "Debit" in it } && credits.any { "Sale Northgate Energy plc" in it })
        val inYear = { year: Int, n: Int -> filtered(home, n) { f ->
            Host.tap(f.findViewById(R.id.date_range))
            val lv = ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.sortlist)
            until { lv.childCount == 2 }
            Host.tap(lv.getChildAt((0 until 2).first { lv.adapter.getItem(it) == home.getString(R.string.select_your_date) }))
            for ((id, day) in listOf(R.id.from_date to 1, R.id.to_date to 31)) {
                Host.tap(f.findViewById(id))
                (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).apply { updateDate(year, if (day == 1) 0 else 11, day); Host.tap(getButton(android.content.DialogInterface.BUTTON_POSITIVE)) }
            }
        } }
        val in2023 = inYear(2023, 2)
        assertTrue(in2023.toString(), in2023.all { "2023" in it })
        assertEquals(emptyList<String>(), inYear(2019, 0))
        val largest = filtered(home, 1) { Host.swipe(it.findViewById(R.id.rangeSeekbar)) }
        assertTrue(largest.toString(), "Purchase Northgate Energy plc" in largest.single() && "Feb 2021" in largest.single())
    }

    /** Price feed FIS and fund splitting chosen in the settings reach the next positions request; the fund shows split. */
    @Test fun settingsReachNextRequest() {
        val (home, vp) = open()
        settings(home, R.id.feed_swapbtn_two, R.id.split_swapbtn_one)
        assertEquals("FIS", GlobalClass.PriceFeedFilter)
        holdings(home)
        assertTrue(until { requested("/Portfolios/105/Positions?positionDate=30.Nov.2026&fxFeedSource=0&fundSplitting=true") })
        val h = frag(home, PortFolioHoldingFragmentNew::class.java).requireView().findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(listed(h, "Equities~578’744 GBP", "Europe~446’064 GBP"))
        assertTrue(shows(vp, "683’006.50 GBP"))
    }

    /** Done without a change keeps price feed and fund splitting as they were. */
    @Test fun settingsUntouchedKeepTheirValues() {
        val (home, vp) = open()
        settings(home)
        holdings(home)
        assertTrue(until { requested("/Portfolios/105/Positions?positionDate=30.Nov.2026&fxFeedSource=1&fundSplitting=false") })
    }

    /** Method MWR and calculation GROSS change the performance figure shown. */
    @Test fun methodAndCalculationChangePerformanceShown() {
        val (home, vp) = open()
        settings(home, R.id.perfmethod_swapbtn_two, R.id.perfCalc_swapbtn_one)
        val p = overview(home, vp, 4, PortFolioPerformanceOverviewTabFrag::class.java)
        assertTrue(shows(p, "Performance MWR GROSS", "10.72%"))
    }
}
