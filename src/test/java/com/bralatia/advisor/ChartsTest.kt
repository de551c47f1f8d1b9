package com.bralatia.advisor

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragment.charts.ChartBaseFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment
import com.google.android.material.navigation.NavigationView
import com.shinobicontrols.charts.ChartView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChartsTest {
    @After fun quiet() = Host.quiet()

    private lateinit var home: Activity
    private lateinit var base: ChartBaseFragment

    private inline fun <reified T : Fragment> find(): T? = Host.fragments(home).filterIsInstance<T>().lastOrNull { it.isAdded && it.view != null }

    /** The rows of [rv] as a user scrolls to each: a row is read while it is bound. */
    private fun rows(rv: RecyclerView): Sequence<View> = (0 until (rv.adapter?.itemCount ?: 0)).asSequence().mapNotNull {
        rv.scrollToPosition(it); Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); rv.findViewHolderForAdapterPosition(it)?.itemView
    }

    /** The texts a user reads on [v], scrolling each list through its rows. */
    private fun read(v: View): List<String> = when {
        v is RecyclerView && v.isShown && v.height > 0 -> rows(v).flatMap { read(it) }.toList()
        v is android.view.ViewGroup && v.isShown && v.width > 0 && v.height > 0 -> (0 until v.childCount).flatMap { read(v.getChildAt(it)) }
        else -> Host.texts(v)
    }

    /** Opens the charts tab of portfolio 101 and, when [label] is given, picks that chart from the chart menu. */
    private fun open(label: String? = null) {
        home = Host.signIn()
        assertTrue(Host.until { (home.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.adapter?.itemCount ?: 0) > 0 })
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav!!.menu.findItem(R.id.nav_portfolio))
        assertTrue(Host.until { find<PortfolioListDataFragment>() != null })
        val rv = find<PortfolioListDataFragment>()!!.requireView().findViewById<RecyclerView>(R.id.portfoio_recyclerview)
        lateinit var row: View
        assertTrue(Host.until { rows(rv).firstOrNull { "Growth Mandate CHF" in Host.texts(it) }?.also { row = it } != null })
        Host.tap(row.findViewById(R.id.layout))
        assertTrue(Host.until { (find<PortfolioTabFragment>()?.mTabLayout?.tabCount ?: 0) > 1 })
        Host.tap(find<PortfolioTabFragment>()!!.mTabLayout.getTabAt(1)!!.view)
        assertTrue(Host.until { find<ChartBaseFragment>() != null })
        base = find()!!
        if (label != null) pick(label)
    }

    private fun pick(label: String) {
        Host.tap(base.requireView().findViewById(R.id.option_relative))
        val pop = popup().findViewById<RecyclerView>(R.id.chart_selection_recyclerview)
        Host.tap(rows(pop).first { groupHas(it, label) })
        val inner = rows(pop).map { it.findViewById<RecyclerView>(R.id.recyclerview)!! }.first { it.visibility == View.VISIBLE }
        Host.tap(rows(inner).first { label in Host.texts(it) }.findViewById(R.id.inner_parent_layout))
    }

    private fun groupHas(g: View, label: String) = (g.tag as com.bralatia.advisor.models.ChartSelectionPopUpModel).subGroupList!!.any { it?.groupTitle == label }

    private fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    private inline fun <reified T : View> views(v: View): List<T> = all(v).filterIsInstance<T>()

    /** The series the screen handed to the chart stand-in, as title to (x, y) points. */
    private fun series(v: View = base.requireView()): Map<String?, List<Pair<Any?, Any?>>> = views<ChartView>(v).flatMap { it.shinobiChart?.series ?: emptyList() }
        .associate { s -> s.title to s.dataAdapter!!.let { a -> (0 until a.size()).map { a.get(it).x to a.get(it).y } } }

    private fun shown() = read(base.requireView()).map { it.replace("\u00a0", " ").trim() }

    /** Waits until the screen shows [want] and its charts hold [pts] points; returns the series and the texts shown. */
    private fun content(vararg want: String, pts: Int = 0): Pair<Map<String?, List<Pair<Any?, Any?>>>, List<String>> {
        val ok = Host.until { shown().containsAll(want.toList()) && series().values.sumOf { it.size } >= pts }
        assertTrue("${shown()} ${series()}", ok)
        repeat(20) { Host.until { true }; Thread.sleep(50) }
        return series() to shown()
    }

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun ys(l: List<Pair<Any?, Any?>>?) = l!!.map { (it.second as Number).toDouble() }
    private fun near(a: List<Double>, b: List<Double>) = assertEquals(a.toString(), a.size, b.size).also { a.zip(b).forEach { (x, y) -> assertEquals(x, y, 1e-4) } }

    /** The default chart pager shows the asset allocation pie from AssetAllocations; the filter icon toggles to the list. */
    @Test fun currentAllocation() {
        open()
        near(listOf(59.1102, 11.9588, 9.8925, 19.0384), ys(content("2’551’161 CHF", pts = 4).first.values.first()))
        Host.tap(base.requireView().findViewById(R.id.filter_imgview))
        assertTrue(Host.until { find<com.bralatia.advisor.ui.fragment.charts.ChartAssetByCurrency>() != null })
        content("Asset name", "CHF", "USD", "732’526", "1’253’907", "2’551’161")
        Host.tap(base.requireView().findViewById(R.id.filter_imgview))
        assertTrue(Host.until { find<com.bralatia.advisor.ui.fragment.charts.PortfolioChartPagerFragment>() != null })
    }

    /** Allocation history holds one series per asset class, by year, ending at today's shares. */
    @Test fun allocationHistory() {
        open(str(R.string.port_chart_assets_and_currency_evolution))
        val s = content(pts = 20).first
        assertEquals(setOf("Equities", "Bonds", "Funds", "Liquidity"), s.keys)
        assertEquals(listOf(2022, 2023, 2024, 2025, 2026), s["Equities"]!!.map { it.first.toString().toInt() })
        near(listOf(59.1102), ys(s["Equities"]).takeLast(1))
    }

    /** Every year lists the same levels and currencies, so a series keeps its own: Funds, and GBP, which 101 holds from 2023 on. */
    @Test fun allocationHistoryKeepsSeries() {
        open(str(R.string.port_chart_assets_and_currency_evolution))
        near(listOf(12.7673, 12.7826, 13.0485, 11.5455, 9.8925), ys(content(pts = 20).first["Funds"]))
        base.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem = 1
        near(listOf(0.0, 7.6796, 7.301, 7.4607, 8.078), ys(content(pts = 40).first["GBP"]))
    }

    /** A year picked in the year popup (2024; the page opens on 2022) lists that year's levels: each row's share of the total is that year's column in the chart. */
    @Test fun allocationHistoryYearPick() {
        open(str(R.string.port_chart_assets_and_currency_evolution))
        val s = content(pts = 20).first
        val v = find<com.bralatia.advisor.ui.fragment.charts.ChartHistoricalAssetAllocationTabFrag>()!!.requireView()
        fun chf(t: String) = t.filter { it.isDigit() || it == '-' }.toDouble()
        val before = chf(Host.texts(v.findViewById(R.id.total_amount)).single())
        Host.tap(v.findViewById(R.id.year_textview))
        Host.tap(rows(popup().findViewById(R.id.recyclerview)).first { "2024" in Host.texts(it) })
        assertTrue(Host.settle { Host.texts(v.findViewById(R.id.year_textview)) == listOf("2024") })
        val total = chf(Host.texts(v.findViewById(R.id.total_amount)).single())
        assertTrue("$before $total", total != before)
        val shown = rows(v.findViewById(R.id.recyclerview)).map { Host.texts(it) }.associate { it[0] to chf(it[1]) }
        assertEquals(s.keys, shown.keys)
        shown.forEach { (l, a) -> assertEquals(l, (s[l]!!.single { it.first.toString() == "2024" }.second as Number).toDouble(), a / total * 100, 0.01) }
    }

    /** The currency page takes any year its popup lists: 2024 shows that year's currencies, as its chart's column. */
    @Test fun currencyHistoryYearPick() {
        open(str(R.string.port_chart_assets_and_currency_evolution))
        content(pts = 20)
        Host.swipe(base.requireView().findViewById(R.id.viewPager))
        assertTrue(Host.settle { series().values.sumOf { it.size } >= 40 })
        val s = series()
        val v = find<com.bralatia.advisor.ui.fragment.charts.ChartHistoricalCurrencyAllocationTabFrag>()!!.requireView()
        Host.tap(v.findViewById(R.id.year_textview))
        Host.tap(rows(popup().findViewById(R.id.recyclerview)).first { "2024" in Host.texts(it) })
        assertTrue(Host.settle { Host.texts(v.findViewById(R.id.year_textview)) == listOf("2024") })
        fun chf(t: String) = t.filter { it.isDigit() || it == '-' }.toDouble()
        val total = chf(Host.texts(v.findViewById(R.id.total_amount)).single())
        val shown = rows(v.findViewById(R.id.recyclerview)).map { Host.texts(it) }.associate { it[0] to chf(it[1]) }
        shown.forEach { (l, a) -> assertEquals(l, (s[l]!!.single { it.first.toString() == "2024" }.second as Number).toDouble(), a / total * 100, 0.01) }
        assertEquals(setOf("CHF", "EUR", "USD", "GBP"), shown.keys)
    }

    /** The performance overview shows this year's 16.7% and the value at start and end; its report opens as a PDF. */
    @Test fun performanceOverview() {
        open(str(R.string.lbl_performanceoverview))
        content("16.7%", "2’186’139 CHF", "2’551’161 CHF")
        while (Shadows.shadowOf(home).nextStartedActivity != null) Unit
        Host.tap(base.requireView().findViewById(R.id.pfd_rl))
        lateinit var viewer: android.content.Intent
        assertTrue(Host.until { Shadows.shadowOf(home).nextStartedActivity?.also { viewer = it } != null })
        assertEquals("%PDF", String(File(viewer.getStringExtra(ViewDocuments.REPORT_FILE)!!).readBytes().copyOf(4)))
    }

    /** Current-year performance lists the year and its quarters. */
    @Test fun currentYearPerformance() {
        open(str(R.string.lbl_currentyear))
        content("YTD", "16.7%", "Q2", "-1.52%")
    }

    /** Monthly and yearly performance shows a column per year with its yearly return. */
    @Test fun monthlyYearlyPerformance() {
        open(str(R.string.lbl_monthlyandyearly))
        content("2022", "2026", "Yearly", "11.6%", "8.64%", "5.45%", "-4.55%", "16.7%", "JAN", "2.26%")
    }

    /** Contribution by currency adds up to the total contribution shown. */
    @Test fun contribution() {
        open(str(R.string.lbl_contributionoverview))
        val pts = content("57.78%", pts = 4).first.values.first()
        assertEquals(listOf("GBP", "EUR", "CHF", "USD"), pts.map { it.second })
        assertEquals(57.78, pts.sumOf { (it.first as Number).toDouble() }, 0.005)
    }

    /** A position row of the contribution details, tapped, opens ConsolidationDeatilActivity for that position. */
    @Test fun contributionDetailRowOpens() {
        open(str(R.string.portfolio_chart_contribution_details))
        lateinit var row: View
        assertTrue(Host.until { find<com.bralatia.advisor.ui.fragment.charts.ContributionDetailFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerview)
            ?.let { rv -> rows(rv).firstOrNull { it.findViewById<View>(R.id.assetName_tv) != null }?.also { row = it } } != null })
        val name = row.findViewById<android.widget.TextView>(R.id.assetName_tv).text.toString()
        while (Shadows.shadowOf(home).nextStartedActivity != null) Unit
        Host.tap(row)
        val next = Shadows.shadowOf(home).nextStartedActivity
        assertEquals(com.bralatia.advisor.ui.activties.ConsolidationDeatilActivity::class.java.name, next?.component?.className)
        assertEquals(name, com.google.gson.Gson().fromJson(next.getStringExtra("KEY_DATA"), com.bralatia.advisor.models.CHartContributionDataList::class.java).assetname)
    }

    /** Top holdings lists the largest positions with their weight. */
    @Test fun keyFigures() {
        open(str(R.string.portfolio_chart_key_figure_top_holdings))
        content("1. Helvetia Pharma Holding AG", "15.93%", "2. Pacific Cloud Systems Inc.", "15.34%")
    }

    /** Inflows and outflows by quarter of the latest transaction year. */
    @Test fun inflowsOutflows() {
        open(str(R.string.portfolio_chart_transaction_inflow_outflow))
        content("Q1", "Q4", "Transaction Year: 2026")
    }

    /** The fees of the latest transaction year. */
    @Test fun transactionFees() {
        open(str(R.string.portfolio_chart_transaction_fees))
        content("Transaction Year: 2026", "17333.97 CHF (0.7929)")
    }

    /** The year popup loads the flows of the year picked: 2025's second quarter holds 101's withdrawal of 30 June.
     *  A year picked while Q2 shows opens on Q1, its tab selected, so a tap on Q2 then shows that year's Q2. */
    @Test fun inflowsOutflowsOfAYear() {
        open(str(R.string.portfolio_chart_transaction_inflow_outflow))
        content("Transaction Year: 2026")
        val v = find<com.bralatia.advisor.ui.fragment.charts.TransactionFeeInOutflowsBuySellFrag>()!!.requireView()
        val tabs = v.findViewById<com.google.android.material.tabs.TabLayout>(R.id.quaterly_tabs)
        Host.tap(tabs.getTabAt(1)!!.view)
        assertTrue(Host.settle { tabs.getTabAt(1)!!.view.isSelected })
        Host.tap(v.findViewById(R.id.sub_title_tv_2))
        Host.tap(rows(popup().findViewById(R.id.recyclerview)).first { "2025" in Host.texts(it) }.findViewById(R.id.performance_years))
        content("Transaction Year: 2025")
        assertTrue("Q1 is not selected after the year pick", Host.settle { tabs.getTabAt(0)!!.view.isSelected })
        Host.tap(tabs.getTabAt(1)!!.view)
        content("30.06.2025", "-100’000.00 CHF")
    }

    /** The year popup, then the quarter popup, show 2025's fees, then its first quarter's. */
    @Test fun transactionFeesOfAQuarter() {
        open(str(R.string.portfolio_chart_transaction_fees))
        content("Transaction Year: 2026", "17333.97 CHF (0.7929)")
        val v = find<com.bralatia.advisor.ui.fragment.charts.TransactionFeesFragment>()!!.requireView()
        Host.tap(v.findViewById(R.id.sub_title_tv_2))
        Host.tap(rows(popup().findViewById(R.id.recyclerview)).first { "2025" in Host.texts(it) }.findViewById(R.id.performance_years))
        content("Transaction Year: 2025", "22732.38 CHF (0.9709)")
        Host.tap(v.findViewById(R.id.llQuarter))
        Host.tap(rows(popup().findViewById(R.id.transaction_fees_spinner_list)).first { "Q1" in Host.texts(it) }.findViewById(R.id.tvQuarter))
        assertTrue("22732.38 CHF (0.9709)" !in content("Q1", "5812.92 CHF (0.243)").second)
    }

    /** Each currency of the portfolio with its rate to CHF and back. */
    @Test fun exchangeRates() {
        open(str(R.string.portfolio_chart_transaction_exchange_rate))
        content("USD 0.913  1.0953", "EUR 1.0472  0.9549", "GBP 1.2772  0.7829")
    }

    /** Risk and return plots the portfolio's volatility against its return. */
    @Test fun riskReturn() {
        open(str(R.string.portfolio_chart_risk_analyisis_return))
        val p = content(pts = 1).first.values.single().single()
        assertEquals(6.1232, (p.first as Number).toDouble(), 1e-4)
        assertEquals(16.6971, (p.second as Number).toDouble(), 1e-4)
    }

    /** Risk figures ask for the open portfolio's figures (the screen shows none; its layout holds only a loader), so the reply it logs is 101's. */
    @Test fun riskFigures() {
        open(str(R.string.portfolio_chart_risk_analyisis_figure))
        assertTrue(Host.until { org.robolectric.shadows.ShadowLog.getLogsForTag("TAG").any { it.msg.startsWith("onResponse: {") && "\"portfolio_id\":101" in it.msg } })
    }

    /** Equity key stats; the equity value matches the allocation's Equities slice. */
    @Test fun equityAnalysis() {
        open(str(R.string.portfolio_chart_analysis_equity_overview))
        content("Equity Key Stats", "1’507’998", "Equities portfolio value", "19.88", "P/E")
    }

    /** The analysis view [label] of [page] showing [shown], its row [shown][0] tapped: the detail it opens (Equities by Region's Europe by default). */
    private fun rowDetail(label: Int = R.string.lbl_equitiesbyregion, page: Fragment? = null, vararg shown: String = arrayOf("Europe", "Switzerland")): View {
        if (page == null) equityView(label) else equityView(label, page)
        content(*shown)
        Host.tap(Host.find(base.requireView(), shown[0])!!.parent.parent as View)
        assertTrue(Host.until { find<com.bralatia.advisor.ui.fragment.charts.analysis.AnalyticsDetailFragment>() != null })
        return find<com.bralatia.advisor.ui.fragment.charts.analysis.AnalyticsDetailFragment>()!!.requireView()
    }

    /** A region row of the equity analysis, tapped, opens the detail with that region's equities. */
    @Test fun equityRegionRowOpens() {
        open(str(R.string.portfolio_chart_analysis_equity_overview))
        content("Equity Key Stats")
        val d = rowDetail()
        assertTrue(Host.settle { read(d).containsAll(listOf("Rheinwerk Industrie AG", "Northgate Energy plc")) })
        assertTrue(read(d).toString(), "Helvetia Pharma Holding AG" !in read(d))
    }

    /** A holding row of the region detail opens that holding, whose Transactions tab lists the portfolio's transactions in it. */
    @Test fun detailRowOpensHoldingTransactions() {
        open(str(R.string.portfolio_chart_analysis_equity_overview))
        content("Equity Key Stats")
        val d = rowDetail()
        assertTrue(Host.settle { "Northgate Energy plc" in read(d) })
        Host.tap(rows(d.findViewById(R.id.recyclerview_basic)).first { "Northgate Energy plc" in Host.texts(it) })
        assertTrue(Host.settle { find<com.bralatia.advisor.ui.fragments.PortfolioHoldingTabFragment>() != null })
        val j = find<com.bralatia.advisor.ui.fragments.PortfolioHoldingTabFragment>()!!.requireView()
        assertTrue(Host.settle { j.findViewById<android.view.ViewGroup>(R.id.mchart_layout).childCount > 0 }) // the chart's reply first: only then is Transactions' reply read as one
        assertTrue(ys(series(j).values.single()).take(5).toString(), ys(series(j).values.single()).any { it % 1 != 0.0 }) // the price history keeps its pence
        Host.tap(j.findViewById(R.id.transactionbtn))
        assertTrue(Host.settle { read(j.findViewById(R.id.transaction_recyclerview)).containsAll(listOf("Purchase Northgate Energy plc", "-107’422.10", "Dividend Northgate Energy plc")) })
    }

    /** On a consolidation: account 202's region row opens the detail with the account's equities of that region. */
    @Test fun accountRegionRowOpens() {
        openAccountCharts()
        pick(str(R.string.portfolio_chart_analysis_equity_overview))
        content("Equity Key Stats")
        val d = rowDetail()
        assertTrue(Host.settle { "Northgate Energy plc" in read(d) })
        assertTrue(read(d).toString(), "Rheinwerk Industrie AG" !in read(d))
    }

    /** On consolidation 202 the fee report and the exchange-rate report are the account's. */
    @Test fun accountReports() {
        openAccountCharts()
        for ((label, report, want) in listOf(Triple(R.string.portfolio_chart_transaction_fees, { find<com.bralatia.advisor.ui.fragment.charts.TransactionFeesFragment>()!!.requireView().findViewById<View>(R.id.pfd_rl_new) }, "14023.23 CHF (0.4757)"),
                Triple(R.string.portfolio_chart_transaction_exchange_rate, { base.requireView().findViewById<View>(R.id.pfd_rl) }, "USD 0.913  1.0953"))) {
            pick(str(label))
            content(want)
            while (Shadows.shadowOf(home).nextStartedActivity != null) Unit
            Host.tap(report())
            lateinit var viewer: android.content.Intent
            assertTrue(Host.until { Shadows.shadowOf(home).nextStartedActivity?.also { viewer = it } != null })
            val pdf = String(File(viewer.getStringExtra(ViewDocuments.REPORT_FILE)!!).readBytes(), Charsets.ISO_8859_1)
            assertTrue(str(label) + pdf, "Consolidation account: Corporate Group Consolidation" in pdf)
        }
    }

    /** Signs in, opens consolidation account C-202 and its charts tab; sets [base]. */
    private fun openAccountCharts() {
        home = Host.signIn()
        assertTrue(Host.until { (home.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.adapter?.itemCount ?: 0) > 0 })
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_consolidation))
        lateinit var row: View
        assertTrue(Host.until { find<com.bralatia.advisor.ui.fragment_consolidation.ConsolidationListDataFragment>()?.requireView()?.findViewById<RecyclerView>(R.id.portfoio_recyclerview)
            ?.let { rv -> rows(rv).firstOrNull { "C-202" in Host.texts(it) }?.also { row = it } } != null })
        Host.tap(row)
        assertTrue(Host.settle { (find<com.bralatia.advisor.ui.fragment_consolidation.ConsolidationTabFragment>()?.mTabLayout?.tabCount ?: 0) > 1 })
        Host.tap(find<com.bralatia.advisor.ui.fragment_consolidation.ConsolidationTabFragment>()!!.mTabLayout.getTabAt(1)!!.view)
        assertTrue(Host.until { find<ChartBaseFragment>() != null })
        base = find()!!
    }

    /** Top Equity Holdings ranks the equities by value; Equities by Country groups them by each one's country. */
    @Test fun equityHoldingsAndCountry() {
        open(str(R.string.portfolio_chart_analysis_equity_overview))
        content("Equity Key Stats")
        for ((l, want) in listOf(R.string.lbl_topequitiesholdings to listOf("Helvetia Pharma Holding AG", "406’201 CHF", "Pacific Cloud Systems Inc.", "Alpenland Foods AG"),
                R.string.lbl_equitiesbycountry to listOf("Switzerland", "732’526 CHF", "United States", "Germany", "United Kingdom"))) {
            equityView(l)
            content(str(l), *want.toTypedArray())
        }
    }

    /** Bond key stats; market value plus accrued interest is the allocation's Bonds slice (305’089). */
    @Test fun bondAnalysis() {
        open(str(R.string.portfolio_chart_analysis_bond_overview))
        content("Bond Key Stats", "303’363", "Market value", "1’726", "Accrued interest", "4.3", "Duration*")
    }

    /** A bond region row, tapped, opens the detail with that region's bonds (not its equities). */
    @Test fun bondRegionRowOpens() {
        open(str(R.string.portfolio_chart_analysis_bond_overview))
        content("Bond Key Stats")
        val d = rowDetail(R.string.lbl_bondsbyregion, find<com.bralatia.advisor.ui.fragment.charts.analysis.BondBaseAnalysisFragment>()!!, "Switzerland")
        assertTrue(Host.settle { "Swiss Confederation 1.25% 2031" in read(d) })
        assertTrue(read(d).toString(), "Alpenland Foods AG" !in read(d))
    }

    /** The equity (or [page]'s bond) analysis's title popup → the row named [label]. */
    private fun equityView(label: Int, page: Fragment = find<com.bralatia.advisor.ui.fragment.charts.analysis.EquityBaseAnalysisFragment>()!!) {
        Host.tap(page.requireView().findViewById(R.id.sub_title_tv_2))
        Host.tap(rows(popup().findViewById(R.id.my_card_rv)).first { str(label) in Host.texts(it) }.findViewById(R.id.main_container))
    }
    private fun popup() = Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    private fun month(l: List<Pair<Any?, Any?>>?) = l!!.map { java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH).format(it.first) to it.second }

    /** The short-term projection charts and lists the coming cash flows by month; a month opens its detail. */
    @Test fun liquidityProjection() {
        open(str(R.string.portfolio_chart_analysis_liquidity_projection))
        val s = content("Short term", "39’791 CHF", "May 2027", "36’041 CHF", "June 2027", "3’750 CHF").first
        assertEquals(listOf("May 2027" to 36040.62, "June 2027" to 3750.0), month(s.values.single()))
        views<android.widget.TextView>(base.requireView()).first { it.text == "May 2027" }.let { Host.tap(it.parent as View) }
        assertTrue(Host.until { find<com.bralatia.advisor.ui.fragment.charts.analysis.AnalyticsTransactionDetailFrag>() != null })
        val d = find<com.bralatia.advisor.ui.fragment.charts.analysis.AnalyticsTransactionDetailFrag>()!!.requireView()
        assertEquals(listOf(0.0, 0.0, 36040.62), ys(series(d).values.single()))
        assertTrue(Host.texts(d).toString(), "May 2027" in Host.texts(d))
    }

    /** Report opens the viewer with the portfolio's liquidity projections report, its coming flows listed. */
    @Test fun liquidityReport() {
        open(str(R.string.portfolio_chart_analysis_liquidity_projection))
        content("June 2027")
        while (Shadows.shadowOf(home).nextStartedActivity != null) Unit
        Host.tap(base.requireView().findViewById(R.id.pfd_rl))
        val v = Host.next(home) as com.bralatia.advisor.ui.activties.ViewDocuments
        val view = v.findViewById<com.github.barteksc.pdfviewer.PDFView>(R.id.pdfView)
        assertTrue(Host.until { view.bytes != null })
        val pdf = String(view.bytes, Charsets.ISO_8859_1)
        assertTrue(pdf, "(Liquidity projections)" in pdf && "Portfolio: " in pdf && "2027-06" in pdf)
    }

    /** The term popup switches to the long-term projection, grouped by month of year; the arrow pages past the sixth month. */
    @Test fun liquidityTermPopup() {
        open(str(R.string.portfolio_chart_analysis_liquidity_projection))
        content("June 2027")
        Host.tap(find<com.bralatia.advisor.ui.fragment.charts.analysis.AnalyticsLiquidityBaseFragment>()!!.requireView().findViewById(R.id.sub_title_tv_2))
        Host.tap(rows(popup().findViewById(R.id.my_card_rv)).first { str(R.string.lbl_longTerm) in Host.texts(it) }.findViewById(R.id.main_container))
        assertTrue(Host.until { find<com.bralatia.advisor.ui.fragment.charts.analysis.AnalyticsLiquidityLongTermFrag>() != null })
        val s = content("Long term", "459’162 CHF", "May", "144’162 CHF", "Jun", "315’000 CHF").first
        assertEquals(listOf("May", "Jun"), s.values.single().map { it.first })
        near(listOf(144162.48, 315000.0), ys(s.values.single()))
        val more = find<com.bralatia.advisor.ui.fragment.charts.analysis.AnalyticsLiquidityLongTermFrag>()!!.requireView().findViewById<View>(R.id.loadmore)!!
        Host.tap(more)
        assertEquals(0, series().values.single().size)
        Host.tap(more)
        assertEquals(2, series().values.single().size)
    }

    /** The year popup of current-year performance loads the chosen year. */
    @Test fun currentYearPopup() {
        open(str(R.string.lbl_currentyear))
        content("16.7%", "Q2")
        Host.tap(base.requireView().findViewById(R.id.sub_title_tv_2))
        Host.tap(rows(popup().findViewById(R.id.chart_custom_rv)).first { "Year:2025" in Host.texts(it) }.findViewById(R.id.performance_years))
        assertTrue("16.7%" !in content("Year:2025", "Y", "-4.55%", "2’186’139", "Q2", "-3.03%").second)
    }

    /** Top positive and worst negative contributors split the same answer by sign. */
    @Test fun contributorsBySign() {
        open(str(R.string.portfolio_chart_contribution_top_positive))
        val top = content(str(R.string.portfolio_chart_contribution_top_positive), "1.53%").second
        pick(str(R.string.portfolio_chart_contribution_worst_negative))
        val worst = content(str(R.string.portfolio_chart_contribution_worst_negative), "-4.39%").second
        assertEquals(listOf(str(R.string.portfolio_chart_contribution_top_positive), "10.29%", "Pacific Cloud Systems Inc.", "61.65%", "2.91%", "Rheinwerk Industrie AG", "17.45%",
            "2.51%", "Helvetia Pharma Holding AG", "15.04%", "1.88%", "Northgate Energy plc", "11.26%", "0.26%", "Liquidity", "1.53%"), top)
        assertEquals(listOf(str(R.string.portfolio_chart_contribution_worst_negative), "-0%", "Global Equity Selection Fund A", "-0.01%", "-0.43%",
            "Swiss Confederation 1.25% 2031", "-2.55%", "-0.73%", "Alpenland Foods AG", "-4.39%"), worst)
    }

    /** Liquidity rows are summed per month key, short term in calendar-month order, long term by the month word. */
    @Test fun liquidityGrouping() {
        fun row(m: String, a: Double?) = com.bralatia.advisor.models.Table(m, null, a, "Div")
        val u = com.bralatia.advisor.utils.Utility.getInstance()
        assertEquals(mapOf("March 2027" to 5.0, "June 2027" to 1.5), u.getSHotTermData(arrayListOf(row("June 2027", 1.5), row("March 2027", 2.0), row("June 2027", null), row("March 2027", 3.0))))
        assertEquals(listOf("March 2027", "June 2027"), u.getSHotTermData(arrayListOf(row("June 2027", 1.5), row("March 2027", 2.0))).keys.toList())
        assertEquals(listOf("Mar" to 7.0, "Jun" to 1.0), u.getLongTermData(arrayListOf(row("2029 Jun", 1.0), row("2028 Mar", 3.0), row("2030 Mar", 4.0))).toList())
    }
}
