package com.bralatia.advisor

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import com.bralatia.advisor.ui.activties.PortfolioActivitiesAttachmentActivity
import android.widget.SeekBar
import com.bralatia.advisor.ui.activties.ViewDocuments
import com.bralatia.advisor.ui.fragments.ActivityDetailFragment
import com.bralatia.advisor.ui.fragments.PortfolioActivitiesAttachmentViewFragment
import org.robolectric.shadows.ShadowDialog
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioActivitiesFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioDocumentArchiveFragments
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioDocumentFragments
import com.github.barteksc.pdfviewer.PDFView
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import android.widget.TextView
import com.bralatia.advisor.ui.activties.PendingTaskActivity
import com.bralatia.advisor.ui.activties.ActivityKeywordRecycler
import androidx.appcompat.widget.SearchView
import com.bralatia.advisor.ui.activties.AudioRecordingActivity
import com.bralatia.advisor.ui.fragment_client.ClientActivitiesFragment
import com.bralatia.advisor.ui.fragment_client.ClientActivityDetailFragment
import java.time.Duration

/** A phone-sized screen: the workspace stacks three tab bars and four pagers, leaving a 320x470 screen's pages too short for a row. */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class ActivitiesTest {
    @After fun quiet() = Host.quiet()

    /** FileProvider keeps the storage roots it first read for the whole JVM, while each test has its own storage (a phone's process
     *  reads its own): the app's provider reads this test's. */
    @Before fun fileProvider() {
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        org.robolectric.Robolectric.buildContentProvider(androidx.core.content.FileProvider::class.java)
            .create(RuntimeEnvironment.getApplication().packageManager.resolveContentProvider("com.bralatia.advisor.provider", android.content.pm.PackageManager.GET_META_DATA))
    }

    private lateinit var home: FragmentActivity

    /** Like Host.until, but lets frame time pass so pagers, lists and popups lay out. */
    private fun until(done: () -> Boolean) = Host.settle(done)

    private inline fun <reified T : Fragment> frag(): T? = Host.fragments(home).filterIsInstance<T>().lastOrNull { it.view != null && it.isResumed }

    private fun tap(v: View) = Host.tap(v)

    /** The row of [r] showing [text] (scrolling to each row in turn until it shows), or its child [id]. */
    private fun row(r: RecyclerView, text: String, id: Int = View.NO_ID): View {
        var v: View? = null
        var i = 0
        val ok = until {
            val n = r.adapter?.itemCount ?: 0
            v = (0 until n).mapNotNull { r.findViewHolderForAdapterPosition(it)?.itemView }.firstOrNull { text in Host.texts(it).joinToString("|") }
            if (v == null && n > 0) r.scrollToPosition(i++ % n)
            v != null
        }
        assertTrue("$text in ${(0 until r.childCount).map { Host.texts(r.getChildAt(it)) }} of ${r.adapter?.itemCount}", ok)
        return v!!.findViewById(id) ?: v!!
    }

    private fun requested(part: String) = ShadowLog.getLogs().any { it.tag == "API url-->" && part in it.msg }

    /** Signs in, drawer → Portfolio, taps [name]'s row and selects the workspace tab [tab]. */
    private fun portfolio(name: String, tab: Int) {
        home = Host.signIn() as FragmentActivity
        until { Host.texts(home.window.decorView).any { "Meier" in it } }
        val nav = home.findViewById<NavigationView>(R.id.nav_view)
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(nav.menu.findItem(R.id.nav_portfolio))
        until { home.findViewById<RecyclerView>(R.id.portfoio_recyclerview)?.let { r -> (0 until (r.adapter?.itemCount ?: 0)).any { r.findViewHolderForAdapterPosition(it) != null } } == true }
        tap(row(home.findViewById(R.id.portfoio_recyclerview), name, R.id.layout))
        var vp: ViewPager? = null
        assertTrue(until { vp = frag<PortfolioTabFragment>()?.view?.findViewById(R.id.view_pager); vp?.adapter != null })
        vp!!.currentItem = tab
    }

    private fun activities(name: String): RecyclerView {
        portfolio(name, 3)
        var r: RecyclerView? = null
        assertTrue(until { r = frag<PortfolioActivitiesFragment>()?.view?.findViewById(R.id.activities_recyclerview); (r?.adapter?.itemCount ?: 0) > 0 })
        return r!!
    }

    /** Portfolio 101's activities tab lists both its activities; the type filter keeps only the AML check. */
    @Test fun portfolioActivitiesFilterByType() {
        val r = activities("Growth Mandate CHF")
        row(r, "Portfolio strategy meeting")
        row(r, "Incoming transfer from property sale")
        assertEquals(2, r.adapter!!.itemCount)
        until { PortfolioActivitiesFragment::class.java.getDeclaredField("activityTypeModel").apply { isAccessible = true }.get(frag<PortfolioActivitiesFragment>()) != null }
        tap(frag<PortfolioActivitiesFragment>()!!.requireView().findViewById(R.id.filter_relative))
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        tap(row(pop.findViewById(R.id.source_recyclerview), "Call / visit", R.id.main_container))
        tap(pop.findViewById(R.id.cta_done))
        assertTrue(until { r.adapter!!.itemCount == 1 && "Incoming transfer from property sale" in Host.texts(r) })
        assertTrue(requested("/Activities/ActivitiesByAccount/101?pageIndex=1&showAll=true&pageSize=50&orderBy=MeetingStart&sortOrder=DESC&activityTypeIds=1"))
    }

    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView

    /** The next screen the app starts must be ViewDocuments; returns the text of the PDF it shows. */
    private fun pdf(): String {
        val v = Host.next(home) as ViewDocuments
        val p = v.findViewById<PDFView>(R.id.pdfView)
        assertTrue(until { p.bytes != null })
        return String(p.bytes, Charsets.ISO_8859_1)
    }

    /** A row's report icon opens the stand-in's activity report in the viewer. */
    @Test fun activityReport() {
        val r = activities("Balanced GBP")
        tap(row(r, "Annual statement sent", R.id.pdf_linear))
        val t = pdf()
        assertTrue(t, "(Activity report)" in t && "Annual statement sent" in t && "Tax statement 2025 sent by post." in t)
    }

    private inline fun <reified T : Fragment> documents(tab: Int): RecyclerView {
        portfolio("Growth Mandate CHF", tab)
        var r: RecyclerView? = null
        assertTrue(until { r = frag<T>()?.view?.findViewById(R.id.document_recyclerview); (r?.adapter?.itemCount ?: 0) > 0 })
        return r!!
    }

    /** Portfolio 101's legal documents list its account agreement; a tap opens it in the viewer. */
    @Test fun legalDocuments() {
        val r = documents<PortfolioDocumentFragments>(4)
        val t = Host.texts(row(r, "Asset management agreement"))
        assertTrue(t.toString(), "Never expires" in t && "4410.01 | Growth Mandate CHF" in t)
        assertEquals(1, r.adapter!!.itemCount)
        tap(row(r, "Asset management agreement", R.id.doc_row))
        val p = pdf()
        assertTrue(p, "(Asset management agreement)" in p && "Account opening / Account agreement" in p)
    }

    /** The archive shows 101's open orders, invoices and reports; the type filter keeps the quarterly report. */
    @Test fun archiveFilterByType() {
        val r = documents<PortfolioDocumentArchiveFragments>(5)
        row(r, "Buy 2,000 Rheinwerk Industrie")
        assertEquals(3, r.adapter!!.itemCount)
        until { requested("/Lookups/DocumentTypes?documentGroup=ORDER,INVOI,REP,CORR") }
        val f = frag<PortfolioDocumentArchiveFragments>()!!
        assertTrue(until { tap(f.requireView().findViewById(R.id.document_filter)); shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true })
        val types = popup().findViewById<RecyclerView>(R.id.recyclerview)
        tap(row(types, "Report"))
        tap(row(row(types, "Quarterly report").findViewById(R.id.recyclerview), "Quarterly report", R.id.rootLayout))
        assertTrue(until { r.adapter!!.itemCount == 1 && "Quarterly report Q3 2026" in Host.texts(r) })
    }

    /** The toolbar's PDF icon lists the portfolio reports and packages; a package opens as the stand-in's PDF of 105. */
    @Test fun reportCentre() {
        portfolio("Balanced GBP", 0)
        tap(home.findViewById(R.id.pdf_icon))
        val list = popup().findViewById<RecyclerView>(R.id.recyclerView)
        row(list, "Annual review")
        assertEquals(listOf("Performance overview", "Asset allocation", "Portfolio valuation", "Quarterly client report", "Annual review"),
            (0 until list.adapter!!.itemCount).map { Host.texts(list.findViewHolderForAdapterPosition(it)!!.itemView).first() })
        tap(row(list, "Quarterly client report", R.id.llItemView))
        val t = pdf()
        assertTrue(t, "(Quarterly client report)" in t && "Portfolio: Balanced GBP" in t && "Currency: GBP" in t && "== Fee report ==" in t)
    }

    /** A single report of the report centre opens as the stand-in's PDF of that report for 105. */
    @Test fun reportCentreSingleReport() {
        portfolio("Balanced GBP", 0)
        tap(home.findViewById(R.id.pdf_icon))
        tap(row(popup().findViewById(R.id.recyclerView), "Asset allocation", R.id.llItemView))
        val t = pdf()
        assertTrue(t, "(Asset allocation)" in t && "Portfolio: Balanced GBP" in t && "== Asset allocation ==" in t)
    }

    /** Taps the row [subject] and waits for its detail with the body the stand-in sent; returns the detail's view. */
    private fun detail(r: RecyclerView, subject: String, body: String): View {
        tap(row(r, subject, R.id.recycler_item_view))
        var d: View? = null
        assertTrue(until { d = frag<ActivityDetailFragment>()?.view; d?.findViewById<EditText>(R.id.description)?.text?.toString() == body })
        assertEquals(subject, d!!.findViewById<EditText>(R.id.title).text.toString())
        loaded()
        return d!!
    }

    /** Waits until the screen's progress dialog is gone: the detail answers one shared listener by the last request sent, so a user waits for it. */
    private fun loaded() = assertTrue(until { ShadowDialog.getLatestDialog()?.isShowing != true })

    /** Types [subject] in the open detail and taps Done; returns the list once it shows the saved subject. */
    private fun save(d: View, subject: String, list: () -> RecyclerView? = { frag<PortfolioActivitiesFragment>()?.view?.findViewById(R.id.activities_recyclerview) }): RecyclerView {
        loaded()
        d.findViewById<EditText>(R.id.title).setText(subject)
        tap(home.findViewById(R.id.activity_done))
        var r: RecyclerView? = null
        assertTrue(until { r = list(); frag<ActivityDetailFragment>() == null && frag<ClientActivityDetailFragment>() == null && r != null })
        row(r!!, subject)
        return r!!
    }

    /** A row opens its detail; an emptied subject is refused with a message and nothing is sent; a new subject is saved and listed (then put back). */
    @Test fun activityDetailSave() {
        val r = activities("Growth Mandate CHF")
        val d = detail(r, "Portfolio strategy meeting", "Agreed to raise the US equity weight by 3 points.")
        loaded()
        d.findViewById<EditText>(R.id.title).setText("")
        tap(home.findViewById(R.id.activity_done))
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(home.getString(R.string.msg_title_enter)))
        assertTrue(!requested("SaveActivity"))
        ShadowDialog.getLatestDialog().dismiss()
        val r2 = save(d, "Strategy meeting with minutes")
        assertTrue("08 Oct 2026 | Meeting" in Host.texts(row(r2, "Strategy meeting with minutes"))) // its date and contact medium, no AML date
        save(detail(r2, "Strategy meeting with minutes", "Agreed to raise the US equity weight by 3 points."), "Portfolio strategy meeting")
    }

    /** Growth Mandate EUR's activities → add → call report; returns the empty detail once shown. */
    private fun newCallReport(): View {
        activities("Growth Mandate EUR")
        tap(frag<PortfolioActivitiesFragment>()!!.requireView().findViewById(R.id.create_new_img))
        tap(row(popup().findViewById(R.id.recyclerview), home.getString(R.string.lbl_add_call_report), R.id.main_container))
        var d: View? = null
        assertTrue(until { d = frag<ActivityDetailFragment>()?.view; d != null })
        // A call report asks for the users on opening; the screen's next request waits for that answer, as a user waits for the screen
        // (the fragment reads each answer as its latest request's, so keywords asked for before it would list the users).
        val users = ActivityDetailFragment::class.java.getDeclaredField("userModelList").apply { isAccessible = true }
        assertTrue(until { users.get(frag<ActivityDetailFragment>()) != null })
        return d!!
    }

    /** A call report saved with a date picked in its calendar opens again showing that date, not the day it was made; then it is deleted. */
    @Test fun activityPickedDate() {
        val d = newCallReport()
        d.findViewById<SeekBar>(R.id.timeSeekBar).progress = 30
        d.findViewById<EditText>(R.id.description).setText("Scheduled by phone.")
        tap(d.findViewById(R.id.activity_date))
        val cal = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        cal.updateDate(2026, 10, 23)
        tap(cal.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        val v = detail(save(d, "Dated call"), "Dated call", "Scheduled by phone.")
        assertEquals("23.11.2026", v.findViewById<TextView>(R.id.tvActivityDate).text.toString())
        tap(v.findViewById(R.id.deleteImageView))
        assertTrue(until { frag<ActivityDetailFragment>() == null && frag<PortfolioActivitiesFragment>()?.view?.findViewById<RecyclerView>(R.id.activities_recyclerview)?.adapter?.itemCount == 1 })
    }

    /** Two keywords picked keep their ticks through a search and its clearing (no other row is ticked), the reopened picker shows them ticked, and a third pick keeps them. */
    @Test fun activityKeywordsKept() {
        val d = newCallReport()
        fun picker(): ActivityKeywordRecycler { tap(d.findViewById(R.id.keywordView)); return Host.next(home) as ActivityKeywordRecycler }
        fun ticked(l: RecyclerView) = (0 until l.childCount).map { l.getChildAt(it) }.filter { it.findViewById<View>(R.id.ivSelected).isShown }.map { Host.texts(it).first() }
        var p = picker()
        var l = p.findViewById<RecyclerView>(R.id.recyclerView)
        tap(row(l, "Review", R.id.rowLayout))
        tap(row(l, "Tax", R.id.rowLayout))
        p.findViewById<SearchView>(R.id.searchView).setQuery("a", false)
        assertTrue(until { l.adapter!!.itemCount == 3 && l.childCount == 3 })
        assertEquals(listOf("Tax"), ticked(l))
        p.findViewById<SearchView>(R.id.searchView).setQuery("", false)
        assertTrue(until { l.adapter!!.itemCount == 7 && l.childCount == 7 })
        assertEquals(listOf("Review", "Tax"), ticked(l))
        tap(p.findViewById(R.id.tvDone))
        shadowOf(home).receiveResult(p.intent, shadowOf(p).resultCode, shadowOf(p).resultIntent)
        p = picker()
        l = p.findViewById(R.id.recyclerView)
        assertTrue(until { l.childCount == 7 })
        assertEquals(listOf("Review", "Tax"), ticked(l))
        tap(row(l, "Equities", R.id.rowLayout))
        tap(p.findViewById(R.id.tvDone))
        shadowOf(home).receiveResult(p.intent, shadowOf(p).resultCode, shadowOf(p).resultIntent)
        assertEquals("#Review #Tax #Equities", d.findViewById<TextView>(R.id.tvKeyword).text.toString().trim())
    }

    /** The attachment icon of an activity lists its attachments. */
    @Test fun attachmentViewer() {
        val r = activities("Growth Mandate CHF")
        tap(row(r, "Portfolio strategy meeting", R.id.attachment))
        var v: RecyclerView? = null
        assertTrue(until { v = frag<PortfolioActivitiesAttachmentViewFragment>()?.view?.findViewById(R.id.activities_recyclerview); (v?.adapter?.itemCount ?: 0) > 0 })
        row(v!!, "strategy_minutes.pdf")
        assertEquals(1, v!!.adapter!!.itemCount)
    }

    /** A new AML check (payment justification) saved with direction, currency, amount, tolerance and valid-until date reopens with them; then it is deleted. */
    @Test fun amlCheckSavedAndReopened() {
        activities("Growth Mandate EUR")
        tap(frag<PortfolioActivitiesFragment>()!!.requireView().findViewById(R.id.create_new_img))
        tap(row(popup().findViewById(R.id.recyclerview), home.getString(R.string.lbl_add_payment_justification), R.id.main_container))
        var d: View? = null
        assertTrue(until { d = frag<ActivityDetailFragment>()?.view; d != null })
        fun pick(id: Int, name: String) {
            tap(d!!.findViewById(id))
            val p = Host.next(home)!!
            tap(row(p.findViewById(R.id.recyclerView), name))
            shadowOf(home).receiveResult(p.intent, shadowOf(p).resultCode, shadowOf(p).resultIntent)
        }
        pick(R.id.tvDirection, "Deposit")
        pick(R.id.tvCurrency, "USD")
        d!!.findViewById<EditText>(R.id.etAmount).setText("250000")
        d!!.findViewById<EditText>(R.id.etTolerance).setText("2")
        tap(d!!.findViewById(R.id.valid_date_upto))
        val cal = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        cal.updateDate(2027, 2, 31)
        tap(cal.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        d!!.findViewById<EditText>(R.id.description).setText("Bonus paid by the employer.")
        val v = detail(save(d!!, "Incoming bonus"), "Incoming bonus", "Bonus paid by the employer.")
        assertEquals(listOf("Deposit", "USD", "250000.0", "2.0", "31.03.2027"),
            listOf(R.id.tvDirection, R.id.tvCurrency, R.id.etAmount, R.id.etTolerance, R.id.tvValidDateUpto).map { v.findViewById<TextView>(it).text.toString() })
        tap(v.findViewById(R.id.deleteImageView))
        assertTrue(until { frag<ActivityDetailFragment>() == null && frag<PortfolioActivitiesFragment>()?.view?.findViewById<RecyclerView>(R.id.activities_recyclerview)?.adapter?.itemCount == 1 })
    }

    /** The add popup's call report opens an empty detail; the saved activity is listed, opens with its text, and delete removes it. */
    @Test fun activityCreateAndDelete() {
        val d = newCallReport()
        assertEquals("", d.findViewById<EditText>(R.id.title).text.toString())
        d.findViewById<SeekBar>(R.id.timeSeekBar).progress = 45
        d.findViewById<EditText>(R.id.description).setText("Discussed the coupon calendar.")
        val r = save(d, "Coupon call")
        tap(detail(r, "Coupon call", "Discussed the coupon calendar.").findViewById(R.id.deleteImageView))
        var l: RecyclerView? = null
        assertTrue(until { l = frag<PortfolioActivitiesFragment>()?.view?.findViewById(R.id.activities_recyclerview); frag<ActivityDetailFragment>() == null && l?.adapter?.itemCount == 1 })
        row(l!!, "Mandate review")
    }

    /** A call report saved without moving the duration slider (its fields start at 0) is listed; then it is deleted. */
    @Test fun activityUntimedCallReport() {
        val d = newCallReport()
        d.findViewById<EditText>(R.id.description).setText("Short check-in.")
        tap(detail(save(d, "Untimed call"), "Untimed call", "Short check-in.").findViewById(R.id.deleteImageView))
        assertTrue(until { frag<ActivityDetailFragment>() == null && frag<PortfolioActivitiesFragment>()?.view?.findViewById<RecyclerView>(R.id.activities_recyclerview)?.adapter?.itemCount == 1 })
    }

    /** The detail's attachments screen lists none for 103's meeting; a gallery image picked there travels with the save and is then listed. */
    @Test fun attachGalleryImage() {
        val d = detail(activities("Growth Mandate EUR"), "Mandate review", "Client asks for a lower equity quota.")
        tap(d.findViewById(R.id.add_attachment))
        val a = Host.next(home) as PortfolioActivitiesAttachmentActivity
        assertTrue(until { requested("/Activities/5/Attachments") })
        shadowOf(a.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.documentsui"; name = "com.android.documentsui.DocumentsActivity" } })
        tap(a.findViewById(R.id.ivAddAttachments)) // without camera and storage permission the tap asks for them and opens no picker
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), generateSequence { shadowOf(a).nextStartedActivityForResult?.intent?.action }.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES)
        tap(a.findViewById(R.id.ivAddAttachments))
        val pick = shadowOf(a).nextStartedActivityForResult
        val png = java.io.File(a.cacheDir, "photo.png")
        png.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(until { list.adapter?.itemCount == 1 })
        val name = Host.texts(row(list, ".png")).first { it.endsWith(".png") }
        tap(a.findViewById(R.id.tvDone))
        shadowOf(home).receiveResult(a.intent, shadowOf(a).resultCode, shadowOf(a).resultIntent)
        save(d, "Mandate review")
        var att: View? = null
        assertTrue(until {
            val r = frag<PortfolioActivitiesFragment>()?.view?.findViewById<RecyclerView>(R.id.activities_recyclerview)
            att = r?.let { (0 until it.childCount).map { i -> it.getChildAt(i) }.firstOrNull { c -> "Mandate review" in Host.texts(c) } }?.findViewById(R.id.attachment)
            att?.visibility == View.VISIBLE
        })
        tap(att!!)
        var v: RecyclerView? = null
        assertTrue(until { v = frag<PortfolioActivitiesAttachmentViewFragment>()?.view?.findViewById(R.id.activities_recyclerview); (v?.adapter?.itemCount ?: 0) > 0 })
        row(v!!, name)
    }

    /** A camera and the documents picker are present, and the camera and storage permissions granted. */
    private fun pickers(a: Activity) {
        for ((intent, app) in listOf(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE) to "com.android.camera.Camera", Intent(Intent.ACTION_GET_CONTENT).setType("image/*") to "com.android.documentsui.DocumentsActivity"))
            shadowOf(a.packageManager).addResolveInfoForIntent(intent, android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = app.substringBeforeLast('.'); name = app } })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** The AML check's two attachments taken over with Done; on reopening, one deleted and a picked image added: Done keeps both changes. */
    @Test fun attachmentSwappedKept() {
        val d = detail(activities("Growth Mandate CHF"), "Incoming transfer from property sale", "Sale of the holiday flat in Ascona; notary deed received.")
        fun open(): Activity { tap(d.findViewById(R.id.add_attachment)); return Host.next(home)!! }
        fun done(a: Activity) { tap(a.findViewById(R.id.tvDone)); shadowOf(home).receiveResult(a.intent, shadowOf(a).resultCode, shadowOf(a).resultIntent) }
        var a = open()
        row(a.findViewById(R.id.recyclerView), "notary_deed.pdf")
        done(a)
        a = open()
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        Host.swipe(row(list, "notary_deed.pdf"))
        tap(row(list, "notary_deed.pdf", R.id.delete))
        assertTrue(until { list.adapter!!.itemCount == 1 })
        pickers(a)
        tap(a.findViewById(R.id.ivAddAttachments))
        val png = java.io.File(a.cacheDir, "photo.png")
        png.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        done(a)
        val names = open().findViewById<RecyclerView>(R.id.recyclerView).let { r -> row(r, ".png"); Host.texts(r) }
        assertTrue(names.toString(), "notary_deed.pdf" !in names)
    }

    /** With a camera and the documents picker present, the camera is told where to write its photo; the photo it writes
     *  there (returning an empty result, as some cameras do) is attached. */
    @Test fun attachCameraPhoto() {
        val d = detail(activities("Growth Mandate EUR"), "Mandate review", "Client asks for a lower equity quota.")
        tap(d.findViewById(R.id.add_attachment))
        val a = Host.next(home) as PortfolioActivitiesAttachmentActivity
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(until { ShadowLog.getLogs().any { it.tag.startsWith("API res-->") && it.tag.endsWith("/Activities/5/Attachments") } })
        val n = list.adapter!!.itemCount // attachGalleryImage may have stored one with the meeting
        pickers(a)
        tap(a.findViewById(R.id.ivAddAttachments))
        val chooser = shadowOf(a).nextStartedActivityForResult.intent
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }.single { it.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE }
        val out = camera.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)
        assertTrue("the camera is given a file for its photo", out != null)
        a.contentResolver.openOutputStream(out!!)!!.use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, Intent())
        assertTrue(until { list.adapter?.itemCount == n + 1 })
    }

    /** The attachments screen left with back before its list has come: the list's late reply leaves the detail working. */
    @Test fun attachmentsLeftWhileLoading() {
        val d = detail(activities("Growth Mandate CHF"), "Portfolio strategy meeting", "Agreed to raise the US equity weight by 3 points.")
        tap(d.findViewById(R.id.add_attachment))
        // Started without being drawn (drawing lets the stand-in's prompt reply in), so back comes while the list is still asked for.
        val c = org.robolectric.Robolectric.buildActivity(PortfolioActivitiesAttachmentActivity::class.java, shadowOf(home).nextStartedActivity).create().start().resume()
        c.get().onBackPressed()
        c.pause().stop().destroy()
        assertTrue(until { ShadowLog.getLogs().any { it.tag.startsWith("API res-->") && it.tag.endsWith("/Activities/2/Attachments") } })
        assertEquals("Portfolio strategy meeting", d.findViewById<EditText>(R.id.title).text.toString())
    }

    /** The AML check's attachment stored with no name (its row shows none) opens as the PDF its file name says. */
    @Test fun unnamedAttachmentOpens() {
        val d = detail(activities("Growth Mandate CHF"), "Incoming transfer from property sale", "Sale of the holiday flat in Ascona; notary deed received.")
        tap(d.findViewById(R.id.add_attachment))
        val list = Host.next(home)!!.findViewById<RecyclerView>(R.id.recyclerView)
        row(list, "notary_deed.pdf")
        val unnamed = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }.single { it.findViewById<TextView>(R.id.lable_textview).text.isEmpty() }
        tap(unnamed.findViewById(R.id.foreground_view))
        val downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS)
        assertTrue(until { downloads.listFiles()?.any { it.name.endsWith(".pdf") && "Activity: Incoming transfer from property sale" in it.readText(Charsets.ISO_8859_1) } == true })
    }

    /** Signs in, taps the client [name] and selects its activities tab; returns the list once it shows rows. */
    private fun clientActivities(name: String): RecyclerView {
        home = Host.signIn() as FragmentActivity
        until { Host.texts(home.window.decorView).any { "Meier" in it } }
        val clients = home.findViewById<RecyclerView>(R.id.portfoio_recyclerview)!!
        tap(Host.clickable(row(clients, name))!!)
        var c: Fragment? = null
        assertTrue(until { c = frag<com.bralatia.advisor.ui.fragment_client.ClientTabFragment>(); c != null })
        c!!.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 3
        var r: RecyclerView? = null
        assertTrue(until { r = frag<ClientActivitiesFragment>()?.view?.findViewById(R.id.activities_recyclerview); (r?.adapter?.itemCount ?: 0) > 0 })
        return r!!
    }

    /** [name]'s activities tab → add → call report; returns the client's list and the empty detail once shown. */
    private fun newClientCallReport(name: String): Pair<RecyclerView, View> {
        val r = clientActivities(name)
        tap(frag<ClientActivitiesFragment>()!!.requireView().findViewById(R.id.create_new_img))
        tap(row(popup().findViewById(R.id.recyclerview), home.getString(R.string.lbl_add_call_report), R.id.main_container))
        var d: View? = null
        assertTrue(until { d = frag<ClientActivityDetailFragment>()?.view; d != null })
        return r to d!!
    }

    /** A client's activity row opens the same detail with its subject and body. */
    @Test fun clientActivityDetail() {
        detail(clientActivities("Thomas Meier"), "Quarterly review call", "Went through Q3 performance; no change to the strategy.")
    }

    /** The client's add popup's call report opens an empty client detail; a recording made in AudioRecordingActivity (the test
     *  writes the microphone's file) comes back as an attachment; the saved activity is listed with the client's, stored with it (its attachment,
     *  tapped on the attachments screen, reads back the recorded bytes), then deleted. */
    @Test fun clientActivityWithAudioNote() {
        val (r, d) = newClientCallReport("Julien Moreau")
        assertEquals("", d.findViewById<EditText>(R.id.title).text.toString())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(d.findViewById(R.id.recorderImageView))
        val a = Host.next(home) as AudioRecordingActivity
        tap(a.findViewById(R.id.record))
        tap(a.findViewById(R.id.stop))
        val name = AudioRecordingActivity::class.java.getDeclaredField("fileName").apply { isAccessible = true }.get(a) as String
        java.io.File(a.filesDir, "AUDIO/$name.m4a").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64) { it.toByte() })
        tap(a.findViewById(R.id.cancel))
        shadowOf(home).receiveResult(a.intent, shadowOf(a).resultCode, shadowOf(a).resultIntent)
        assertTrue(until { d.findViewById<TextView>(R.id.attachment_textview).text.toString() == "1" })
        d.findViewById<SeekBar>(R.id.timeSeekBar).progress = 30
        d.findViewById<EditText>(R.id.description).setText("Agreed on a first mandate proposal.")
        save(d, "Follow-up call") { frag<ClientActivitiesFragment>()?.view?.findViewById(R.id.activities_recyclerview) }
        assertEquals(2, r.adapter!!.itemCount)
        val v = detail(r, "Follow-up call", "Agreed on a first mandate proposal.")
        assertEquals("1", v.findViewById<TextView>(R.id.attachment_textview).text.toString())
        tap(v.findViewById(R.id.add_attachment))
        val at = Host.next(home) as PortfolioActivitiesAttachmentActivity
        tap(row(at.findViewById(R.id.recyclerView), "$name.m4a", R.id.foreground_view))
        val got = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).listFiles()!!.filter { it.name.endsWith(".m4a") }
        assertEquals(listOf(ByteArray(64) { it.toByte() }.toList()), got.map { it.readBytes().toList() })
        tap(v.findViewById(R.id.deleteImageView))
        assertTrue(until { frag<ActivityDetailFragment>() == null && r.adapter?.itemCount == 1 })
        row(r, "First meeting")
    }

    /** The client's new call report saved with its hours field emptied by hand counts no hours; then it is deleted. */
    @Test fun clientCallReportEmptiedHours() {
        val (r, d) = newClientCallReport("Julien Moreau")
        d.findViewById<SeekBar>(R.id.timeSeekBar).progress = 30
        d.findViewById<EditText>(R.id.etHours).setText("")
        d.findViewById<EditText>(R.id.description).setText("Short call.")
        save(d, "Short call") { frag<ClientActivitiesFragment>()?.view?.findViewById(R.id.activities_recyclerview) }
        val v = detail(r, "Short call", "Short call.")
        assertEquals("0" to "30", v.findViewById<EditText>(R.id.etHours).text.toString() to v.findViewById<EditText>(R.id.etMinute).text.toString())
        tap(v.findViewById(R.id.deleteImageView))
        assertTrue(until { frag<ActivityDetailFragment>() == null && r.adapter?.itemCount == 1 })
    }

    /** A new call report switched to a gift in its type picker is saved with the gift type and cost entered; then it is deleted. */
    @Test fun clientCallReportMadeGift() {
        val (r, d) = newClientCallReport("Julien Moreau")
        fun pick(id: Int, name: String) {
            loaded()
            tap(d.findViewById(id))
            val p = Host.next(home)!!
            tap(row(p.findViewById(R.id.recyclerView), name))
            shadowOf(home).receiveResult(p.intent, shadowOf(p).resultCode, shadowOf(p).resultIntent)
        }
        pick(R.id.tv_select_activity_type, "Gift")
        pick(R.id.tv_select_gift_type, "Wine")
        d.findViewById<EditText>(R.id.etGiftCost).setText("80")
        d.findViewById<EditText>(R.id.description).setText("Bottle for the new mandate.")
        save(d, "Wine gift") { frag<ClientActivitiesFragment>()?.view?.findViewById(R.id.activities_recyclerview) }
        val v = detail(r, "Wine gift", "Bottle for the new mandate.")
        assertEquals("Wine" to "80.0", v.findViewById<TextView>(R.id.tvGiftType).text.toString() to v.findViewById<EditText>(R.id.etGiftCost).text.toString())
        tap(v.findViewById(R.id.deleteImageView))
        assertTrue(until { frag<ActivityDetailFragment>() == null && r.adapter?.itemCount == 1 })
    }

    /** The AML check's task (already sent) is unlinked, then picked again in PendingTaskActivity, which links it and sends it for approval. */
    @Test fun amlTaskUnlinkAndLink() {
        val d = detail(activities("Growth Mandate CHF"), "Incoming transfer from property sale", "Sale of the holiday flat in Ascona; notary deed received.")
        val link = d.findViewById<TextView>(R.id.tvLinkUnlinkTask)
        assertEquals("Unlink Task", link.text.toString())
        assertEquals(View.GONE, d.findViewById<View>(R.id.tvSendForApproval).visibility)
        tap(d.findViewById(R.id.linkTaskView))
        assertTrue(until { link.text.toString() == "Link Task" })
        loaded()
        tap(d.findViewById(R.id.linkTaskView))
        val p = Host.next(home) as PendingTaskActivity
        val tasks = p.findViewById<RecyclerView>(R.id.recyclerView)
        tap(row(tasks, "Review incoming transfer CHF 850,000"))
        assertEquals(4, tasks.adapter!!.itemCount)
        shadowOf(home).receiveResult(p.intent, shadowOf(p).resultCode, shadowOf(p).resultIntent)
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "Successfully send for approval" })
        assertEquals("Unlink Task", link.text.toString())
        assertTrue(requested("/Activities/LinkAMLTaskWithActivity?activityId=3&taskId=501"))
    }

    /** A call report whose hours field the user has emptied is saved with its minutes and reopens with them; then it is deleted. */
    @Test fun activityEmptiedHoursSaved() {
        val d = newCallReport()
        d.findViewById<SeekBar>(R.id.timeSeekBar).progress = 30
        d.findViewById<EditText>(R.id.etHours).setText("")
        d.findViewById<EditText>(R.id.description).setText("Hours left empty.")
        val v = detail(save(d, "Minutes only"), "Minutes only", "Hours left empty.")
        assertEquals("30", v.findViewById<EditText>(R.id.etMinute).text.toString())
        tap(v.findViewById(R.id.deleteImageView))
        assertTrue(until { frag<ActivityDetailFragment>() == null && frag<PortfolioActivitiesFragment>()?.view?.findViewById<RecyclerView>(R.id.activities_recyclerview)?.adapter?.itemCount == 1 })
    }

    /** A search of two words in the legal documents lists the documents holding both, here the account agreement only. */
    @Test fun legalDocumentsSearchTwoWords() {
        val r = documents<PortfolioDocumentFragments>(4)
        row(r, "Asset management agreement")
        val a = r.adapter as com.bralatia.advisor.adapters.PortFolioDocumentAdapter
        val shown = a.datalist
        frag<PortfolioDocumentFragments>()!!.requireView().findViewById<SearchView>(R.id.document_searchview).setQuery("management agreement", true)
        assertTrue(until { a.datalist !== shown })
        assertEquals(listOf("Asset management agreement"), a.datalist!!.map { it.documentTitle })
    }
}
