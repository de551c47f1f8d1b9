package com.bralatia.advisor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import com.bralatia.advisor.communication.VolleyAPICommunicator
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.SelectionListActivity
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragment_client.*
import com.bralatia.advisor.ui.fragment_instruments.CreateWatchList
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioDocumentFragments
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import com.bralatia.advisor.ui.fragmentportfolio.activity.PortfolioSelectionListActivity
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn, so that what fits the window in a test fits it on the screen
class ClientsTest {
    @After fun quiet() = Host.quiet()

    private fun home() = Host.signIn() as HomeActivity

    private inline fun <reified T : Fragment> frag(h: HomeActivity): T? =
        Host.fragments(h).filterIsInstance<T>().lastOrNull { it.view != null }

    private fun texts(v: View?) = if (v == null) emptyList() else Host.texts(v)

    private fun shows(v: () -> View?, vararg s: String) = Host.settle { texts(v()).let { t -> s.all { x -> t.any { x in it } } } }

    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The bound row showing [text]; rows not bound yet are scrolled to, as a user would. */
    private fun row(r: RecyclerView, text: String): View? = (0 until (r.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
        if (r.findViewHolderForAdapterPosition(i) == null) { r.scrollToPosition(i); pass(50) }
        r.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { Host.texts(it).any { t -> text in t } }
    }

    /** Taps the row showing [text] where a user would: the first view of it that listens to clicks. */
    private fun tap(r: RecyclerView, text: String, id: Int = 0) {
        assertTrue("no row $text", Host.settle { row(r, text) != null })
        val v = row(r, text)!!
        Host.tap((if (id != 0) v.findViewById(id) else Host.clickable(v))!!)
    }

    private fun list(h: HomeActivity) = frag<ClientListDataFragment>(h)!!.view!!.findViewById<RecyclerView>(R.id.portfoio_recyclerview)

    private fun client(h: HomeActivity, name: String): ClientTabFragment {
        assertTrue(Host.until { frag<ClientListDataFragment>(h) != null })
        tap(list(h), name)
        assertTrue(Host.until { frag<ClientTabFragment>(h) != null })
        return frag<ClientTabFragment>(h)!!
    }

    /** Taps tab [i], then draws [a]'s window once its pager has had time to slide: a pager scrolls as the window draws, which the host does only when asked. */
    private fun pick(a: Activity, t: TabLayout, i: Int) {
        Host.tap(t.getTabAt(i)!!.view)
        pass(1000)
        a.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        pass(50)
    }

    private inline fun <reified T : Fragment> tab(h: HomeActivity, c: ClientTabFragment, i: Int): T {
        pick(h, c.view!!.findViewById(R.id.tabLayout), i)
        assertTrue(Host.until { frag<T>(h) != null })
        return frag<T>(h)!!
    }

    private fun popup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** Hands the result the started [child] set back to [parent], as the system does when it finishes. */
    private fun back(parent: Activity, child: Activity) {
        val s = shadowOf(child)
        assertTrue(child.isFinishing)
        shadowOf(parent).receiveResult(child.intent, s.resultCode, s.resultIntent)
    }

    /** Runs [steps] while the app's requests wait unsent, as on a slow line, then lets them go. */
    private fun held(steps: () -> Unit) {
        val q = VolleyAPICommunicator::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }.get(VolleyAPICommunicator.getInstance()) as RequestQueue
        q.stop()
        try { steps() } finally { q.start() }
    }

    /** After login list 40's clients show; a search replaces the list; the sort dialog reorders it. */
    @Test fun browseClients() {
        val h = home()
        assertTrue(shows({ frag<ClientListDataFragment>(h)?.view }, "Thomas Meier", "Zurich,Switzerland", "Alpine Precision AG", "Julien Moreau"))
        assertEquals(5, list(h).adapter!!.itemCount)
        frag<ClientListDataFragment>(h)!!.view!!.findViewById<SearchView>(R.id.portfolio_searchview).setQuery("Meier", false)
        pass(600)
        assertTrue(Host.until { list(h).adapter?.itemCount == 2 })
        assertTrue(shows({ list(h) }, "Thomas Meier", "Sophie Meier"))
        Host.tap(frag<ClientListDataFragment>(h)!!.view!!.findViewById(R.id.sortby))
        val d = ShadowDialog.getLatestDialog()
        Host.tap(d.findViewById<ListView>(R.id.sortlist).getChildAt(1))
        pass(500) // a list row answers its tap once its pressed state has shown
        d.dismiss()
        assertTrue(Host.until { list(h).adapter?.itemCount == 5 && row(list(h), "Laura Bennett") == list(h).findViewHolderForAdapterPosition(1)?.itemView })
    }

    /** The title opens the lists; choosing one reloads, the star makes it default, deleting it falls back to list 40. */
    @Test fun manageLists() {
        val h = home()
        assertTrue(shows({ list(h) }, "Julien Moreau"))
        Host.tap(h.titleRelative!!)
        val rv = popup().contentView.findViewById<RecyclerView>(R.id.my_card_rv)
        tap(rv, "Family office", R.id.txt_name)
        assertTrue(Host.until { list(h).adapter?.itemCount == 2 })
        assertTrue(shows({ list(h) }, "Thomas Meier", "Sophie Meier"))
        Host.tap(h.titleRelative!!)
        tap(popup().contentView.findViewById(R.id.my_card_rv), "Family office", R.id.default_)
        val star = row(popup().contentView.findViewById(R.id.my_card_rv), "Family office")!!.findViewById<ImageView>(R.id.default_)
        assertEquals(R.drawable.ic_star_filled, shadowOf(star.drawable).createdFromResId)
        Host.swipe(row(popup().contentView.findViewById(R.id.my_card_rv), "Family office")!!)
        tap(popup().contentView.findViewById(R.id.my_card_rv), "Family office", R.id.delete_watch_list)
        assertTrue(Host.until { list(h).adapter?.itemCount == 5 })
        client(h, "Thomas Meier") // a client opened from there and left again keeps list 40's name in the header
        h.onBackPressed()
        assertTrue(Host.until { frag<ClientTabFragment>(h) == null })
        assertEquals("All clients", h.findViewById<TextView>(R.id.title_text_name).text.toString())
        Host.tap(h.titleRelative!!)
        val names = texts(popup().contentView.findViewById(R.id.my_card_rv))
        assertTrue(names.toString(), "All clients" in names && "Family office" !in names)
        val p = popup() // its create button opens a new list's screen and closes the popup
        Host.tap(p.contentView.findViewById(R.id.txt_create))
        assertTrue(Host.next(h) is CreateWatchList)
        assertFalse(p.isShowing)
    }

    /** A new list with a gallery picture and one member picked, then shown; a nameless list is not sent. */
    @Test fun createListAndPickMembers() {
        val h = home()
        assertTrue(shows({ list(h) }, "Julien Moreau"))
        Host.click(h, R.id.create_new_list)
        val create = Host.next(h) as CreateWatchList
        val wait = ShadowDialog.getLatestDialog()
        Host.click(create, R.id.done_list)
        assertTrue(ShadowDialog.getLatestDialog() === wait && !create.isFinishing)
        Host.type(create, R.id.list_name, "Prospects")
        Host.click(create, R.id.upload_list_image)
        Host.tap(popup().contentView.findViewById(R.id.gallery))
        val ask = shadowOf(create).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.action)
        val uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A12")
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 30, 1), "png", it) }
        shadowOf(create.contentResolver).registerInputStream(uri, png.toByteArray().inputStream())
        shadowOf(create).receiveResult(ask.intent, Activity.RESULT_OK, Intent().setData(uri))
        val pic = (create.findViewById<ImageView>(R.id.upload_list_image_view).drawable as BitmapDrawable).bitmap
        assertEquals(40 to 30, pic.width to pic.height)
        Host.click(create, R.id.done_list)
        val sel = Host.next(create) as ClientSelectionListActivity
        val rv = sel.findViewById<RecyclerView>(R.id.rv_list)
        tap(rv, "Laura Bennett", R.id.primary_info_layout)
        Host.click(sel, R.id.tvDone)
        assertTrue(Host.until { sel.isFinishing })
        back(create, sel)
        back(h, create)
        assertTrue(Host.until { list(h).adapter?.itemCount == 1 })
        assertTrue(shows({ list(h) }, "Laura Bennett"))
        Host.tap(h.titleRelative!!)
        assertTrue(shows({ popup().contentView }, "Prospects"))
    }

    /** Editing a list renames it and adds the members picked. */
    @Test fun editList() {
        val h = home()
        assertTrue(shows({ list(h) }, "Julien Moreau"))
        Host.tap(h.titleRelative!!)
        Host.swipe(row(popup().contentView.findViewById(R.id.my_card_rv), "Key clients")!!)
        tap(popup().contentView.findViewById(R.id.my_card_rv), "Key clients", R.id.edit_watch_list)
        val edit = Host.next(h) as CreateWatchList
        assertEquals("Key clients", edit.findViewById<EditText>(R.id.list_name).text.toString())
        Host.type(edit, R.id.list_name, "Top clients")
        Host.click(edit, R.id.done_list)
        val sel = Host.next(edit) as ClientSelectionListActivity
        assertTrue(Host.until { sel.findViewById<RecyclerView>(R.id.rv_list).adapter?.itemCount == 5 })
        // a search sent at once, and again when the typing pause ends before the first reply, finds her
        held { sel.findViewById<SearchView>(R.id.search_view).setQuery("Bennett", true); pass(600) }
        assertTrue(Host.until { sel.findViewById<RecyclerView>(R.id.rv_list).adapter?.itemCount == 1 })
        tap(sel.findViewById(R.id.rv_list), "Laura Bennett", R.id.primary_info_layout)
        Host.click(sel, R.id.tvDone)
        assertTrue(Host.until { sel.isFinishing })
        back(edit, sel)
        back(h, edit)
        assertTrue(Host.until { list(h).adapter?.itemCount == 3 })
        assertTrue(shows({ list(h) }, "Thomas Meier", "Alpine Precision AG", "Laura Bennett"))
    }

    /** A list reply whose body is not JSON reaches the list's listener as an error. */
    @Test fun listReplyNotJson() {
        val h = home()
        val srv = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        srv.createContext("/") { x -> val b = "<html>Busy</html>".toByteArray(); x.sendResponseHeaders(200, b.size.toLong()); x.responseBody.use { it.write(b) } }
        srv.start()
        var error: com.android.volley.VolleyError? = null
        try {
            com.bralatia.advisor.communication.ServerCommunication.getInstance().makeServiceArrayPostRequest(h, "http://127.0.0.1:${srv.address.port}/api/Clients/ClientsByList/25",
                org.json.JSONArray(), "token", object : com.bralatia.advisor.communication.APIResponseListener {
                    override fun onResponse(response: org.json.JSONObject) {}
                    override fun onError(message: String) {}
                    override fun onVolleyError(e: com.android.volley.VolleyError) { error = e }
                })
            assertTrue(Host.settle { error != null })
        } finally { srv.stop(0) }
        assertTrue(error is com.android.volley.ParseError)
    }

    /** A row opens the client's overview. */
    @Test fun clientOverview() {
        val h = home()
        val c = client(h, "Thomas Meier")
        assertTrue(shows({ tab<ClientOverviewFragment>(h, c, 0).view }, "thomas.meier@mail.example", "TM-0417"))
    }

    /** A company's capital shows in its capital row only, not again as its primary contact. */
    @Test fun companyOverview() {
        val h = home()
        val o = tab<ClientOverviewFragment>(h, client(h, "Alpine Precision AG"), 0)
        assertTrue(shows({ o.view }, "2500000", "Stock corporation"))
        assertEquals(1, texts(o.view).count { it == "2500000" })
    }

    /** Contacts list the addresses; editing one with the three pickers saves it and the list shows the change. */
    @Test fun contactsAndEdit() {
        val h = home()
        val c = client(h, "Thomas Meier")
        val f = tab<ClientContactFragment>(h, c, 1)
        assertTrue(shows({ f.view }, "Seestrasse 112"))
        tap(f.view!!.findViewById(R.id.contact_recyclerview), "Seestrasse 112", R.id.ivEdit)
        val edit = Host.next(h) as ClientEditContactActivity
        for ((id, item) in listOf(R.id.ivCountrySelection to "Germany", R.id.ivContactAddressType to "Home", R.id.ivPreferredContactMedium to "Telephone")) {
            Host.click(edit, id)
            val pick = Host.next(edit) as SelectionListActivity
            tap(pick.findViewById(R.id.recyclerView), item)
            back(edit, pick)
        }
        assertEquals("Germany", edit.findViewById<EditText>(R.id.etCountry).text.toString())
        Host.type(edit, R.id.etStreetOne, "Bahnhofstrasse 1")
        Host.click(edit, R.id.tvDone)
        assertTrue(Host.until { edit.isFinishing })
        back(h, edit)
        assertTrue(shows({ f.view }, "Bahnhofstrasse 1", "Germany"))
    }

    /** A second address made primary offers its preferred medium, and its cleared country is saved cleared. */
    @Test fun contactMadePrimaryCountryCleared() {
        val h = home()
        val c = client(h, "Thomas Meier")
        val f = tab<ClientContactFragment>(h, c, 1)
        assertTrue(shows({ f.view }, "Hardturmstrasse 20"))
        tap(f.view!!.findViewById(R.id.contact_recyclerview), "Hardturmstrasse 20", R.id.ivEdit)
        val edit = Host.next(h) as ClientEditContactActivity
        Host.click(edit, R.id.rbPCYes)
        Host.click(edit, R.id.ivPreferredContactMedium)
        val pick = Host.next(edit) as SelectionListActivity
        tap(pick.findViewById(R.id.recyclerView), "Telephone")
        back(edit, pick)
        Host.click(edit, R.id.ivClearCountrySelection)
        Host.click(edit, R.id.tvDone)
        assertTrue(Host.until { edit.isFinishing })
        back(h, edit)
        val model = ClientContactFragment::class.java.getDeclaredField("clientContactModel").apply { isAccessible = true }
        assertTrue(Host.until { model.get(f) != null })
        tap(f.view!!.findViewById(R.id.contact_recyclerview), "Hardturmstrasse 20", R.id.ivEdit)
        val again = Host.next(h) as ClientEditContactActivity
        assertEquals("Telephone", again.findViewById<EditText>(R.id.etPreferredContactMedium).text.toString())
        assertEquals("", again.findViewById<EditText>(R.id.etCountry).text.toString())
    }

    /** Relations list the spouse; a tap opens her screen. */
    @Test fun relations() {
        val h = home()
        val c = client(h, "Thomas Meier")
        val r = tab<ClientRelationsFragment>(h, c, 2)
        assertTrue(shows({ r.view }, "Meier Sophie", "Husband of"))
        tap(r.view!!.findViewById(R.id.recyclerview), "Meier Sophie")
        assertTrue(Host.until { frag<ClientTabFragment>(h) !== c })
        assertTrue(shows({ frag<ClientOverviewFragment>(h)?.view }, "sophie.meier@mail.example"))
    }

    /** The client's activities, filtered by type. */
    @Test fun activities() {
        val h = home()
        val c = client(h, "Thomas Meier")
        val a = tab<ClientActivitiesFragment>(h, c, 3)
        Host.settle { a.view?.findViewById<RecyclerView>(R.id.activities_recyclerview)?.let { row(it, "Quarterly review call") } != null } // scrolled to, as a user would
        assertTrue(shows({ a.view }, "Quarterly review call"))
    }

    /** The client's portfolios; a tap opens the portfolio. */
    @Test fun portfolios() {
        val h = home()
        val c = client(h, "Thomas Meier")
        val p = tab<ClientPortfolioFragment>(h, c, 4)
        assertTrue(shows({ p.view }, "Growth Mandate CHF", "Income USD"))
        tap(p.view!!.findViewById(R.id.portfolio_recyclerview), "Income USD")
        assertTrue(Host.until { frag<com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment>(h) != null })
    }

    /** Notes show; one is added, edited (a new colour label made on the way), found by a search and deleted. */
    @Test fun notes() {
        val h = home()
        val c = client(h, "Thomas Meier")
        tab<ClientNotesTabFragment>(h, c, 5)
        assertTrue(shows({ frag<ClientNotesFragment>(h)?.view }, "Succession"))
        val n = frag<ClientNotesFragment>(h)!!
        val rv = n.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        Host.tap(n.view!!.findViewById(R.id.rlAddNotes))
        assertTrue(shows({ n.view }, "Untitled"))
        tap(rv, "Untitled", R.id.llEdit)
        val p = popup().contentView
        assertTrue(shows({ p.findViewById(R.id.recyclerViewLabels) }, "Default"))
        p.findViewById<EditText>(R.id.etCustomLabel).setText("Urgent")
        Host.tap(p.findViewById(R.id.ivTick))
        assertTrue(shows({ p.findViewById(R.id.recyclerViewLabels) }, "Default", "Urgent"))
        p.findViewById<EditText>(R.id.etTitle).setText("Gift ideas")
        Host.tap(p.findViewById(R.id.da_txtDoneCTA))
        assertTrue(shows({ n.view }, "Gift ideas"))
        val s = n.view!!.findViewById<SearchView>(R.id.searchView)
        s.setQuery("Gift", false) // the one row found is the one deleted
        assertTrue(Host.settle { rv.adapter?.itemCount == 1 })
        tap(rv, "Gift ideas", R.id.llDelete)
        assertTrue(Host.until { row(rv, "Gift ideas") == null })
        s.setQuery("", false)
        assertTrue(shows({ n.view }, "Succession", "Birthday"))
    }

    /** Before the notes come, a search typed or add tapped does nothing; a note added then another deleted, both unanswered, each take their own reply. */
    @Test fun notesWhileRepliesPending() {
        val h = home()
        val c = client(h, "Thomas Meier")
        lateinit var n: ClientNotesFragment
        held {
            tab<ClientNotesTabFragment>(h, c, 5)
            assertTrue(Host.until { frag<ClientNotesFragment>(h) != null })
            n = frag<ClientNotesFragment>(h)!!
            n.view!!.findViewById<SearchView>(R.id.searchView).setQuery("Birth", false)
            Host.tap(n.view!!.findViewById(R.id.rlAddNotes))
        }
        assertTrue(shows({ n.view }, "Succession", "Birthday"))
        assertFalse("Untitled" in texts(n.view))
        val rv = n.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        Host.tap(n.view!!.findViewById(R.id.rlAddNotes))
        assertTrue(shows({ n.view }, "Untitled"))
        tap(rv, "Untitled", R.id.llEdit)
        popup().contentView.findViewById<EditText>(R.id.etTitle).setText("Gift ideas")
        Host.tap(popup().contentView.findViewById(R.id.da_txtDoneCTA))
        assertTrue(shows({ n.view }, "Gift ideas"))
        held {
            Host.tap(n.view!!.findViewById(R.id.rlAddNotes))
            tap(rv, "Gift ideas", R.id.llDelete)
        }
        assertTrue(Host.until { row(rv, "Gift ideas") == null && row(rv, "Untitled") != null })
        Host.tap(n.view!!.findViewById(R.id.rlAddNotes))
        assertTrue(Host.until { rv.adapter?.itemCount == 4 })
        held { listOf(2, 3).forEach { rv.scrollToPosition(it); pass(50); Host.tap(rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById(R.id.llDelete)) } } // both deleted before either reply
        assertTrue(Host.until { row(rv, "Untitled") == null })
        assertTrue(shows({ n.view }, "Succession", "Birthday"))
    }

    /** The general comment shows and is saved; an empty one is refused. */
    @Test fun generalComments() {
        val h = home()
        val c = client(h, "Thomas Meier")
        val t = tab<ClientNotesTabFragment>(h, c, 5)
        pick(h, t.view!!.findViewById(R.id.tabLayout), 1)
        assertTrue(shows({ frag<ClientGeneralCommentFragment>(h)?.view }, "Prefers calls before 10 am"))
        val g = frag<ClientGeneralCommentFragment>(h)!!.view!!
        g.findViewById<EditText>(R.id.etGeneralNotes).setText("")
        Host.tap(g.findViewById(R.id.btSave))
        assertEquals("General notes can not be empty", ShadowToast.getTextOfLatestToast())
        g.findViewById<EditText>(R.id.etGeneralNotes).setText("Call after 4 pm")
        Host.tap(g.findViewById(R.id.btSave))
        assertTrue(Host.until { ShadowToast.getTextOfLatestToast() == "General notes saved successfully" })
    }

    /** Legal documents of the client, each row with its owner's name (not the last name alone). */
    @Test fun documents() {
        val h = home()
        val c = client(h, "Thomas Meier")
        val d = tab<PortfolioDocumentFragments>(h, c, 6)
        assertTrue(shows({ d.view }, "Passport Thomas Meier"))
        assertEquals(listOf("Meier Thomas"), texts(row(d.view!!.findViewById(R.id.document_recyclerview), "Passport Thomas Meier")!!.findViewById(R.id.document_title)))
        tap(d.view!!.findViewById(R.id.document_recyclerview), "Passport Thomas Meier", R.id.doc_row)
        val v = Host.next(h) as ViewDocuments
        val pdf = v.findViewById<PDFView>(R.id.pdfView)
        assertTrue(Host.until { pdf.bytes != null })
        assertEquals("Passport Thomas Meier", v.findViewById<TextView>(R.id.sub_title_tv).text.toString())
        assertTrue(String(pdf.bytes, Charsets.ISO_8859_1).contains("Owner: Thomas Meier"))
    }

    /** The portfolios picker fills a new portfolio list, which the portfolios screen then shows; none picked is refused. */
    @Test fun pickPortfolios() {
        val h = home()
        assertTrue(shows({ list(h) }, "Julien Moreau"))
        (h as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(h.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_portfolio))
        val rv = { frag<PortfolioListDataFragment>(h)?.view?.findViewById<RecyclerView>(R.id.portfoio_recyclerview) }
        assertTrue(Host.until { (rv()?.adapter?.itemCount ?: 0) > 1 })
        Host.click(h, R.id.create_new_list)
        val create = Host.next(h) as CreateWatchList
        Host.type(create, R.id.list_name, "Income")
        Host.click(create, R.id.done_list)
        val sel = Host.next(create) as PortfolioSelectionListActivity
        assertTrue(Host.until { row(sel.findViewById(R.id.recyclerview), "Income USD") != null })
        Host.click(sel, R.id.tvDone)
        assertEquals("Please select at least 1 portfolio", ShadowToast.getTextOfLatestToast())
        tap(sel.findViewById(R.id.recyclerview), "Income USD", R.id.selectable)
        Host.click(sel, R.id.tvDone)
        assertTrue(Host.until { sel.isFinishing })
        back(create, sel)
        back(h, create)
        assertTrue(Host.until { rv()?.adapter?.itemCount == 1 })
        assertTrue(shows(rv, "Income USD"))
    }

    /** Hidden clients (status 4) come with a list but never show, not even found by a search; the total leaves them out, so paging stops. */
    @Test fun hiddenClients() {
        val h = home()
        assertTrue(shows({ list(h) }, "Julien Moreau"))
        pass(2000)
        assertEquals(5, list(h).adapter!!.itemCount)
        assertFalse(ShadowLog.getLogs().any { it.tag == "API url-->" && "pageIndex=2" in it.msg })
        frag<ClientListDataFragment>(h)!!.view!!.findViewById<SearchView>(R.id.portfolio_searchview).setQuery("Vogel", false)
        pass(600)
        assertTrue(Host.until { list(h).adapter?.itemCount == 0 })
    }
}
