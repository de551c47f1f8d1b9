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
import com.google.android.material.tabs.TabLayout
import com.shinobicontrols.charts.ChartView
import com.bralatia.advisor.utils.Constants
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
        Host.launch(com.bralatia.advisor.ui.activties.SplashActivity::class.java) // the program's start: it keeps the display size popups use
        home = Host.signIn()
        assertTrue(Host.until { (home.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.adapter?.itemCount ?: 0) > 0 })
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav!!.menu.findItem(R.id.nav_portfolio))
        assertTrue(Host.until { find<PortfolioListDataFragment>() != null })
        val rv = find<PortfolioListDataFragment>()!!.requireView().findViewById<RecyclerView>(R.id.portfoio_recyclerview)
        lateinit var row: View
        assertTrue(Host.until { rows(rv).firstOrNull { "Growth Mandate CHF" in Host.texts(it) }?.also { row = it } != null }.also { if (!it) println("ROWS " + rows(rv).map { Host.texts(it) }) })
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

    private fun shown() = Host.texts(base.requireView())

    /** Waits until a chart holds points or a list shows rows; returns the series and the texts shown. */
    private fun content(): Pair<Map<String?, List<Pair<Any?, Any?>>>, List<String>> {
        Host.until { series().values.any { it.isNotEmpty() } || views<RecyclerView>(base.requireView()).any { (it.adapter?.itemCount ?: 0) > 0 } }
        repeat(20) { Host.until { true }; Thread.sleep(50) }
        return (series() to shown()).also { println("CONTENT " + Constants.SELECTED_CHART_INDEX + " " + it) }
    }

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** J42: the default chart pager shows asset and currency allocation pies from AssetAllocations; the filter icon toggles to the list. */
    @Test fun currentAllocation() {
        open()
        val (s, _) = content()
        assertTrue(s.isNotEmpty())
        base.requireView().findViewById<View>(R.id.filter_imgview)!!.performClick()
        assertTrue(Host.until { find<com.bralatia.advisor.ui.fragment.charts.ChartAssetByCurrency>() != null })
        println("LIST " + content())
    }

    /** J43 */
    @Test fun allocationHistory() { open(str(R.string.port_chart_assets_and_currency_evolution)); assertTrue(content().first.isNotEmpty()) }
    /** J44 */
    @Test fun performanceOverview() { open(str(R.string.lbl_performanceoverview)); assertTrue(content().second.isNotEmpty()) }
    /** J45 */
    @Test fun currentYearPerformance() { open(str(R.string.lbl_currentyear)); assertTrue(content().second.isNotEmpty()) }
    /** J46 */
    @Test fun monthlyYearlyPerformance() { open(str(R.string.lbl_monthlyandyearly)); assertTrue(content().second.isNotEmpty()) }
    /** J47 */
    @Test fun contribution() { open(str(R.string.lbl_contributionoverview)); assertTrue(content().first.isNotEmpty()) }
    /** J48 */
    @Test fun keyFigures() { open(str(R.string.portfolio_chart_key_figure_top_holdings)); assertTrue(content().second.isNotEmpty()) }
    /** J49 */
    @Test fun inflowsOutflows() { open(str(R.string.portfolio_chart_transaction_inflow_outflow)); assertTrue(content().second.isNotEmpty()) }
    /** J50 */
    @Test fun transactionFees() { open(str(R.string.portfolio_chart_transaction_fees)); assertTrue(content().second.isNotEmpty()) }
    /** J51 */
    @Test fun exchangeRates() { open(str(R.string.portfolio_chart_transaction_exchange_rate)); assertTrue(content().second.isNotEmpty()) }
    /** J52 */
    @Test fun riskReturn() { open(str(R.string.portfolio_chart_risk_analyisis_return)); assertTrue(content().second.isNotEmpty()) }
    /** J53 */
    @Test fun equityAnalysis() { open(str(R.string.portfolio_chart_analysis_equity_overview)); assertTrue(content().second.isNotEmpty()) }
    /** J54 */
    @Test fun bondAnalysis() { open(str(R.string.portfolio_chart_analysis_bond_overview)); assertTrue(content().second.isNotEmpty()) }
    /** J55 */
    @Test fun liquidityProjection() { open(str(R.string.portfolio_chart_analysis_liquidity_projection)); assertTrue(content().first.isNotEmpty()) }
}
