package com.bralatia.advisor

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.ui.fragment.charts.ChartBaseFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment
import com.google.android.material.navigation.NavigationView
import com.shinobicontrols.charts.ChartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class ChartsTest {
    private lateinit var home: Activity
    private lateinit var base: ChartBaseFragment

    private fun frags(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + frags(it.childFragmentManager.fragments) }
    private inline fun <reified T : Fragment> find(): T? = frags((home as FragmentActivity).supportFragmentManager.fragments).filterIsInstance<T>().lastOrNull { it.isAdded && it.view != null }

    private fun rows(rv: RecyclerView): List<View> {
        rv.measure(1080 or (1 shl 30), 6000 or (1 shl 30)); rv.layout(0, 0, 1080, 6000)
        return (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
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
        row.findViewById<View>(R.id.layout)!!.performClick()
        assertTrue(Host.until { (find<PortfolioTabFragment>()?.mTabLayout?.tabCount ?: 0) > 1 })
        find<PortfolioTabFragment>()!!.mTabLayout.getTabAt(1)!!.select()
        assertTrue(Host.until { find<ChartBaseFragment>() != null })
        base = find()!!
        if (label == null) return
        base.requireView().findViewById<View>(R.id.option_relative)!!.performClick()
        val pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.chart_selection_recyclerview)
        rows(pop).first { groupHas(it, label) }.performClick()
        val inner = rows(pop).map { it.findViewById<RecyclerView>(R.id.recyclerview)!! }.first { it.visibility == View.VISIBLE }
        rows(inner).first { label in Host.texts(it) }.findViewById<View>(R.id.inner_parent_layout)!!.performClick()
    }

    private fun groupHas(g: View, label: String) = (g.tag as com.bralatia.advisor.models.ChartSelectionPopUpModel).subGroupList!!.any { it?.groupTitle == label }

    private fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    private inline fun <reified T : View> views(v: View): List<T> = all(v).filterIsInstance<T>()

    /** The series the screen handed to the chart stand-in, as title to (x, y) points. */
    private fun series(): Map<String?, List<Pair<Any?, Any?>>> = views<ChartView>(base.requireView()).flatMap { it.shinobiChart?.series ?: emptyList() }
        .associate { s -> s.title to s.dataAdapter!!.let { a -> (0 until a.size()).map { a.get(it).x to a.get(it).y } } }

    private fun shown() = views<RecyclerView>(base.requireView()).forEach { rows(it) }.let { Host.texts(base.requireView()).map { it.replace("\u00a0", " ").trim() } }

    /** Waits until a chart holds points or a list shows rows; returns the series and the texts shown. */
    private fun content(vararg want: String): Pair<Map<String?, List<Pair<Any?, Any?>>>, List<String>> {
        Host.until { if (want.isNotEmpty()) shown().containsAll(want.toList()) else series().values.any { it.isNotEmpty() } || views<RecyclerView>(base.requireView()).any { (it.adapter?.itemCount ?: 0) > 0 } }
        repeat(20) { Host.until { true }; Thread.sleep(50) }
        return series() to shown()
    }

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun ys(l: List<Pair<Any?, Any?>>?) = l!!.map { (it.second as Number).toDouble() }
    private fun near(a: List<Double>, b: List<Double>) = assertEquals(a.toString(), a.size, b.size).also { a.zip(b).forEach { (x, y) -> assertEquals(x, y, 1e-4) } }

    /** J42: the default chart pager shows the asset allocation pie from AssetAllocations; the filter icon toggles to the list. */
    @Test fun currentAllocation() {
        open()
        val (s, t) = content()
        near(listOf(59.1102, 11.9588, 9.8925, 19.0384), ys(s.values.first()))
        assertTrue("2’551’161 CHF" in t)
        base.requireView().findViewById<View>(R.id.filter_imgview)!!.performClick()
        assertTrue(Host.until { find<com.bralatia.advisor.ui.fragment.charts.ChartAssetByCurrency>() != null })
        val l = content().second
        assertTrue(l.toString(), l.containsAll(listOf("Asset name", "CHF", "USD", "732’526", "1’253’907", "2’551’161")))
        base.requireView().findViewById<View>(R.id.filter_imgview)!!.performClick()
        assertTrue(Host.until { find<com.bralatia.advisor.ui.fragment.charts.PortfolioChartPagerFragment>() != null })
    }

    /** J43: allocation history holds one series per asset class, by year, ending at today's shares. */
    @Test fun allocationHistory() {
        open(str(R.string.port_chart_assets_and_currency_evolution))
        val s = content().first
        assertEquals(setOf("Equities", "Bonds", "Funds", "Liquidity"), s.keys)
        assertEquals(listOf(2022, 2023, 2024, 2025, 2026), s["Equities"]!!.map { it.first.toString().toInt() })
        near(listOf(59.1102), ys(s["Equities"]).takeLast(1))
    }

    /** J44: the performance overview shows this year's 16.7% and the value at start and end; its report opens as a PDF. */
    @Test fun performanceOverview() {
        open(str(R.string.lbl_performanceoverview))
        val t = content("16.7%").second
        assertTrue(t.toString(), t.containsAll(listOf("16.7%", "2’186’139 CHF", "2’551’161 CHF")))
        while (Shadows.shadowOf(home).nextStartedActivity != null) Unit
        base.requireView().findViewById<View>(R.id.pfd_rl)!!.performClick()
        lateinit var viewer: android.content.Intent
        assertTrue(Host.until { Shadows.shadowOf(home).nextStartedActivity?.also { viewer = it } != null })
        assertEquals("%PDF", String(viewer.getByteArrayExtra("res")!!.copyOf(4)))
    }

    /** J45: current-year performance lists the year and its quarters. */
    @Test fun currentYearPerformance() {
        open(str(R.string.lbl_currentyear))
        val t = content("Q2").second
        assertTrue(t.toString(), t.containsAll(listOf("YTD", "16.7%", "Q2", "-1.52%")))
    }

    /** J46: monthly and yearly performance shows a column per year with its yearly return. */
    @Test fun monthlyYearlyPerformance() {
        open(str(R.string.lbl_monthlyandyearly))
        val t = content("Yearly").second
        assertTrue(t.toString(), t.containsAll(listOf("2022", "2026", "Yearly", "11.6%", "8.64%", "5.45%", "-4.55%", "16.7%", "JAN", "2.26%")))
    }

    /** J47: contribution by currency adds up to the total contribution shown. */
    @Test fun contribution() {
        open(str(R.string.lbl_contributionoverview))
        val (s, t) = content()
        val pts = s.values.first()
        assertEquals(listOf("GBP", "EUR", "CHF", "USD"), pts.map { it.second })
        assertEquals(57.78, pts.sumOf { (it.first as Number).toDouble() }, 0.005)
        assertTrue(t.toString(), "57.78%" in t)
    }

    /** J48: top holdings lists the largest positions with their weight. */
    @Test fun keyFigures() {
        open(str(R.string.portfolio_chart_key_figure_top_holdings))
        val t = content().second
        assertTrue(t.toString(), t.containsAll(listOf("1. Helvetia Pharma Holding AG", "15.93%", "2. Pacific Cloud Systems Inc.", "15.34%")))
    }

    /** J49: inflows and outflows by quarter of the latest transaction year. */
    @Test fun inflowsOutflows() {
        open(str(R.string.portfolio_chart_transaction_inflow_outflow))
        assertTrue(content("Transaction Year: 2026").second.containsAll(listOf("Q1", "Q4", "Transaction Year: 2026")))
    }

    /** J50: the fees of the latest transaction year. */
    @Test fun transactionFees() {
        open(str(R.string.portfolio_chart_transaction_fees))
        assertTrue(content().second.containsAll(listOf("Transaction Year: 2026", "34667.94 CHF (1.5858)")))
    }

    /** J51: each currency of the portfolio with its rate to CHF and back. */
    @Test fun exchangeRates() {
        open(str(R.string.portfolio_chart_transaction_exchange_rate))
        assertTrue(content().second.containsAll(listOf("USD 0.913  1.0953", "EUR 1.0472  0.9549", "GBP 1.2772  0.7829")))
    }

    /** J52: risk and return plots the portfolio's volatility against its return. */
    @Test fun riskReturn() {
        open(str(R.string.portfolio_chart_risk_analyisis_return))
        val p = content().first.values.single().single()
        assertEquals(6.1232, (p.first as Number).toDouble(), 1e-4)
        assertEquals(16.6971, (p.second as Number).toDouble(), 1e-4)
    }

    /** J53: equity key stats; the equity value matches the allocation's Equities slice. */
    @Test fun equityAnalysis() {
        open(str(R.string.portfolio_chart_analysis_equity_overview))
        val t = content().second
        assertTrue(t.toString(), t.containsAll(listOf("Equity Key Stats", "1’507’998", "Equities portfolio value", "19.88", "P/E")))
    }

    /** J54: bond key stats; market value plus accrued interest is the allocation's Bonds slice (305’089). */
    @Test fun bondAnalysis() {
        open(str(R.string.portfolio_chart_analysis_bond_overview))
        val t = content().second
        assertTrue(t.toString(), t.containsAll(listOf("Bond Key Stats", "303’363", "Market value", "1’726", "Accrued interest", "4.3", "Duration*")))
    }

    /** J55: the short-term liquidity projection lists the coming cash flows and their total. */
    @Test fun liquidityProjection() {
        open(str(R.string.portfolio_chart_analysis_liquidity_projection))
        val t = content().second
        assertTrue(t.toString(), t.containsAll(listOf("Short term", "39’791 CHF", "36’041 CHF", "3’750 CHF")))
    }
}
