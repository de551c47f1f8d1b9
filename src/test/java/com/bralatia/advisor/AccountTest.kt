package com.bralatia.advisor

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.communication.VolleyAPICommunicator
import com.bralatia.advisor.ui.ProfileSettingFragment
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.InputServerDetailActivity
import com.bralatia.advisor.ui.activties.LoginActivity
import com.bralatia.advisor.ui.activties.SplashActivity
import com.bralatia.advisor.ui.fragment_client.ClientListDataFragment
import com.bralatia.advisor.ui.fragment_clientholdings.ClientHoldingListFragment
import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationListDataFragment
import com.bralatia.advisor.ui.fragment_instruments.CreateWatchList
import com.bralatia.advisor.ui.fragment_instruments.InstrumentsListFragment
import com.bralatia.advisor.ui.fragment_market.MarketMenuFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.AuthApi
import stub.server.StubServer
import java.time.Duration

/** Start-up and account jobs, through the screens against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @After fun quiet() = Host.quiet()

    /** First a tap on Next with no address (refused), then the stand-in's address opens the login screen of its bank. */
    @Test fun configureServer() {
        val server = Host.follow(Host.launch(SplashActivity::class.java).get(), Duration.ofSeconds(5))!!
        assertTrue(server is InputServerDetailActivity)
        tap(server, R.id.img_next)
        assertTrue("Please enter a valid server address." in dialogTexts())
        assertNull(opened(server))
        Host.type(server, R.id.edit_server_address, Host.address)
        tap(server, R.id.img_next)
        val login = Host.next(server)!!
        assertTrue(login is LoginActivity)
        assertTrue(Host.texts(login.window.decorView).containsAll(listOf("Lakeside Private Bank", "Sign in")))
    }

    /** The plus adds a second bank's server and selects it; the spinner switches back to the first bank. */
    @Test fun addAndSwitchOrganisation() {
        val login = configure()
        val second = server { it.getAsJsonObject("AppSettings").apply { addProperty("OrganizationName", "Harbour Trust") }
            .getAsJsonObject("LoginScreenSetting").addProperty("LoginButtonText", "Enter Harbour") }
        tap(login, R.id.plus_imageview)
        assertTrue(login.findViewById<View>(R.id.server_type_edittext).isShown)
        Host.type(login, R.id.server_type_edittext, second)
        tap(login, R.id.tick_imageview)
        val spinner = login.findViewById<Spinner>(R.id.organisation_spinner)
        assertTrue(Host.until { "Enter Harbour" in Host.texts(login.window.decorView) })
        assertEquals(listOf("Lakeside Private Bank", "Harbour Trust"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        assertTrue(spinner.isShown && "Harbour Trust" in Host.texts(spinner))
        spinner.setSelection(0)
        assertTrue(Host.until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); "Sign in" in Host.texts(login.window.decorView) })
        assertTrue("Lakeside Private Bank" in Host.texts(spinner))
    }

    /** A wrong password is refused with the server's message and no screen opens. */
    @Test fun wrongPasswordIsRefused() {
        val login = configure()
        Host.type(login, R.id.username_edittext, "akeller")
        Host.type(login, R.id.password_edittext, "Keller#2023")
        tap(login, R.id.btn_login)
        assertTrue(Host.until { "The user name or password is incorrect." in dialogTexts() })
        assertNull(opened(login))
    }

    /** The two-factor user gets the code popup (in his language, German); a wrong code is refused, the right one opens home. */
    @Test fun twoFactorCode() {
        val login = configure()
        Host.type(login, R.id.username_edittext, "mbrunner")
        Host.type(login, R.id.password_edittext, "Brunner#2024")
        tap(login, R.id.btn_login)
        assertTrue(Host.until { popup(R.id.proceed_button) != null })
        val otp = popup(R.id.proceed_button)!!.rootView
        assertTrue("Fortfahren" in Host.texts(otp))
        fun enter(code: String) {
            listOf(R.id.otp_one, R.id.otp_two, R.id.otp_three, R.id.otp_four, R.id.otp_five, R.id.otp_six)
                .forEachIndexed { i, id -> otp.findViewById<TextView>(id).text = code.substring(i, i + 1) }
            Host.tap(otp.findViewById(R.id.proceed_button))
        }
        enter("482914")
        assertTrue(Host.until { "Das Einmalpasswort ist ungültig." in dialogTexts() })
        assertNull(opened(login))
        enter("482913")
        val home = Host.next(login)!!
        assertTrue(home is HomeActivity)
        assertTrue(drawerTexts(home).containsAll(listOf("Marc Brunner", "Abmelden")))
    }

    /** Forgot password sends a temporary one; the reset dialog sets a new password, which then signs in. */
    @Test fun forgotAndResetPassword() {
        val login = configure(server { })
        Host.type(login, R.id.username_edittext, "akeller")
        tap(login, R.id.forgot_password_textview)
        Host.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(Host.until { ShadowDialog.getLatestDialog().findViewById<View>(R.id.temp_password_edittext) != null })
        assertEquals("A temporary password has been sent to your email.", ShadowToast.getTextOfLatestToast())
        val reset = ShadowDialog.getLatestDialog()
        reset.findViewById<TextView>(R.id.temp_password_edittext).text = AuthApi.mailTo("akeller")
        reset.findViewById<TextView>(R.id.new_password_edittext).text = "Lake#2025"
        reset.findViewById<TextView>(R.id.cnfrm_password_edittext).text = "Lake#2025"
        Host.tap(reset.findViewById(R.id.send))
        assertTrue(Host.until { !reset.isShowing })
        Host.type(login, R.id.password_edittext, "Lake#2025")
        tap(login, R.id.btn_login)
        assertTrue(Host.next(login) is HomeActivity)
    }

    /** Once the server has expired the token, a search signs in again in the background and shows its result; so do Markets' two pages, which ask at once. */
    @Test fun expiredTokenSignsInAgain() {
        val queue = VolleyAPICommunicator::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }
        val inFlight = com.android.volley.RequestQueue::class.java.getDeclaredField("mCurrentRequests").apply { isAccessible = true }
        val pending = { (queue.get(VolleyAPICommunicator.getInstance())?.let { inFlight.get(it) } as Set<*>?)?.let { synchronized(it) { it.toSet() } } ?: emptySet() }
        val earlier = pending() // replies of earlier tests that no screen takes any more
        val home = signIn()
        assertTrue(Host.until { "Alpine Precision AG" in Host.texts(home.window.decorView) })
        // Let the home screen's requests answer first, so that the search alone meets the expired token.
        assertTrue(Host.until { (pending() - earlier).isEmpty() })
        val expire = { StubServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null).let { it as List<*> }
            .forEach { (StubServer::class.java.getDeclaredField("tokens").apply { isAccessible = true }.get(it) as MutableMap<*, *>).clear() } }
        expire()
        home.findViewById<SearchView>(R.id.portfolio_searchview).setQuery("Meier", true)
        assertTrue(Host.until { "Alpine Precision AG" !in Host.texts(home.window.decorView) })
        assertTrue(Host.texts(home.window.decorView).containsAll(listOf("Thomas Meier", "Sophie Meier")))
        assertFalse("Your session has expired. Please log in again." in dialogTexts())
        assertTrue(Host.until { (pending() - earlier).isEmpty() })
        expire() // each refused request is sent again after signing in, not only the last one queued: the exchanges' list shows
        (home as NavigationView.OnNavigationItemSelectedListener).onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_markets))
        assertTrue(Host.settle { "Alpine 20 Index" in Host.texts(home.window.decorView) })
    }

    /** Sign out in the drawer footer returns to the login screen; signed in again, the settings currency popup lists each currency once. */
    @Test fun signOut() {
        GlobalClass.instrumentTypeList.clear() // as in a new process, so that the wait below sees home's last lookup arrive
        val home = signIn()
        assertTrue(Host.until { GlobalClass.instrumentTypeList.isNotEmpty() }) // a reply arriving after the sign-out tap would be taken for its answer
        Host.drawer(home) { it.findViewById(R.id.logout_layout) }
        val login = Host.next(home)!!
        assertTrue(login is LoginActivity)
        assertTrue("Lakeside Private Bank" in Host.texts(login.window.decorView))
        Host.type(login, R.id.username_edittext, "akeller")
        Host.type(login, R.id.password_edittext, "Keller#2024")
        tap(login, R.id.btn_login)
        val again = Host.next(login) as HomeActivity
        assertTrue(Host.until { "Alpine Precision AG" in Host.texts(again.window.decorView) })
        Host.drawer(again) { Host.find(it.findViewById(R.id.nav_view), "Portfolios") }
        assertTrue(Host.settle { Host.find(again.findViewById(R.id.content_framelayout), "Growth Mandate CHF") != null })
        Host.tap(Host.find(again.findViewById(R.id.content_framelayout), "Growth Mandate CHF")!!)
        assertTrue(Host.settle { again.findViewById<View>(R.id.setting_icon).isShown })
        Host.click(again, R.id.setting_icon)
        val settings = Host.next(again)!!
        Host.click(settings, R.id.valuation_currency_code)
        val rv = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.currency_recyclerview)
        assertTrue(Host.settle { rv.childCount > 0 })
        val shown = (0 until rv.adapter!!.itemCount).map { i -> rv.scrollToPosition(i); Host.settle { rv.findViewHolderForAdapterPosition(i) != null }
            Host.texts(rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.currency_code)).single() } // scrolled to, as a user would
        assertEquals(listOf("CHF", "EUR", "USD", "GBP", "JPY"), shown)
    }

    /** Home takes the bank's main colour, loads chart colours and lookups, and opens the default client list. */
    @Test fun homeBoot() {
        val home = signIn()
        assertTrue(Host.until { GlobalClass.instrumentTypeList.isNotEmpty() && "Alpine Precision AG" in Host.texts(home.window.decorView) })
        assertEquals(0xFF1F4E79.toInt(), (home.findViewById<View>(R.id.home_title_container).background as ColorDrawable).color)
        assertEquals("#2E75B6", Utility.getInstance().charColor!![1])
        assertTrue(GlobalClass.currencyList.any { it.currencyShort == "CHF" } && GlobalClass.languageList.any { it.languageLong == "English" })
        assertTrue(Host.texts(home.window.decorView).containsAll(listOf("Alpine Precision AG", "Julien Moreau")))
    }

    /** Each drawer item and the settings row open their screens; the toolbar opens the list popup and list creation. */
    @Test fun menusOpenTheirScreens() {
        val home = signIn()
        assertTrue(Host.until { "Alpine Precision AG" in Host.texts(home.window.decorView) })
        val popups = windows().size
        Host.tap(home.titleRelative!!)
        assertTrue(Host.until { windows().size > popups })
        tap(home, R.id.create_new_list)
        assertEquals(CreateWatchList::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        val menu = home.findViewById<NavigationView>(R.id.nav_view).menu
        mapOf(R.id.nav_consolidation to ConsolidationListDataFragment::class.java, R.id.nav_client_holding to ClientHoldingListFragment::class.java,
            R.id.nav_markets to MarketMenuFragment::class.java, R.id.nav_instrument_list to InstrumentsListFragment::class.java,
            R.id.nav_clients to ClientListDataFragment::class.java, R.id.nav_portfolio to PortfolioListDataFragment::class.java).forEach { (id, cls) ->
            Host.drawer(home) { Host.find(it.findViewById(R.id.nav_view), menu.findItem(id).title.toString()) }
            assertTrue(Host.until { cls.isInstance(home.supportFragmentManager.findFragmentById(R.id.content_framelayout)) })
            settle()
        }
        Host.drawer(home) { it.findViewById(R.id.setting_layout) }
        assertTrue(Host.until { home.supportFragmentManager.findFragmentById(R.id.content_framelayout) is ProfileSettingFragment })
    }

    /** A second stand-in server with its own copy of the data, changed by [edit]; returns its address. */
    private fun server(edit: (JsonObject) -> Unit): String {
        val port = StubServer.start()
        val s = (StubServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null) as List<*>).last()
        val data = StubServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(s) as JsonObject
        edit(data)
        return "127.0.0.1:$port/"
    }

    /** From the launcher: the splash, then the server screen with [address] typed in; returns the login screen. */
    private fun configure(address: String = Host.address): Activity {
        val server = Host.follow(Host.launch(SplashActivity::class.java).get(), Duration.ofSeconds(5))!!
        Host.type(server, R.id.edit_server_address, address)
        tap(server, R.id.img_next)
        return Host.next(server)!!
    }

    /** The screen [a] asked the system to open (permission requests aside), or null. */
    private fun opened(a: Activity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return generateSequence { shadowOf(a).nextStartedActivity }.firstNotNullOfOrNull { it.component?.className }
    }

    /** A tap, then the main looper idles (the bound click handlers ignore a second tap until then). */
    private fun tap(a: Activity, id: Int) { Host.click(a, id); shadowOf(Looper.getMainLooper()).idle() }

    private fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { Host.texts(it.window!!.decorView) } ?: emptyList()

    /** Signs in from the launcher; returns the home screen. */
    private fun signIn(user: String = "akeller", password: String = "Keller#2024"): HomeActivity {
        val login = configure()
        Host.type(login, R.id.username_edittext, user)
        Host.type(login, R.id.password_edittext, password)
        tap(login, R.id.btn_login)
        return Host.next(login) as HomeActivity
    }



    /** The drawer's texts once it is opened with the toolbar's menu button. */
    private fun drawerTexts(home: Activity): List<String> {
        tap(home, R.id.ham_buttons)
        Host.settle { home.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START) }
        return Host.texts(home.findViewById<View>(R.id.nav_view).parent as View) // the drawer: the menu and its footer
    }

    /** Root views of all windows (activities, dialogs, popups). */
    private fun windows(): List<View> {
        val g = Class.forName("android.view.WindowManagerGlobal")
        val views = g.getDeclaredField("mViews").apply { isAccessible = true }.get(g.getMethod("getInstance").invoke(null)) as List<*>
        return views.filterIsInstance<View>().filter { it.isShown }
    }

    private fun popup(id: Int): View? = windows().firstNotNullOfOrNull { it.findViewById<View>(id) }


    /** Lets a screen's pending requests answer before the next screen replaces it. */
    private fun settle() {
        val end = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}
