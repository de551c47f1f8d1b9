/*
 * Drives the signed-in advisor app under Robolectric through its settings paths: the drawer's
 * settings hub, the valuation currency, language and date popups on a portfolio or client settings
 * screen, language and password changes, the profile picture upload, and push message handling.
 * Most tests start from signIn, which waits for the clients list. They then step through screens
 * with Host's click, tap and wait helpers. Each test checks the views, the requests logged under
 * the "API url-->" tag, or saved preferences. Tests that change a user's language or password on
 * the server put it back in a finally block through restore, so each test can rely on the data
 * set's original credentials and languages.
 */
package com.bralatia.advisor

import android.app.Activity
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.notification.MyFirebaseMessagingService
import com.bralatia.advisor.notification.MyWorker
import com.bralatia.advisor.ui.activties.ChangeLanguageActivity
import com.bralatia.advisor.ui.activties.ChangePasswordActivity
import com.bralatia.advisor.ui.activties.ChangeProfilePictureActivity
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragment_client.ClientActivitiesFragment
import com.bralatia.advisor.ui.fragment_client.ClientTabFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment
import com.bralatia.advisor.ui.fragments.ActivityDetailFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.net.URL
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After fun quiet() = Host.quiet()



    /**
     * True once any log line tagged "API url-->" contains every given fragment, in any order; with
     * no fragments any such line is enough. The log keeps earlier requests until ShadowLog.clear,
     * so callers clear it when only later requests should match.
     */
    private fun requested(vararg part: String) = ShadowLog.getLogs().any { l -> l.tag == "API url-->" && part.all { it in l.msg } }

    /** Drawer footer → settings hub; tapping [row] starts the screen the app asks for. */
    private fun open(home: Activity, row: Int): Activity {
        // Host.drawer with the footer id leads to the settings hub, whose rows appear only after
        // that.
        Host.drawer(home, R.id.setting_layout)
        // The row must be shown before the click; the assertion fails the test if it never
        // appears.
        assertTrue(Host.until { home.findViewById<ViewGroup>(row)?.isShown == true })
        Host.click(home, row)
        // The !! fails the test at once if the click started no screen.
        return Host.next(home)!!
    }

    /** Stores the display width as the splash does (popups use it), signs in and waits for the clients list and its next page. */
    private fun signIn(user: String = "akeller", password: String = "Keller#2024"): Activity {
        // Stored before signing in so the width is already saved when any popup reads it.
        com.bralatia.advisor.utils.AdvisorPrefManager.setDisplayWidth(RuntimeEnvironment.getApplication(), "411.0")
        val home = Host.signIn(user, password)
        // Counts the adapter items of every RecyclerView under v by recursing through ViewGroups;
        // a list's own children are not visited, and any other view counts 0. Example: a frame
        // holding a list of 3 clients and a group with a list of 2 gives 5.
        fun rows(v: android.view.View?): Int = if (v is RecyclerView) v.adapter?.itemCount ?: 0 else (v as? ViewGroup)?.let { g -> (0 until g.childCount).sumOf { rows(g.getChildAt(it)) } } ?: 0
        // The result is not asserted, so a list that stays empty does not fail here.
        Host.until { rows(home.findViewById(R.id.content_framelayout)) > 0 }
        // A fixed 1.5 second wait, polled through Host.until, lets the list's next page request
        // answer before the test acts.
        val end = System.currentTimeMillis() + 1500
        Host.until { System.currentTimeMillis() > end }
        return home
    }

    /**
     * Every screen the app starts carries the signed-in user under "KEY_USER_DETAILS"; its token
     * authorises restore.
     */
    private fun user(a: Activity) = a.intent.getParcelableExtra<LoginModel.Data>("KEY_USER_DETAILS")!!

    /** Puts a user setting back through the stand-in, so later tests find the data set as shipped. */
    private fun restore(path: String, token: String?, body: String? = null) = (URL(Constants.BASE_URL + path).openConnection() as java.net.HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer $token")
        if (body != null) { doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { it.write(body.toByteArray()) } }
        // Reading responseCode sends the request; any answer other than 200 fails the test, even
        // inside a finally block.
        assertEquals(200, responseCode)
    }

    /** The footer's settings row shows the hub, whose three rows open their screens with the user. */
    @Test fun settingsHubOpensItsScreens() {
        val home = signIn()
        Host.drawer(home, R.id.setting_layout)
        // The four labels are searched across the whole window, not within one view.
        assertTrue(Host.until { Host.texts(home.window.decorView).containsAll(listOf("Settings", "Change language", "Change password", "Change profile picture")) })
        for ((row, cls) in listOf(R.id.change_languge_ll to ChangeLanguageActivity::class.java, R.id.change_password_ll to ChangePasswordActivity::class.java,
                R.id.profilepic_ll to ChangeProfilePictureActivity::class.java)) {
            // Each click queues one started intent, and nextStartedActivity removes it, so each
            // loop pass sees only its own row's intent.
            Host.click(home, row)
            val i = shadowOf(home).nextStartedActivity
            assertEquals(cls.name, i.component!!.className)
            // The user name checks that the signed-in user travels with each intent.
            assertEquals("akeller", i.getParcelableExtra<LoginModel.Data>("KEY_USER_DETAILS")!!.userName)
        }
    }

    /** GBP picked in the valuation currency popup shows in the field; after Done the next request asks for GBP's id (4). */
    @Test fun valuationCurrencyPickReachesNextRequest() {
        val home = signIn()
        // The lambda picks the drawer item to tap: the Portfolios entry in the navigation view.
        Host.drawer(home) { Host.find(it.findViewById(R.id.nav_view), "Portfolios") }
        // A lambda rather than a value, so each call queries again; the list fragment may not
        // exist or be laid out yet.
        val list = { Host.fragments(home).filterIsInstance<PortfolioListDataFragment>().firstOrNull()?.view?.let { Host.find(it, "Growth Mandate CHF") } }
        assertTrue(Host.settle { list() != null })
        Host.tap(list()!!)
        // Opening the portfolio first requests its asset allocations with currency id 1, the
        // baseline before the change.
        assertTrue(Host.settle { requested("/Portfolios/101/AssetAllocations", "valuationCurrencyId=1") })
        Host.click(home, R.id.setting_icon)
        val s = Host.next(home)!!
        Host.click(s, R.id.valuation_currency_code)
        // The currency list shows in a PopupWindow, which Robolectric records on the application's
        // shadow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Typing "Pound" filters the list; GBP is then waited for, since the filter may update the
        // list after the query.
        popup.findViewById<SearchView>(R.id.currency_searchview).setQuery("Pound", false)
        assertTrue(Host.settle { Host.find(popup, "GBP") != null })
        Host.tap(Host.find(popup, "GBP")!!)
        assertEquals("GBP", s.findViewById<TextView>(R.id.valuation_currency_code).text.toString())
        Host.click(s, R.id.donebtn)
        // Clearing the log after Done drops the earlier id 1 request, so the check below sees only
        // later requests.
        ShadowLog.clear()
        // Tab 2 of the portfolio tabs loads positions, whose request must carry the new currency
        // id 4.
        Host.tap(Host.fragments(home).filterIsInstance<PortfolioTabFragment>().single().mTabLayout.getTabAt(2)!!.view)
        assertTrue(Host.settle { requested("/Portfolios/101/Positions", "valuationCurrencyId=4") })
    }

    /** The settings' language popup drops below its row with its right edge at the row's, as below API 19. */
    @Test fun languagePopupRightAlignedWithRow() {
        val home = signIn()
        Host.drawer(home) { Host.find(it.findViewById(R.id.nav_view), "Portfolios") }
        assertTrue(Host.settle { Host.find(home.findViewById(R.id.content_framelayout), "Growth Mandate CHF") != null })
        Host.tap(Host.find(home.findViewById(R.id.content_framelayout), "Growth Mandate CHF")!!)
        // The gear is clicked only once the portfolio screen shows it.
        assertTrue(Host.settle { home.findViewById<android.view.View>(R.id.setting_icon).isShown })
        Host.click(home, R.id.setting_icon)
        val s = Host.next(home)!!
        Host.click(s, R.id.language)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val row = s.findViewById<android.view.View>(R.id.language_view)
        // getLocationInWindow fills at[0] with the row's left x in the window.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        // Popup x plus width must equal the row's right edge. Example: a row at x 40, 300 wide,
        // needs a 200-wide popup at x 140; both sides give 340.
        assertEquals(at[0] + row.width, (pop.contentView.rootView.layoutParams as android.view.WindowManager.LayoutParams).x + pop.width)
    }

    /** From a client: with no workspace opened yet, the gear shown after a client's activity shows no valuation date;
     *  tapping it opens the picker at 1 January of this year. */
    @Test fun emptyValuationDateOpensPickerAtNewYear() {
        GlobalClass.valuationDate = "" // a new process has none (Robolectric keeps the class between tests)
        val home = signIn()
        // Looks only at attached children, not adapter items, so a row must be on screen to be
        // found; otherwise it returns null.
        fun row(rv: RecyclerView, text: String) = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { text in Host.texts(it) }
        assertTrue(Host.settle { row(home.findViewById(R.id.portfoio_recyclerview), "Julien Moreau") != null })
        // Host.clickable picks the part of the row that takes taps.
        Host.tap(Host.clickable(row(home.findViewById(R.id.portfoio_recyclerview), "Julien Moreau")!!)!!)
        assertTrue(Host.settle { Host.fragments(home).any { it is ClientTabFragment && it.view != null } })
        // Tab 3 of the client tabs holds the client's activities.
        Host.tap(Host.tabs(Host.fragments(home).first { it is ClientTabFragment }.requireView())!!.getTabAt(3)!!.view)
        var acts: RecyclerView? = null
        // acts is looked up again on each poll because the activities fragment can be replaced
        // while loading; lastOrNull takes the newest one.
        assertTrue(Host.settle { acts = Host.fragments(home).lastOrNull { it is ClientActivitiesFragment }?.view?.findViewById(R.id.activities_recyclerview); acts?.let { row(it, "First meeting") } != null })
        Host.tap(row(acts!!, "First meeting")!!.findViewById(R.id.recycler_item_view))
        // Waits for the detail text and for no dialog to be showing, so the back press acts on the
        // screen.
        assertTrue(Host.settle { Host.fragments(home).firstOrNull { it is ActivityDetailFragment }?.view?.findViewById<TextView>(R.id.description)?.text?.toString() == "Introduced by Thomas Meier." && ShadowDialog.getLatestDialog()?.isShowing != true })
        // Back from the detail returns to the client screen, where the gear is shown.
        home.onBackPressed()
        assertTrue(Host.settle { home.findViewById<View>(R.id.setting_icon).isShown })
        Host.click(home, R.id.setting_icon)
        val s = Host.next(home)!!
        assertEquals("", s.findViewById<TextView>(R.id.valuation_date_value).text.toString())
        Host.click(s, R.id.valuation_date_value)
        // Clicking the empty date opens a DatePickerDialog, which is the latest dialog.
        val cal = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so the expected day 1, month 0 and current year mean 1
        // January.
        assertEquals(listOf(1, 0, Calendar.getInstance().get(Calendar.YEAR)), cal.datePicker.run { listOf(dayOfMonth, month, year) })
    }

    /** The languages the UI is translated into are listed; the choice is saved, applied and kept by the server for the next sign-in.
     *  Another language tapped, then the one the screen opened with, saves the latter. */
    @Test fun changeLanguageSavedAppliedAndSent() {
        // Applying a language changes the default locale for the whole JVM, so it is saved here
        // and put back in finally.
        val was = Locale.getDefault()
        var last = signIn("cduval", "Duval#2024")
        val a = open(last, R.id.change_languge_ll)
        val rv = a.findViewById<RecyclerView>(R.id.change_language_rv)
        try {
            // After the count check, the list is given time to lay out all four rows, so view
            // holders exist for positions 1 and 2.
            assertTrue(Host.until { rv.adapter?.itemCount == 4 })
            Host.settle { rv.childCount == 4 }
            // Texts of one character or less are dropped so that only the language names are
            // compared.
            assertEquals(listOf("English", "Deutsch", "Français", "Italiano"), Host.texts(rv).filter { it.length > 1 })
            // Taps Deutsch, then Français; only the last choice before Done may be saved.
            for (row in listOf(1, 2)) Host.tap(rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<ViewGroup>(R.id.language_rl))
            Host.click(a, R.id.done)
            assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(a).getString("language", null))
            // Lets the first ChangeLanguage request answer before choosing again.
            settle()
            // Choosing Deutsch on the same screen after Français was saved must overwrite it with
            // de and switch the default locale too.
            Host.tap(rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ViewGroup>(R.id.language_rl))
            Host.click(a, R.id.done)
            assertEquals("de", PreferenceManager.getDefaultSharedPreferences(a).getString("language", null))
            assertEquals("de", Locale.getDefault().language)
            // The saved language is removed before signing in again, so de can only come back from
            // the sign-in answer.
            PreferenceManager.getDefaultSharedPreferences(a).edit().remove("language").commit()
            last = signIn("cduval", "Duval#2024")
            assertEquals("de", PreferenceManager.getDefaultSharedPreferences(a).getString("language", null))
        } finally {
            Locale.setDefault(was)
            // Resets the user's language on the server, using the token of whichever screen signed
            // in last.
            restore("/api/Auth/ChangeLanguage?languageId=120", user(last).token)
        }
    }

    /** Lets the screen's pending requests answer (their replies show nothing) before the next tap. */
    private fun settle() {
        // A time-based wait, since the replies change nothing on screen that could be awaited.
        val end = System.currentTimeMillis() + 1500
        Host.until { System.currentTimeMillis() > end }
    }

    /** Settings → Change language → the row at [row] (0 English, 1 Deutsch) → Done, whose ChangeLanguage request then answers. */
    private fun chooseLanguage(home: Activity, row: Int) {
        // Opens the language screen from the hub, waits for all four rows, taps one and confirms;
        // checking what was saved is left to the callers.
        val a = open(home, R.id.change_languge_ll)
        val rv = a.findViewById<RecyclerView>(R.id.change_language_rv)
        assertTrue(Host.until { rv.adapter?.itemCount == 4 })
        Host.settle { rv.childCount == 4 }
        Host.tap(rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<ViewGroup>(R.id.language_rl))
        Host.click(a, R.id.done)
        settle()
    }

    /** After Deutsch is chosen, the login screen and, after signing in again, the home screen are German. */
    @Test fun chosenLanguageShowsAfterSignInAgain() {
        val was = Locale.getDefault()
        var home = signIn()
        try {
            // Row 1 is Deutsch.
            chooseLanguage(home, 1)
            // Logging out from the drawer leads to the login screen, which must already be in
            // German.
            Host.drawer(home, R.id.logout_layout)
            val login = Host.next(home)!!
            assertTrue(Host.until { "Passwort vergessen?" in Host.texts(login.window.decorView) })
            Host.type(login, R.id.username_edittext, "akeller")
            Host.type(login, R.id.password_edittext, "Keller#2024")
            Host.click(login, R.id.btn_login)
            home = Host.next(login)!!
            // Waits both for the German drawer label and for the clients list.
            assertTrue(Host.until { home.findViewById<TextView>(R.id.logout).text == "Abmelden" && "Julien Moreau" in Host.texts(home.window.decorView) })
            settle()
            // Switching back to English before restore leaves the saved preference in English for
            // later tests as well.
            chooseLanguage(home, 0)
            assertEquals("en", PreferenceManager.getDefaultSharedPreferences(home).getString("language", null))
        } finally {
            Locale.setDefault(was)
            restore("/api/Auth/ChangeLanguage?languageId=105", user(home).token)
        }
    }

    /**
     * Fills the three fields and taps Save; confirm defaults to the new password, so only the
     * mismatch case passes a third value.
     */
    private fun changePassword(a: Activity, old: String, new: String, confirm: String = new) {
        Host.type(a, R.id.current_pwd_edittext, old)
        Host.type(a, R.id.new_pwd_edittext, new)
        Host.type(a, R.id.confirm_pwd_edittext, confirm)
        Host.click(a, R.id.savebtn)
    }

    /**
     * Waits for a popup to show, then reads its error_msg text. The wait's result is ignored, so a
     * missing popup gives null and fails the caller's equality check.
     */
    private fun popup(): String? = Host.until { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        .let { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.findViewById<TextView>(R.id.error_msg)?.text?.toString() }

    /** The stand-in checks the old password and keeps the new one, which the next sign-in needs. */
    @Test fun changePasswordNeededAtNextSignIn() {
        var last = signIn("cduval", "Duval#2024")
        val a = open(last, R.id.change_password_ll)
        try {
            changePassword(a, "Duval#2024", "Duval#2025")
            // The server's success message is compared as sent, in French.
            assertEquals("Mot de passe modifié.", popup())
            // Signing in with the new password shows the server kept it; if this fails, the
            // finally block still restores with the earlier user's token.
            last = signIn("cduval", "Duval#2025")
            assertTrue(last is HomeActivity)
        } finally {
            // Changes the password back from the new one to the original.
            restore("/api/Auth/ChangePassword", user(last).token, """{"LoginId":"cduval","OldPassword":"Duval#2025","NewPassword":"Duval#2024"}""")
        }
    }

    /** Errors: a confirmation that differs is caught on the screen and nothing is sent; a wrong old password gets the server's refusal. */
    @Test fun changePasswordMismatchAndWrongOld() {
        val a = open(signIn(), R.id.change_password_ll)
        changePassword(a, "Keller#2024", "Keller#2025", "Keller#2026")
        // The mismatch shows as an error on the confirm field itself.
        assertEquals("Confirm password and new password do not match", a.findViewById<TextView>(R.id.confirm_pwd_edittext).error)
        changePassword(a, "wrong", "Keller#2025")
        // With matching fields but a wrong old password, the popup shows the server's "Error"
        // text.
        assertEquals("Error", popup())
        // Signing in again with the original password shows that neither attempt changed it.
        assertTrue(signIn() is HomeActivity)
    }

    /** A gallery picture is uploaded; the home screen reopens with the new picture, whose image request returns its bytes. */
    @Test fun changeProfilePictureReachesHome() {
        val a = open(signIn(), R.id.profilepic_ll)
        // Builds an 8×8 single-colour PNG in memory as the gallery file; its bytes are compared
        // with the download at the end.
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A41")
        // Registering the URI makes the content resolver return the PNG bytes when the screen
        // opens it.
        shadowOf(a.contentResolver).registerInputStreamSupplier(uri) { java.io.ByteArrayInputStream(png) }
        (a.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1).let { assertEquals("Edit", (it as Button).text); Host.tap(it) }
        // Tapping Edit must start a picker for a result with ACTION_GET_CONTENT; the test answers
        // it itself with RESULT_OK and the URI.
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        // After the upload the screen starts the home screen, whose user carries the stored file
        // name.
        val home = Host.next(a) as HomeActivity
        val picture = user(home).picture!!
        // Only the "7_" prefix and the .png extension are checked; the rest of the name is free.
        assertTrue(picture.startsWith("7_") && picture.endsWith(".png"))
        val url = Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/UserProfiles/" + picture
        // The file fetched through OrganizationFile must equal the uploaded bytes exactly.
        assertArrayEquals(png, URL(url).readBytes())
    }

    /** A notification payload posts a notification that opens the home screen; a data payload enqueues MyWorker, which runs. */
    @Test fun pushMessagesNotifyAndEnqueueWork() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager.initialize throws once already initialised, as in a later test of the same
        // run, so runCatching ignores that error.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The gcm.n.* keys give the RemoteMessage a notification part with this title and body.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Portfolio 101"); putString("gcm.n.body", "New report ready")
        }))
        // single() fails if the service posted no notification or more than one.
        val n = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Portfolio 101", n.extras.getCharSequence("android.title").toString())
        assertEquals("New report ready", n.extras.getCharSequence("android.text").toString())
        assertEquals(HomeActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
        // This message holds only data, clientId 1, and no notification part.
        service.onMessageReceived(RemoteMessage.Builder("advisor@fcm").addData("clientId", "1").build())
        val wm = WorkManager.getInstance(app)
        // singleOrNull gives null for zero or several entries, so the wait keeps polling until
        // exactly one work item tagged with MyWorker's class name has SUCCEEDED.
        assertTrue(Host.until { wm.getWorkInfosByTag(MyWorker::class.java.name).get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED })
    }
}
