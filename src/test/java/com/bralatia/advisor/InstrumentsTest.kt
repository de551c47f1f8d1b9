package com.bralatia.advisor

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragment_clientholdings.ClientHoldingRelatedPortfolioTabFrag
import com.bralatia.advisor.ui.fragment_instruments.ConstituentsFragment
import com.bralatia.advisor.ui.fragment_instruments.CreateWatchList
import com.bralatia.advisor.ui.fragment_instruments.InstrumentDetailMasterFragment
import com.bralatia.advisor.ui.fragment_instruments.InstrumentDocumentFrag
import com.bralatia.advisor.ui.fragment_instruments.InstrumentFundsBreakDownFrag
import com.bralatia.advisor.ui.fragment_instruments.InstrumentsListFragment
import com.bralatia.advisor.ui.fragment_instruments.SelectInstrumentList
import com.bralatia.advisor.ui.fragment_instruments.InstrumentEquityHistoricalData
import com.bralatia.advisor.ui.fragment_instruments.InstrumentNewsFragment
import com.bralatia.advisor.ui.fragment_instruments.keyData.KeyDataFragment
import com.bralatia.advisor.ui.fragment_market.MarketConstituentFragment
import com.bralatia.advisor.ui.fragment_market.MarketListFragment
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.web_view.MarketNewsWebViewfragment
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InstrumentsTest {
    @After fun quiet() = Host.quiet()

    /** Signs in, waits for the clients list, then opens a drawer item as a tap would. */
    private fun open(item: Int): Activity {
        val home = Host.signIn()
        Host.until { (home.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.adapter?.itemCount ?: 0) > 0 }
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(item))
        return home
    }

    private fun shows(a: Activity, vararg s: String) = Host.until { Host.texts(a.window.decorView).let { t -> s.all { x -> t.any { it.contains(x) } } } }

    private fun row(a: Activity, name: String) {
        val rv = a.findViewById<RecyclerView>(R.id.instrument_recyclerview)
        Host.until { (0 until (rv.adapter?.itemCount ?: 0)).any { rv.findViewHolderForAdapterPosition(it) != null } }
        val vh = (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it) }
            .first { Host.texts(it.itemView).contains(name) }
        Host.tap(vh.itemView.findViewById(R.id.item_layout))
    }

    /** Client holding lists the instruments held in the portfolios. */
    @Test fun clientHoldingListsHeldInstruments() {
        val home = open(R.id.nav_client_holding)
        assertTrue(shows(home, "United Rail Corp 3.75% 2029", "URC29", "93.66 USD"))
    }

    /** A held instrument opens its detail with its tabs; the overview shows its 52-week range. */
    @Test fun heldInstrumentOpensDetail() {
        val home = open(R.id.nav_client_holding)
        shows(home, "United Rail Corp 3.75% 2029")
        row(home, "United Rail Corp 3.75% 2029")
        assertTrue(shows(home, "Overview", "Related portfolios", "87.86 - 94.50 USD"))
    }

    /** The drawer's Instruments item shows list 13 (all 16 instruments); a fund found by the search opens with the fund's tabs. */
    @Test fun instrumentListMenuOpens() {
        val home = instruments()
        assertTrue(Host.texts(home.window.decorView).toString(), shows(home, "All Instruments", "Alpenland Foods AG"))
        assertEquals(16, home.findViewById<RecyclerView>(R.id.instrument_recyclerview).adapter!!.itemCount)
        assertTrue(frags(home).any { it is InstrumentsListFragment })
        tab(fund(home), InstrumentFundsBreakDownFrag::class.java)
        assertTrue(Host.texts(home.window.decorView).toString(), shows(home, "Overview", "Key data", "Breakdowns", "Documents"))
    }

    /** A bond's coupon with its per cent sign, typed in the instruments search, finds the bond. */
    @Test fun instrumentSearchWithPercentSign() {
        val home = instruments()
        home.findViewById<SearchView>(R.id.instrument_searchview).setQuery("1.25%", false)
        val rv = home.findViewById<RecyclerView>(R.id.instrument_recyclerview)
        assertTrue(Host.texts(rv).toString(), until { rv.adapter?.itemCount == 1 } && seen(rv, "Swiss Confederation 1.25% 2031"))
    }

    /** Opens the drawer's Instruments item and waits for list 13's rows. */
    private fun instruments(): Activity {
        val home = open(R.id.nav_instrument_list)
        until { (home.findViewById<RecyclerView>(R.id.instrument_recyclerview)?.adapter?.itemCount ?: 0) > 1 }
        return home
    }

    /** Searches the list for the symbol of [name] and opens the one row found. */
    private fun find(home: Activity, symbol: String, name: String): Activity {
        home.findViewById<SearchView>(R.id.instrument_searchview).setQuery(symbol, false)
        until { home.findViewById<RecyclerView>(R.id.instrument_recyclerview).adapter?.itemCount == 1 }
        return listed(home, name)
    }

    private fun fund(home: Activity) = find(home, "GESF", "Global Equity Selection Fund A")

    /** Opens [name] from the instrument list shown on [home] and waits for its tabs. */
    private fun listed(home: Activity, name: String): Activity {
        shows(home, name)
        row(home, name)
        until { frags(home).any { it is InstrumentDetailMasterFragment && it.view?.findViewById<ViewPager>(R.id.home_viewpager)?.adapter != null } }
        return home
    }

    /** A fund's breakdown shows its asset classes; the chart popup offers the other breakdowns and the top holdings, and picking Top holdings shows them. */
    @Test fun fundBreakdown() {
        val v = tab(fund(instruments()), InstrumentFundsBreakDownFrag::class.java)
        assertTrue(Host.texts(v).toString(), seen(v, "Asset classes", "Equities", "84.0%", "Bonds", "Liquidity", "8.0%"))
        assertTrue(Host.until { v.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }) // the top holdings, asked for after the breakdown's reply, are in
        Host.tap(v.findViewById(R.id.filter_img))
        val charts = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        assertTrue(Host.texts(charts).toString(), seen(charts, "Sectors", "Regions", "Currencies", "Top holdings"))
        tapText(charts.findViewById(R.id.keydata_filer_recyclerview), "Top holdings", R.id.title_tv_name)
        assertTrue(Host.texts(v).toString(), seen(v, "Pacific Cloud Systems Inc.", "24.0%", "Helvetia Pharma Holding AG", "18.5%"))
    }

    /** A fund's documents, by type, of its first sales country; a tap opens one in the viewer. */
    @Test fun fundDocuments() {
        val v = tab(fund(instruments()), InstrumentDocumentFrag::class.java)
        assertTrue(Host.texts(v).toString(), seen(v, "Switzerland", "Factsheet", "Key Information Document", "Prospectus", "Annual Report"))
        tapText(v.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.recyclerview), "EN", R.id.lang_item_main_container)
        val doc = Host.next(v.context as Activity) as ViewDocuments
        val pdf = doc.findViewById<PDFView>(R.id.pdfView)
        assertTrue(Host.until { pdf.bytes != null } && String(pdf.bytes, Charsets.ISO_8859_1).contains("Global Equity Selection Fund A"))
        assertEquals("Factsheet", doc.findViewById<TextView>(R.id.sub_title_tv).text.toString())
    }

    /** United Kingdom picked in the country popup lists the fund's United Kingdom documents. */
    @Test fun fundDocumentsOfAnotherCountry() {
        val v = tab(fund(instruments()), InstrumentDocumentFrag::class.java)
        seen(v, "Switzerland", "Factsheet")
        Host.tap(v.findViewById(R.id.filter_img))
        tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.currency_recyclerview), "United Kingdom", R.id.currency_name)
        assertTrue(seen(v, "United Kingdom", "Factsheet") && Host.until { v.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE })
        tapText(v.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.recyclerview), "EN", R.id.lang_item_main_container)
        val pdf = (Host.next(v.context as Activity) as ViewDocuments).findViewById<PDFView>(R.id.pdfView)
        assertTrue(Host.until { pdf.bytes != null } && "Country: United Kingdom" in String(pdf.bytes, Charsets.ISO_8859_1))
    }

    /** An index's Constituents tab lists its member shares. */
    @Test fun indexConstituents() {
        val v = tab(find(instruments(), "ALP20", "Alpine 20 Index"), ConstituentsFragment::class.java)
        assertTrue(Host.texts(v).toString(), seen(v, "Alpenland Foods AG", "108.78 CHF", "Helvetia Pharma Holding AG", "580.29 CHF"))
    }

    /** Change % picked in the constituents' sort dialog lists them by their change %, lowest first. */
    @Test fun indexConstituentsSort() {
        val v = tab(find(instruments(), "ALP20", "Alpine 20 Index"), ConstituentsFragment::class.java)
        seen(v, "Alpenland Foods AG", "Helvetia Pharma Holding AG")
        Host.tap(v.findViewById(R.id.filter_realtive))
        val lv = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.sortlist)
        until { lv.childCount == lv.adapter.count }
        Host.tap(lv.getChildAt((0 until lv.adapter.count).first { lv.adapter.getItem(it) == "Change %" }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration() + 10L)) // a list performs an item's click once its row has shown pressed
        val rv = v.findViewById<RecyclerView>(R.id.instrument_recyclerview)
        val rows = { (0 until rv.adapter!!.itemCount).mapNotNull { holder(rv, it) } }
        assertTrue(Host.texts(rv).toString(), until { rows().map { it.findViewById<TextView>(R.id.title).text.toString() } == listOf("Helvetia Pharma Holding AG", "Alpenland Foods AG") })
        val pct = rows().map { it.findViewById<TextView>(R.id.changePercentRealtime).text.toString().removePrefix(" | ").removeSuffix("%").toDouble() }
        assertEquals(pct.sorted(), pct)
    }

    /** Hands the result the started [child] set back to [parent], as the system does when it finishes. */
    private fun back(parent: Activity, child: Activity) {
        assertTrue(Host.until { child.isFinishing })
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /** A new list with two instruments picked shows them; the title's popup switches to list 13, edits the new list and deletes it. */
    @Test fun createdInstrumentList() {
        val home = instruments() as HomeActivity
        Host.tap(home.findViewById(R.id.create_new_list))
        val create = Host.next(home) as CreateWatchList
        Host.type(create, R.id.list_name, "Swiss picks")
        Host.click(create, R.id.done_list)
        pickInstruments(create, "Alpenland Foods AG", "EUR/CHF")
        back(home, create)
        val list = home.findViewById<RecyclerView>(R.id.instrument_recyclerview)
        assertTrue(until { list.adapter?.itemCount == 2 } && seen(list, "Alpenland Foods AG") && shows(home, "Swiss picks"))
        assertTrue(until { list.scrollToPosition(1); Host.texts(list).any { "EUR/CHF" in it } }) // scrolled again if a late reply rebinds the list
        popupTap(home, "All Instruments", R.id.my_list)
        assertTrue(until { list.adapter?.itemCount == 16 } && shows(home, "All Instruments"))
        popupTap(home, "Swiss picks", R.id.edit_watch_list)
        val edit = Host.next(home) as CreateWatchList
        Host.type(edit, R.id.list_name, "Swiss and USD")
        Host.click(edit, R.id.done_list)
        pickInstruments(edit, "USD/CHF")
        back(home, edit)
        assertTrue(until { list.adapter?.itemCount == 3 } && shows(home, "Swiss and USD"))
        assertTrue(until { list.scrollToPosition(2); Host.texts(list).any { "USD/CHF" in it } }) // scrolled again if a late reply rebinds the list
        popupTap(home, "Swiss and USD", R.id.delete_watch_list)
        assertTrue(until { list.adapter?.itemCount == 16 } && shows(home, "All Instruments"))
    }

    /** A new list with the bond found in the picker by its coupon, per cent sign and all, shows the bond; the list popup's create button opens a new list. */
    @Test fun createdListWithBondFoundByCoupon() {
        val home = instruments() as HomeActivity
        Host.tap(home.findViewById(R.id.create_new_list))
        val create = Host.next(home) as CreateWatchList
        Host.type(create, R.id.list_name, "Swiss bonds")
        Host.click(create, R.id.done_list)
        pickInstruments(create, "1.25%")
        back(home, create)
        val list = home.findViewById<RecyclerView>(R.id.instrument_recyclerview)
        assertTrue(Host.texts(list).toString(), until { list.adapter?.itemCount == 1 } && seen(list, "Swiss Confederation 1.25% 2031") && shows(home, "Swiss bonds"))
        popupTap(home, "Swiss bonds", R.id.delete_watch_list)
        assertTrue(until { list.adapter?.itemCount == 16 })
        Host.tap(home.titleRelative!!) // the list popup's create button opens a new list's screen and closes the popup
        val p = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        Host.tap(p.contentView.findViewById(R.id.txt_create))
        assertTrue(Host.next(home) is CreateWatchList && !p.isShowing)
    }

    /** Finds and ticks [names] in the instruments picker that [create] opens, saves and hands the result back. */
    private fun pickInstruments(create: Activity, vararg names: String) {
        val sel = Host.next(create) as SelectInstrumentList
        val rv = sel.findViewById<RecyclerView>(R.id.instrument_recyclerview)
        until { (rv.adapter?.itemCount ?: 0) > 1 }
        names.forEach {
            sel.findViewById<SearchView>(R.id.instrument_searchview).setQuery(it, false)
            until { rv.adapter?.itemCount == 1 }
            tapText(rv, it, R.id.item_layout)
        }
        Host.click(sel, R.id.done)
        back(create, sel)
    }

    /** Opens the title's list popup and taps [id] in the row of list [name], swiping the row open first for edit and delete. */
    private fun popupTap(home: HomeActivity, name: String, id: Int) {
        Host.tap(home.titleRelative!!)
        val rv = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.my_card_rv)
        if (id != R.id.my_list) Host.swipe(rv.also { seen(it, name) }.let { r -> (0 until r.childCount).map { r.getChildAt(it) }.first { name in Host.texts(it) } })
        tapText(rv, name, id)
    }

    /** Row [i] of [rv], scrolled into view as a user would. */
    private fun holder(rv: RecyclerView, i: Int): View? { rv.scrollToPosition(i); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); return rv.findViewHolderForAdapterPosition(i)?.itemView }

    private fun until(done: () -> Boolean) = Host.settle(done)
    private fun frags(a: Activity) = Host.fragments(a)
    private fun tapText(rv: RecyclerView, text: String, id: Int = 0) {
        until { (0 until (rv.adapter?.itemCount ?: 0)).any { rv.findViewHolderForAdapterPosition(it)?.let { v -> Host.texts(v.itemView).any { text in it } } == true } }
        val v = (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it) }.firstOrNull { Host.texts(it.itemView).any { t -> text in t } }?.itemView ?: throw AssertionError(text + " not in " + Host.texts(rv))
        Host.tap(if (id == 0) v else v.findViewById(id))
    }

    /** Opens the held instrument [name] from Client holding and returns its Related portfolios tab once the summary is in. */
    private fun related(name: String): View {
        val home = open(R.id.nav_client_holding)
        shows(home, name)
        row(home, name)
        until { frags(home).any { it is ClientHoldingRelatedPortfolioTabFrag && it.view?.findViewById<TextView>(R.id.portfolio_value_tv)?.text?.isNotEmpty() == true } }
        return tab(home, ClientHoldingRelatedPortfolioTabFrag::class.java)
    }

    private fun seen(v: View, vararg s: String) = until { Host.texts(v).let { t -> s.all { x -> t.any { x in it } } } }

    /** Related portfolios sums the holders per booking centre, then lists the portfolios that hold the instrument. */
    @Test fun relatedPortfoliosShowWhoHolds() {
        val v = related("United Rail Corp 3.75% 2029")
        assertTrue(Host.texts(v).toString(), seen(v, "550’000.00", "515’156.40 USD", "468’324.00 USD", "46’832.40 USD"))
        Host.tap(v.findViewById(R.id.portfolio_button))
        assertTrue(Host.texts(v).toString(), seen(v, "4410.02", "Income USD", "427’569.04 CHF", "8850.01", "Balanced GBP", "42’756.90 CHF"))
    }

    /** The summary is sorted and searched locally (case-sensitive), a sort keeps the search, and the report opens in the viewer. */
    @Test fun relatedPortfoliosSortSearchAndReport() {
        val v = related("United Rail Corp 3.75% 2029")
        val rv = v.findViewById<RecyclerView>(R.id.summary_rv)
        seen(rv, "468’324.00 USD", "46’832.40 USD")
        Host.tap(v.findViewById(R.id.sort_by_img))
        val d = ShadowDialog.getLatestDialog()
        val list = d.findViewById<ListView>(R.id.sortlist)
        Host.tap(list.getChildAt(3))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration() + 10L)) // a list performs an item's click once its row has shown pressed
        d.dismiss()
        until { Host.texts(rv).indexOfFirst { "46’832.40" in it } in 0 until Host.texts(rv).indexOfFirst { "468’324.00" in it } }
        assertTrue(Host.texts(rv).toString(), Host.texts(rv).indexOfFirst { "46’832.40" in it } < Host.texts(rv).indexOfFirst { "468’324.00" in it })
        v.findViewById<SearchView>(R.id.instrument_searchview).setQuery("harbour", false)
        assertTrue(until { Host.texts(rv).isEmpty() })
        v.findViewById<SearchView>(R.id.instrument_searchview).setQuery("Harbour", false)
        assertTrue(seen(rv, "46’832.40 USD") && Host.texts(rv).none { "468’324.00" in it })
        Host.tap(v.findViewById(R.id.sort_by_img))
        val d2 = ShadowDialog.getLatestDialog()
        Host.tap(d2.findViewById<ListView>(R.id.sortlist).getChildAt(3))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration() + 10L))
        d2.dismiss()
        assertTrue(Host.texts(rv).toString(), seen(rv, "46’832.40 USD") && Host.texts(rv).none { "468’324.00" in it })
        Host.tap(v.findViewById(R.id.pdf_icon))
        assertTrue(Host.next(v.context as Activity) is ViewDocuments)
    }

    /** Opens [name] from drawer → Markets → Alpine 20 (SIX) → Constituents and waits for the instrument's tabs. */
    private fun detail(name: String): Activity {
        val home = open(R.id.nav_markets)
        tapText(tab(home, MarketListFragment::class.java).findViewById(R.id.market_subscribedlist_view), "Alpine", R.id.foreground_view)
        val fm = (home as FragmentActivity).supportFragmentManager
        until { fm.findFragmentByTag("FRAGMENT_MARKET_TAB")?.view?.findViewById<ViewPager>(R.id.viewpager)?.adapter != null }
        tapText(tab(home, MarketConstituentFragment::class.java).findViewById(R.id.constituents_recylerview), name, R.id.main_container)
        until { frags(home).any { it is InstrumentDetailMasterFragment && it.view?.findViewById<ViewPager>(R.id.home_viewpager)?.adapter != null } }
        return home
    }

    /** The page of class [c], its tab tapped as a user would. */
    private fun tab(a: Activity, c: Class<out Fragment>): View {
        until { frags(a).any { c.isInstance(it) && it.view != null } }
        val v = frags(a).first { c.isInstance(it) && it.view != null }.view!!
        val pager = v.parent as? ViewPager ?: return v
        until { pager.width > 0 }
        var p = pager.parent as android.view.ViewGroup
        while (Host.tabs(p) == null) p = p.parent as android.view.ViewGroup
        Host.tap(Host.tabs(p)!!.getTabAt(v.left / pager.width)!!.view)
        until { pager.scrollX == v.left } // Host.settle draws each frame, in which the pager scrolls to its page
        return v
    }


    /** Picks [item] in the latest list popup. */
    private fun pick(item: String) = tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.keydata_filer_recyclerview), item, R.id.title_textview)

    /** Key data lists the equity's identifiers; the popup switches to its risk figures and to its key figures, the market cap an amount. */
    @Test fun keyDataShowsFiguresAndSwitchesList() {
        val v = tab(detail("Alpenland Foods AG"), KeyDataFragment::class.java)
        assertTrue(Host.texts(v).toString(), seen(v, "CH0010010017", "SIX Swiss Exchange", "ALPF", "Switzerland", "CHF"))
        Host.tap(v.findViewById(R.id.filter_img))
        pick("Risk figures")
        assertTrue(Host.texts(v).toString(), seen(v, "Risk figures", "0.70", "14.47%"))
        Host.tap(v.findViewById(R.id.filter_img))
        pick("Key figures")
        assertTrue(Host.texts(v).toString(), seen(v, "Key figures", "310.00M", "Market cap", "33.72B"))
    }

    /** Historical price shows the closes of the period picked, newest first. */
    @Test fun historicalPricesOfAWeek() {
        val v = tab(detail("Alpenland Foods AG"), InstrumentEquityHistoricalData::class.java)
        val rv = v.findViewById<RecyclerView>(R.id.historical_recyclerView)
        until { (rv.adapter?.itemCount ?: 0) > 6 }
        Host.tap(v.findViewById(R.id.year_title))
        pick("1 Week")
        assertTrue(until { rv.adapter?.itemCount == 6 })
        assertTrue(Host.texts(v).toString(), seen(v, "Historical price for 1 Week", "30.11.2026", "108.7751", "23.11.2026", "110.9446"))
    }

    /** News lists the feed's headlines on the instrument; a headline opens its story's text. */
    @Test fun instrumentNewsOpensStory() {
        val home = detail("Alpenland Foods AG")
        val v = tab(home, InstrumentNewsFragment::class.java)
        tapText(v.findViewById(R.id.news_recylerview), "Alpenland Foods AG: shares fall 2.5% to 108.40 CHF", R.id.row_layout)
        assertTrue(until { frags(home).any { it is MarketNewsWebViewfragment && it.view != null } })
        val story = frags(home).first { it is MarketNewsWebViewfragment }.requireView().findViewById<android.widget.TextView>(R.id.content)
        assertTrue(until { story.text.startsWith("Alpenland Foods AG: shares fall 2.5% to 108.40 CHF") && "Alpenland Foods AG closed at 108.40 on" in story.text })
    }

    /** A fresh session's News of an equity opened from Instruments lists its headlines, Markets not opened first. */
    @Test fun newsWithoutMarketsFirst() {
        // The feed's settings as a new process starts them (Robolectric keeps the class between tests; a sign-out clears them).
        GlobalClass.marketMapBaseUri = ""; GlobalClass.marketMapUserName = "acmexml7"; GlobalClass.marketMapPassword = "YOUR_MARKET_MAP_PASSWORD"; GlobalClass.marketMapGroup = "ACME"
        val v = tab(find(instruments(), "ALPF", "Alpenland Foods AG"), InstrumentNewsFragment::class.java)
        assertTrue(Host.texts(v).toString(), seen(v, "Alpenland Foods AG: shares fall 2.5% to 108.40 CHF"))
    }

    /** The source filter keeps three sources picked, Dow Jones among them (all start picked); Done reloads the news of the sources it names. */
    @Test fun instrumentNewsFilterBySource() {
        val v = tab(detail("Alpenland Foods AG"), InstrumentNewsFragment::class.java)
        val news = v.findViewById<RecyclerView>(R.id.news_recylerview)
        val sources = { (0 until (news.adapter?.itemCount ?: 0)).mapNotNull { holder(news, it)?.findViewById<TextView>(R.id.newspaper_name)?.text?.toString() }.toSet() }
        until { "AWNF" in sources() }
        Host.tap(v.findViewById(R.id.subscribed_news_img))
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val rv = pop.findViewById<RecyclerView>(R.id.source_recyclerview)
        for (i in 0 until rv.adapter!!.itemCount) holder(rv, i)!!.let { if (it.findViewById<TextView>(R.id.name_tv).text !in setOf("DJN", "AWND", "BBCN")) Host.tap(it.findViewById(R.id.item_layout)) }
        Host.tap(pop.findViewById(R.id.text_done_cta))
        val title = v.findViewById<TextView>(R.id.news_title)
        assertTrue(title.text.toString(), until { "AWNF" !in title.text && "AWNF" !in sources() && sources().isNotEmpty() })
        assertTrue(title.text.toString() + sources(), "AWND" in title.text && "BBCN" in title.text && sources().all { it in title.text } && "DJQS" !in title.text)
    }

    /** The search asks the server, which matches name, ISIN or symbol; an unknown text empties the list; a coupon typed with its % sign finds its bond. */
    @Test fun clientHoldingSearch() {
        val home = open(R.id.nav_client_holding)
        until { (home.findViewById<RecyclerView>(R.id.instrument_recyclerview)?.adapter?.itemCount ?: 0) > 1 }
        val rv = home.findViewById<RecyclerView>(R.id.instrument_recyclerview)
        home.findViewById<SearchView>(R.id.instrument_searchview).setQuery("US00100800", false)
        assertTrue(until { rv.adapter?.itemCount == 1 } && seen(rv, "United Rail Corp 3.75% 2029"))
        home.findViewById<SearchView>(R.id.instrument_searchview).setQuery("URC30", false)
        assertTrue(until { rv.adapter?.itemCount == 0 })
        home.findViewById<SearchView>(R.id.instrument_searchview).setQuery("1.25%", false)
        assertTrue(until { rv.adapter?.itemCount == 1 } && seen(rv, "Swiss Confederation 1.25% 2031"))
    }
}
