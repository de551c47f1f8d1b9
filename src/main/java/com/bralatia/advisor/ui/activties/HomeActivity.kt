/*
 * Hosts the advisor's main screen. It has a navigation drawer whose items swap fragments in one
 * container, a title bar whose views are driven by LiveData from a shared MarketViewModel, and a
 * chain of startup lookup requests. On creation it applies organisation colours and the logo from
 * stored preferences, fills the drawer header with the logged-in user and loads the client list.
 * It then fetches chart colours, currencies, languages and instrument types one after another into
 * global lists. Every network reply arrives through one listener and is routed by the REQUEST_TYPE
 * field, so each request sets that field before it is sent. Top-level navigation clears the back
 * stack before loading a fragment, and sign-out clears stored market credentials before returning
 * to the login screen.
 */
package com.bralatia.advisor.ui.activties

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.navigation.NavigationView
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.gson.reflect.TypeToken
import com.kaopiz.kprogresshud.KProgressHUD
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.interfaces.OnFragmentChangeListner
import com.bralatia.advisor.models.AppSettings
import com.bralatia.advisor.models.CurrencyModel
import com.bralatia.advisor.models.InstrumentDetailsMenuItemsData
import com.bralatia.advisor.models.InstrumentTypeModel
import com.bralatia.advisor.models.LanguageModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.OrgSettingReporting
import com.bralatia.advisor.ui.ProfileSettingFragment
import com.bralatia.advisor.ui.fragment_client.ClientListDataFragment
import com.bralatia.advisor.ui.fragment_client.ClientListFragment
import com.bralatia.advisor.ui.fragment_client.ClientPortfolioFragment
import com.bralatia.advisor.ui.fragment_client.ClientTabFragment
import com.bralatia.advisor.ui.fragment_clientholdings.ClientHoldingListFragment
import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationListDataFragment
import com.bralatia.advisor.ui.fragment_instruments.InstrumentsListFragment
import com.bralatia.advisor.ui.fragment_market.MarketConstituentFragment
import com.bralatia.advisor.ui.fragment_market.MarketForexFragment
import com.bralatia.advisor.ui.fragment_market.MarketIndexFragment
import com.bralatia.advisor.ui.fragment_market.MarketListFragment
import com.bralatia.advisor.ui.fragment_market.MarketMenuFragment
import com.bralatia.advisor.ui.fragment_market.MarketNewsFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioPopUpWindowForPdf
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioTabFragment
import com.bralatia.advisor.ui.fragments.PortfolioListFragment
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel

import org.json.JSONObject

class HomeActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    OnFragmentChangeListner, APIResponseListener {
    /**
     * Set to this activity in onCreate. Resource lookups, Glide loads and the drawable in the
     * header-title observer dereference it with !!, so they need onCreate to have run first.
     */
    var context: Context? = null
    var homeTitleContainer: ConstraintLayout? = null
    var hamButtonsLayout: RelativeLayout? = null
    /**
     * Read from the launching intent under KEY_USER_DETAILS. Its token authorises every request
     * sent from this screen, and getAppColorCode and makeLogoutCall dereference it with !!, so the
     * intent must carry it.
     */
    private var loginData: LoginModel.Data? = null
    /**
     * Set by the first back press on the last back-stack entry and reset 2000 ms later; a second
     * press while it is true finishes the activity.
     */
    private var doubleBackToExitPressedOnce = false
    private var progessDialogFragment: ProgressDialogFragment? = null

    /**
     * Distinct codes stored in REQUEST_TYPE so onResponse and onVolleyError can tell which request
     * a reply belongs to.
     */
    private val REQUEST_CURRENCY_CODE = 101
    private val REQUEST_LOOKUP_CURRENCY = 102
    private val REQUEST_LOOKUP_LANGUAGE = 103
    private val REQUEST_LOOKUP_INSTRUMENT = 104
    private val REQUEST_SIGNOUT = 105
    /**
     * Holds the code of the request sent last, or 0 before any. Replies are routed by this single
     * field, so only one request can be in flight at a time. If a second request is started while
     * one is pending, the earlier reply is handled as the later kind.
     */
    private var REQUEST_TYPE = 0

    var mMarketViewModel: MarketViewModel? = null
    private var appSettings: AppSettings? = null
    var navigationView: NavigationView? = null
    @JvmField
    var titlebarrelative: RelativeLayout? = null

    var menu: Menu? = null
    private var hud: KProgressHUD? = null
    var orgSettings: OrgSettingReporting? = null
    /**
     * Logo file name from the organisation setting named Logo. When it is non-empty,
     * initialiseUserData loads it instead of the app-settings splash logo.
     */
    var LEFT_MENU_LOGO: String? = null

    @JvmField
    var titleRelative: LinearLayout? = null
    @JvmField
    var sub_title: TextView? = null
    @JvmField
    var titleText: TextView? = null
    @JvmField
    var downArrow: ImageView? = null
    @JvmField
    var settingIcon: ImageView? = null
    var settingBtn: ImageView? = null
    @JvmField
    var settingIconLinear: LinearLayout? = null
    @JvmField
    var pdf_icon: ImageView? = null
    var settinglayout: LinearLayout? = null
    var mProfileImageView: ImageView? = null
    var mNameTextView: TextView? = null
    var logoutlayout: LinearLayout? = null
    var logoutTxt: TextView? = null
    var logoutImageview: ImageView? = null
    private var dialog: ProgressDialog? = null
    /**
     * Each call dismisses the HUD shown before and creates a new one, so dismisIosDialog
     * dismisses the only one left.
     */
    fun showIosDialog() {
        hud?.dismiss()
        hud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setAnimationSpeed(2)
        if (hud !== null) hud!!.show()
    }

    /**
     * Called at the start of every response and error callback. The HUD shown by getAppColorCode
     * therefore disappears after the first reply, even though the lookup chain keeps running.
     */
    fun dismisIosDialog() {
        if (hud !== null && hud != null) hud!!.dismiss()
    }

    /**
     * Order matters here. Organisation colours and the Logo value are read, and appSettings is
     * loaded, before initialiseUserData so the drawer header can use them. The back stack gets its
     * first entry before the lookup chain starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        context = this
        loginData = intent.getParcelableExtra("KEY_USER_DETAILS")
        titleText = findViewById<View>(R.id.title_text_name) as TextView
        sub_title = findViewById<View>(R.id.subtitle_name) as TextView
        settingIcon = findViewById<View>(R.id.setting_icon) as ImageView
        downArrow = findViewById<View>(R.id.downarrow_icon) as ImageView
        titleRelative = findViewById<View>(R.id.title_relative) as LinearLayout
        settingIconLinear = (findViewById<View>(R.id.setting_icon_linear) as LinearLayout).also {
            // Hidden at start; only the title observer below shows it again, so the settings icon
            // appears once a title has been posted.
            it.visibility = View.GONE
        }
        pdf_icon = findViewById<View>(R.id.pdf_icon) as ImageView
        sub_title?.visibility = View.GONE
        homeTitleContainer = findViewById<View>(R.id.home_title_container) as ConstraintLayout
        hamButtonsLayout = findViewById<View>(R.id.ham_buttons) as RelativeLayout
        titlebarrelative = findViewById<View>(R.id.title_bar_relative) as RelativeLayout
        // This must return a value with a non-null mdataList, because the loop below dereferences
        // it with !!. A missing KEY_ORGSETTING_PREF entry makes onCreate throw.
        orgSettings = getorgSettings()
        if (pdf_icon != null) {
            pdf_icon!!.setOnClickListener { view ->
                val portfolioPopUpWindowForPdf = PortfolioPopUpWindowForPdf(this)
                // The account branch (account id passed, last argument 2) runs only when the
                // account id is null or non-zero and the portfolio id equals 0. Example: account 7
                // with portfolio 0 takes it. Account 0, or portfolio 12, falls through to the call
                // below with the portfolio id and 1.
                if (GlobalClass.SELECTED_ACCCOUNT_ID == null || GlobalClass.SELECTED_ACCCOUNT_ID != 0) {
                    if (GlobalClass.SELECTED_PORFOLIO_ID != null && GlobalClass.SELECTED_PORFOLIO_ID == 0) {
                        portfolioPopUpWindowForPdf.show(
                            titlebarrelative,
                            loginData,
                            GlobalClass.SELECTED_ACCCOUNT_ID,
                            0,
                            2
                        )
                        return@setOnClickListener
                    }
                }
                portfolioPopUpWindowForPdf.show(
                    titlebarrelative,
                    loginData,
                    GlobalClass.SELECTED_PORFOLIO_ID,
                    0,
                    1
                )
            }
        }


        // Settings with a null name are skipped, and unrecognised names fall through the when
        // untouched. A name that appears twice is applied twice, so the later value wins.
        for (mSettingData in orgSettings?.mdataList!!) {
            if (mSettingData?.paramName == null) continue
            when (mSettingData.paramName) {
                "main_color" -> {
                    var result = 0
                    result = try {
                        // A value containing '#' is parsed as written; otherwise '#' is prefixed,
                        // so "1A73E8" becomes "#1A73E8". Any parse failure, including a null value
                        // that turns into "#null", falls back to colorPrimary.
                        if (mSettingData.paramValue != null && mSettingData.paramValue!!.contains("#")) {
                            Color.parseColor(mSettingData.paramValue)
                        } else {
                            Color.parseColor("#" + mSettingData.paramValue)
                        }
                    } catch (E: Exception) {
                        this.resources.getColor(R.color.colorPrimary)
                    }
                    // Stored in GlobalClass.bgColor before the version check, so it is set on
                    // every API level. The status bar and title container are tinted only on
                    // Lollipop and later.
                    GlobalClass.bgColor = result
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val window = this.window
                        // statusBarColor takes effect only when the window draws the system bar
                        // backgrounds, which this flag enables.
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        window.statusBarColor = result

                        // finally change the color
                        if (homeTitleContainer != null) homeTitleContainer!!.setBackgroundColor(
                            result
                        )
                    }
                }
                "color1" -> try {
                    // color1 and color2 get no '#' prefix and no fallback. A value that fails to
                    // parse is ignored, and the global keeps whatever colour it held before.
                    GlobalClass.bgColorPrimary = Color.parseColor(mSettingData.paramValue)
                } catch (e: Exception) {
                }
                "color2" -> try {
                    GlobalClass.bgColorSecondary = Color.parseColor(mSettingData.paramValue)
                } catch (e: Exception) {
                }
                "Logo" ->
                LEFT_MENU_LOGO = mSettingData.paramValue
            }
        }
        // Loaded before initialiseUserData, which uses its splash logo when no organisation Logo
        // was set.
        appSettings = getAppSettings()
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
            this, drawer,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        // syncState aligns the toggle with the drawer's current open or closed state.
        toggle.syncState()
        navigationView = findViewById<View>(R.id.nav_view) as NavigationView
        if (navigationView != null) navigationView!!.setNavigationItemSelectedListener(this)
        settinglayout = findViewById(R.id.setting_layout)
        mProfileImageView = findViewById(R.id.imageView)
        mNameTextView = findViewById(R.id.user_name)
        logoutlayout = findViewById(R.id.logout_layout)
        logoutTxt = findViewById(R.id.logout)
        logoutImageview = findViewById(R.id.logout_imageview)
        logoutlayout?.setOnClickListener { view ->
            try {
                // Unchecks every drawer item. The do-while runs i from 1 to size and clears item
                // i-1, which covers indices 0 to size-1; the size check keeps it off an empty
                // menu.
                val size: Int = navigationView!!.menu.size()
                if (size > 0) {
                    var i = 0
                    do {
                        i++
                        navigationView!!.menu.getItem(i - 1).isChecked = false
                    } while (i < size)
                }
                // Text and icon switch to their white variants before the request. makeLogoutCall
                // shows the HUD, and the reply handlers move the user to LoginActivity.
                if (logoutTxt != null) logoutTxt?.setTextColor(context?.resources?.getColor(R.color.white)!!)
                logoutImageview?.setImageResource(R.drawable.ic_white_nav_signout)
                makeLogoutCall()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Toggles the drawer: it closes the drawer when open and opens it when closed.
        hamButtonsLayout?.setOnClickListener {
            val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START)
            } else {
                drawer.openDrawer(GravityCompat.START)
            }
        }
        settingIcon?.setOnClickListener {
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(intent)
            // Slides the settings screen in from the bottom while this one leaves toward the top.
            overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top)
        }
        settinglayout?.setOnClickListener {
            try {
                // Same unchecking loop as the logout row, but null-safe: a missing menu gives a
                // size of 0, so the loop is skipped.
                var size: Int = navigationView?.menu?.size() ?: 0
                if (size > 0) {
                    var i = 0
                    do {
                        i++
                        navigationView?.menu?.getItem(i - 1)?.isChecked = false
                    } while (i < size)
                }
                val strTitle = this.context?.resources?.getString(R.string.settings)
                changeToolBarText(strTitle)
                // The empty tag clears the whole back stack, so the settings fragment becomes its
                // only entry and a back press there follows the double-press exit rule.
                OnRemoveFragment("")
                OnLoadFragment(
                    ProfileSettingFragment.InstantiateFragment(loginData),
                    "FRAGMENT_SETTING_NAVIGATION"
                )
                // Reuses the drawer found earlier in onCreate, which this listener captures.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Without login data the drawer header and profile picture stay as inflated. Later steps
        // that use loginData!! still need it.
        if (loginData != null) {
            initialiseUserData(navigationView, loginData!!)
            if (mNameTextView != null) mNameTextView?.setText(loginData?.displayName)
            // The picture URL is the organisation file endpoint followed by the user's picture
            // file name.
            loadUserImage(
                Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/UserProfiles/" + loginData?.picture,
                mProfileImageView
            )
        }
        // Marks Clients as selected to match the client list loaded below, and resets the title
        // area to a visible, empty title.
        navigationView?.setCheckedItem(R.id.nav_clients)
        titleText?.visibility = View.VISIBLE
        titleRelative?.visibility = View.VISIBLE
        downArrow?.visibility = View.GONE
        titleText?.text = ""
        sub_title?.visibility = View.GONE
        // First back-stack entry. It is tagged FRAGMENT_MARKET_NAVIGATION, which is the name
        // OnRemoveFragment would have to match to pop back to it.
        OnLoadFragment(
            ClientListDataFragment.InstantiateFragment(loginData),
            "FRAGMENT_MARKET_NAVIGATION"
        )
        // Starts the lookup chain: chart colours first, then currencies, languages and instrument
        // types, each sent from the previous reply in onResponse.
        getAppColorCode()
        // ViewModelProviders.of(this) scopes the view model to this activity, so any caller asking
        // with this activity gets the same instance and feeds the observers below.
        mMarketViewModel = ViewModelProviders.of(this).get(MarketViewModel::class.java)
        // An empty string shows the main title row with the down arrow, while any other text goes
        // to the subtitle instead. Both cases reveal the settings icon, which no other observer
        // does; null values are ignored.
        mMarketViewModel?.title?.observe(this, { text ->
            if (text != null) {
                if (TextUtils.isEmpty(text)) {
                    titleText?.visibility = View.VISIBLE
                    titleRelative?.visibility = View.VISIBLE
                    downArrow?.visibility = View.VISIBLE
                    sub_title?.visibility = View.GONE
                } else {
                    sub_title?.visibility = View.VISIBLE
                    titleText?.visibility = View.GONE
                    titleRelative?.visibility = View.GONE
                    downArrow?.visibility = View.GONE
                    sub_title?.text = text
                }
                settingIconLinear?.visibility = View.VISIBLE
            }
        })
        // markettitle always shows its text in the subtitle, hiding the main title row, the arrow
        // and the settings icon.
        mMarketViewModel?.markettitle?.observe(this, { text ->
            if (text != null) {
                sub_title?.visibility = View.VISIBLE
                titleText?.visibility = View.GONE
                titleRelative?.visibility = View.GONE
                downArrow?.visibility = View.GONE
                sub_title?.text = text
                settingIconLinear?.visibility = View.GONE
            }
        })
        // headerTitle shows its text in the main title with the down arrow visible and the
        // settings icon hidden.
        mMarketViewModel?.headerTitle?.observe(this, { text ->
            if (text != null) {
                var arrow = context?.let {
                    AppCompatResources.getDrawable(
                        it, R.drawable.down_arrow
                    )
                }
                arrow =
                    DrawableCompat.wrap(arrow!!)
                DrawableCompat.setTint(arrow, Color.WHITE)
                sub_title?.visibility = View.GONE
                titleText?.visibility = View.VISIBLE
                titleRelative?.visibility = View.VISIBLE
                downArrow?.visibility = View.VISIBLE
                settingIconLinear?.visibility = View.GONE
                titleText?.text = text
            }
        })
        // toolBarTitle, fed by changeToolBarText, shows its text in the main title without the
        // arrow. The empty string that changeToolBarText sends for null passes the null check and
        // leaves a blank title.
        mMarketViewModel?.toolBarTitle?.observe(this, { text ->
            if (text != null) {
                sub_title?.visibility = View.GONE
                titleText?.visibility = View.VISIBLE
                titleRelative?.visibility = View.VISIBLE
                downArrow?.visibility = View.GONE
                settingIconLinear?.visibility = View.GONE
                titleText?.text = text
            }
        })
        //Creates a channel for notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val notificationManager =
                getSystemService(
                    NotificationManager::class.java
                )
            // Creating a channel whose id already exists adds no second channel, so running this
            // on each launch makes no duplicates. LOW importance posts notifications without
            // sound.
            notificationManager?.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
    }

    /**
     * Turns on automatic Firebase Messaging token generation; the setting persists across app
     * restarts.
     */
    fun runtimeEnableAutoInit() {
        Firebase.messaging.isAutoInitEnabled = true
    }

    /**
     * An open drawer takes the back press and closes. Otherwise a back-stack listener is
     * registered before the pop, so the title can be set from whichever fragment is left on top.
     */
    override fun onBackPressed() {
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            // On each back-stack change, the fragment now in content_framelayout picks the title.
            // The six market fragments also cancel Volley requests tagged with that fragment in
            // GlobalClass.XMLrequestQue. Client fragments and PortfolioTabFragment leave the title
            // as it was.
            supportFragmentManager.addOnBackStackChangedListener {
                try {
                    val fragment = supportFragmentManager.findFragmentById(R.id.content_framelayout)
                    var strTitle: String? = null
                    if (fragment is MarketListFragment) {
                        strTitle = context?.resources?.getString(R.string.markets)
                        changeToolBarText(strTitle)
                        if (GlobalClass.XMLrequestQue != null) {
                            GlobalClass.XMLrequestQue!!.cancelAll(fragment)
                        }
                    } else if (fragment is MarketMenuFragment) {
                        strTitle = context?.resources?.getString(R.string.markets)
                        changeToolBarText(strTitle)
                        if (GlobalClass.XMLrequestQue != null) {
                            GlobalClass.XMLrequestQue!!.cancelAll(fragment)
                        }
                    } else if (fragment is MarketIndexFragment) {
                        strTitle = context?.resources?.getString(R.string.markets)
                        changeToolBarText(strTitle)
                        if (GlobalClass.XMLrequestQue != null) {
                            GlobalClass.XMLrequestQue!!.cancelAll(fragment)
                        }
                    } else if (fragment is MarketForexFragment) {
                        strTitle = context?.resources?.getString(R.string.markets)
                        changeToolBarText(strTitle)
                        if (GlobalClass.XMLrequestQue != null) {
                            GlobalClass.XMLrequestQue!!.cancelAll(fragment)
                        }
                    } else if (fragment is MarketNewsFragment) {
                        strTitle = context?.resources?.getString(R.string.markets)
                        changeToolBarText(strTitle)
                        if (GlobalClass.XMLrequestQue != null) {
                            GlobalClass.XMLrequestQue!!.cancelAll(fragment)
                        }
                    } else if (fragment is MarketConstituentFragment) {
                        strTitle = context?.resources?.getString(R.string.markets)
                        changeToolBarText(strTitle)
                        if (GlobalClass.XMLrequestQue != null) {
                            GlobalClass.XMLrequestQue!!.cancelAll(fragment)
                        }
                    } else if (fragment is ClientListDataFragment || fragment is ClientTabFragment || fragment is ClientPortfolioFragment) {
                    } else if (fragment is PortfolioListFragment) {
                        strTitle = context?.resources?.getString(R.string.portfolioList)
                        changeToolBarText(strTitle)
                    } else if (fragment is PortfolioListDataFragment) {
                        mMarketViewModel?.updateActionBarTitle("")
                    } else if (fragment is PortfolioTabFragment) {
                    } else if (fragment is ConsolidationListDataFragment) {
                        strTitle = context?.resources?.getString(R.string.lbl_consolidations)
                        changeToolBarText(strTitle)
                    } else if (fragment is ClientListFragment) {
                        strTitle = context?.resources?.getString(R.string.clients)
                        changeToolBarText(strTitle)
                    } else if (fragment is ClientHoldingListFragment) {
                        strTitle = context?.resources?.getString(R.string.client_holding)
                        changeToolBarText(strTitle)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // With one entry left, the first press only shows a toast and arms
            // doubleBackToExitPressedOnce for 2000 ms. A second press inside that window finishes
            // the activity, and with more entries the default pop runs.
            if (supportFragmentManager.backStackEntryCount == 1) {
                if (doubleBackToExitPressedOnce) {
                    finish()
                    return
                }
                doubleBackToExitPressedOnce = true
                Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show()
                // Handler() binds to the current looper, which is the main one here, so the reset
                // runs on the UI thread.
                Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
            } else super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Keeps the options menu for later use; super decides whether it is shown.
        this.menu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Hides the soft keyboard each time the screen returns to the foreground.
        Utility.getInstance().hideKeyboard(this)
    }

    /**
     * Each branch checks the drawer item at a fixed index: Clients 0, Portfolio 1, Consolidation
     * 2, Client holding 3, Markets 4, Instrument list 5. It then clears the back stack and loads
     * that section's fragment as the only entry, and the drawer closes afterward. Returning true
     * keeps the item shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        val strTitle: String?
        val size: Int
        when (id) {
            R.id.nav_clients -> {
                // The do-while only sets item i-1 == 0 and leaves the other items untouched. A
                // menu shorter than the index checks nothing, and an empty menu is skipped by the
                // size guard.
                size = navigationView?.menu?.size() ?: 0
                if (size > 0) {
                    var i = 0
                    do {
                        i++
                        if (i - 1 == 0) {
                            navigationView?.menu?.getItem(i - 1)?.isChecked = true
                        }
                    } while (i < size)
                }
                OnRemoveFragment("")
                OnLoadFragment(
                    ClientListDataFragment.InstantiateFragment(loginData),
                    "FRAGMENT_CLIENT_NAVIGATION"
                )
            }
            R.id.nav_client_holding -> {
                size = navigationView?.menu?.size() ?: 0
                if (size > 0) {
                    var i = 0
                    do {
                        i++
                        if (i - 1 == 3) {
                            navigationView?.menu?.getItem(i - 1)?.isChecked = true
                        }
                    } while (i < size)
                }
                // changeToolBarText routes the title through the view model's toolBarTitle rather
                // than setting the view.
                strTitle = context?.resources?.getString(R.string.client_holding)
                changeToolBarText(strTitle)
                // Only this branch changes the logout row's background.
                logoutlayout?.setBackgroundResource(R.drawable.side_nav_bar)
                OnRemoveFragment("")
                OnLoadFragment(
                    ClientHoldingListFragment.instantiateFragment(loginData), "FRAGMENT_INSTRUMENTS_NAVIGATION"
                )
            }
            R.id.nav_consolidation -> {
                size = navigationView?.menu?.size() ?: 0
                if (size > 0) {
                    var i = 0
                    do {
                        i++
                        if (i - 1 == 2) {
                            navigationView?.menu?.getItem(i - 1)?.isChecked = true
                        }
                    } while (i < size)
                }
                strTitle = context?.resources?.getString(R.string.lbl_consolidations)
                changeToolBarText(strTitle)
                OnRemoveFragment("")
                // Written after the stack is cleared and before the fragment is created, recording
                // account mode in the shared GlobalClass.accountType; the Portfolio branch writes
                // "portfolio".
                GlobalClass.accountType = "account"
                OnLoadFragment(
                    ConsolidationListDataFragment.InstantiateFragment(loginData),
                    "FRAGMENT_INSTRUMENTS_NAVIGATION"
                )
            }
            R.id.nav_portfolio -> {
                size = navigationView?.menu?.size() ?: 0
                if (size > 0) {
                    var i = 0
                    do {
                        i++
                        if (i - 1 == 1) {
                            navigationView?.menu?.getItem(i - 1)?.isChecked = true
                        }
                    } while (i < size)
                }
                GlobalClass.accountType = "portfolio"
                OnRemoveFragment("")
                // The Portfolio and Clients branches post no toolbar text of their own.
                OnLoadFragment(
                    PortfolioListDataFragment.InstantiateFragment(loginData, 0),
                    "FRAGMENT_PORTFOLIO_NAVIGATION"
                )
            }
            R.id.nav_markets -> {
                size = navigationView?.menu?.size() ?: 0
                if (size > 0) {
                    var i = 0
                    do {
                        i++
                        if (i - 1 == 4) {
                            navigationView?.menu?.getItem(i - 1)?.isChecked = true
                        }
                    } while (i < size)
                }
                strTitle = context?.resources?.getString(R.string.markets)
                changeToolBarText(strTitle)
                OnRemoveFragment("")
                OnLoadFragment(
                    MarketMenuFragment.InstantiateFragment(loginData),
                    "FRAGMENT_MARKET_NAVIGATION"
                )
            }
            R.id.nav_instrument_list -> {
                size = navigationView?.menu?.size() ?: 0
                if (size > 0) {
                    var i = 0
                    do {
                        i++
                        if (i - 1 == 5) {
                            navigationView?.menu?.getItem(i - 1)?.isChecked = true
                        }
                    } while (i < size)
                }
                strTitle = context?.resources?.getString(R.string.instrument)
                changeToolBarText(strTitle)
                OnRemoveFragment("")
                // strTabArr!! requires the instrument_equity_tabs array to resolve. Each tab name
                // becomes a menu item whose actions come from AppUtils.getActions.
                val strTabArr: Array<String>? =
                    context?.resources?.getStringArray(R.array.instrument_equity_tabs)
                val mMenuItems: ArrayList<InstrumentDetailsMenuItemsData> = ArrayList()
                for (str in strTabArr!!) {
                    mMenuItems.add(
                        InstrumentDetailsMenuItemsData(
                            "",
                            str,
                            AppUtils.getActions(str, context!!),
                            false
                        )
                    )
                }

                // loginData!! makes this branch throw if the activity was started without login
                // data.
                OnLoadFragment(
                    InstrumentsListFragment.instantiateFragment(loginData!!),
                    "FRAGMENT_INSTRUMENTS_NAVIGATION"
                )
            }
        }
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Uses the image view in header view 0, so the drawer header must contain header_imageView.
     * The organisation Logo is preferred, and the app-settings splash logo is used when Logo is
     * empty or null.
     */
    private fun initialiseUserData(navigationView: NavigationView?, loginData: LoginModel.Data) {
        val navigationViewHeader = navigationView?.getHeaderView(0)
        val mProfileImageViewnav = navigationViewHeader?.findViewById<ImageView>(R.id.header_imageView)
        if (!TextUtils.isEmpty(LEFT_MENU_LOGO)) {
            Glide.with(context!!)
                .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/AppLogos/" + LEFT_MENU_LOGO)
                .into(mProfileImageViewnav!!)
        } else {
            Glide.with(context!!).load(
                Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/AppLogos/" + appSettings?.data?.loginScreenSetting?.mobileSplashLogo
            ).into(
                mProfileImageViewnav!!
            )
        }
        val color: Int = GlobalClass.bgColor
    }

    private fun loadUserImage(profilePicUrl: String, targetImageView: ImageView?) {
        val circularProgressDrawable = CircularProgressDrawable(
            context!!
        )
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        // Center-crops the picture, then rounds its corners with a 100-pixel radius. The grey
        // circle placeholder shows until the image loads, and targetImageView!! requires the view
        // to exist.
        Glide.with(context!!)
            .load(profilePicUrl)
            .apply(
                RequestOptions().fitCenter()
                    .transforms(CenterCrop(), RoundedCorners(100))
                    .placeholder(R.drawable.rounded_circle_grey)
            )
            .into(targetImageView!!)
    }

    /**
     * Replaces the content of content_framelayout and names the back-stack entry with the same
     * TAG, so OnRemoveFragment(TAG) can later pop back to it. commit() runs after pops queued
     * before it, so a clear followed by a load leaves exactly one entry.
     */
    override fun OnLoadFragment(fragment: Fragment, TAG: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_framelayout, fragment, TAG)
            .addToBackStack(TAG)
            .commit()
    }

    /**
     * Adds on top instead of replacing, so the previous fragment stays in the container
     * underneath. A back press removes the new one and reveals the old one.
     */
    override fun OnLoadChildFragment(
        title: String,
        NEW_TAG: String,
        OLD_TAG: String,
        fragment: Fragment
    ) {
        supportFragmentManager.beginTransaction()
            .add(R.id.content_framelayout, fragment, NEW_TAG)
            .addToBackStack(NEW_TAG)
            .commit()
    }

    override fun OnRemoveFragment(TAG: String) {
        // Any non-empty tag, even whitespace, pops every entry down to and including the newest
        // entry with that name, and pops nothing if no entry matches. Only an empty string passes
        // null, which with POP_BACK_STACK_INCLUSIVE empties the stack. Example: stack [A, B, C]
        // with tag "B" leaves [A], and tag "" leaves [].
        if (!TextUtils.isEmpty(TAG) || !TAG.isBlank()) supportFragmentManager.popBackStack(
            TAG,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        ) else supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Each reply is handled according to REQUEST_TYPE, and each lookup handler sends the next
     * request. The chain therefore runs colour codes, then currencies, languages and instrument
     * types, and stops there. Any exception, such as a missing Data array, is printed and ends the
     * chain.
     */
    override fun onResponse(response: JSONObject) {
        try {
            dismisIosDialog()
            if (REQUEST_TYPE == REQUEST_CURRENCY_CODE) {
                // Data is a JSON array of colour strings. Gson parses it into a list that is
                // stored as Utility's charColor.
                val appColorCode =
                    Utility.getInstance().getGsonObject().fromJson<List<String>>(
                        response.optJSONArray("Data").toString(),
                        object :
                            TypeToken<ArrayList<String?>?>() {}.type
                    )
                Utility.getInstance().charColor = appColorCode as ArrayList<String?>
                makeLookupcurrencyAPICall()
            } else if (REQUEST_TYPE == REQUEST_LOOKUP_CURRENCY) {
                val currencyModel =
                    Utility.getInstance().getGsonObject()
                        .fromJson(response.toString(), CurrencyModel::class.java)
                // A reply without data keeps the previous global list. Otherwise the list is
                // cleared before refilling, so reloading does not duplicate entries.
                if (currencyModel.data != null) {
                    GlobalClass.currencyList.clear()
                    for (it in currencyModel.data) {
                        GlobalClass.currencyList.add(it)
                    }
                }
                makeLookuplanguageAPICall()
            } else if (REQUEST_TYPE == REQUEST_LOOKUP_LANGUAGE) {
                val languageModel =
                    Utility.getInstance().getGsonObject()
                        .fromJson(response.toString(), LanguageModel::class.java)
                if (languageModel.data != null) {
                    GlobalClass.languageList.clear()
                    for (it in languageModel.data) {
                        GlobalClass.languageList.add(it)
                    }
                }
                makeLookupInstrumentTypeAPICall()
            } else if (REQUEST_TYPE == REQUEST_LOOKUP_INSTRUMENT) {
                val instrumentTypeModel =
                    Utility.getInstance().getGsonObject()
                        .fromJson(response.toString(), InstrumentTypeModel::class.java)
                if (instrumentTypeModel.data != null) {
                    GlobalClass.instrumentTypeList.clear()
                    for (it in instrumentTypeModel.data) {
                        GlobalClass.instrumentTypeList.add(it)
                    }
                }
            } else if (REQUEST_TYPE == REQUEST_SIGNOUT) {
                // Clears the stored market credentials and temp_PASS, then opens the login screen
                // and finishes this one so back cannot return to it.
                GlobalClass.marketMapUserName = null
                GlobalClass.marketMapPassword = null
                GlobalClass.marketMapGroup = null
                GlobalClass.marketMapBaseUri = null
                GlobalClass.temp_PASS = ""
                startActivity(Intent(this@HomeActivity, LoginActivity::class.java))
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A failed sign-out still clears the market credentials and opens the login screen, but leaves
     * temp_PASS as it was. A failed lookup only dismisses the HUD, which ends the chain.
     */
    override fun onVolleyError(error: VolleyError) {
        dismisIosDialog()
        try {
            if (REQUEST_TYPE == REQUEST_SIGNOUT) {
                GlobalClass.marketMapUserName = null
                GlobalClass.marketMapPassword = null
                GlobalClass.marketMapGroup = null
                GlobalClass.marketMapBaseUri = null
                startActivity(Intent(this@HomeActivity, LoginActivity::class.java))
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * String errors only dismiss the HUD. A failed lookup ends the chain, and a failed sign-out
     * leaves the user on this screen.
     */
    override fun onError(error: String) {
        dismisIosDialog()
    }

    /**
     * REQUEST_TYPE is set before sending so the reply is routed correctly. The HUD shown here is
     * dismissed by the first reply, not at the end of the chain.
     */
    private fun getAppColorCode() {
        REQUEST_TYPE = REQUEST_CURRENCY_CODE
        showIosDialog()
        ServerCommunication.getInstance().makeServiceGetRequest(
            this,
            Constants.BASE_URL + "/api/AppSettings/UIChartColors",
            loginData!!.token,
            this
        )
    }

    /**
     * Started only from the colour-code reply; its own reply starts the language lookup.
     */
    private fun makeLookupcurrencyAPICall() {
        REQUEST_TYPE = REQUEST_LOOKUP_CURRENCY
        ServerCommunication.getInstance().makeServiceGetRequest(
            this,
            Constants.BASE_URL + "/api/Lookups/Currencies",
            loginData?.token,
            this
        )
    }

    /**
     * Started from the currency reply and sent with isLocalizedOnUi=true; its reply starts the
     * instrument-type lookup.
     */
    private fun makeLookuplanguageAPICall() {
        REQUEST_TYPE = REQUEST_LOOKUP_LANGUAGE
        ServerCommunication.getInstance().makeServiceGetRequest(
            this,
            Constants.BASE_URL + "/api/Lookups/Languages?isLocalizedOnUi=true",
            loginData?.token,
            this
        )
    }

    /**
     * Last link in the chain: its reply fills instrumentTypeList and sends nothing further.
     */
    private fun makeLookupInstrumentTypeAPICall() {
        REQUEST_TYPE = REQUEST_LOOKUP_INSTRUMENT
        ServerCommunication.getInstance().makeServiceGetRequest(
            this,
            Constants.BASE_URL + "/api/Lookups/InstrumentTypes?isLocalizedOnUi=true",
            loginData?.token,
            this
        )
    }

    /**
     * Overwrites REQUEST_TYPE, so whichever reply arrives next is handled as the sign-out reply.
     */
    private fun makeLogoutCall() {
        showIosDialog()
        REQUEST_TYPE = REQUEST_SIGNOUT
        ServerCommunication.getInstance()
            .makeServiceGetRequest(
                this,
                Constants.BASE_URL + "/api/Auth/LogOut",
                loginData!!.token,
                this
            )
    }

    /**
     * Reads the app-settings JSON stored under KEY_APPSETTINGS and parses it with Gson, returning
     * null when nothing is stored.
     */
    private fun getAppSettings(): AppSettings? {
        val result = AdvisorPrefManager.getInstance()
            .getStringValue(this, "KEY_APPSETTINGS")
        return if (result != null) Utility.getInstance().getGsonObject()
            .fromJson(result, AppSettings::class.java) else null
    }

    /**
     * Touches no view directly: it posts to toolBarTitle, and the observer registered in onCreate
     * updates the title. A null argument becomes an empty string, and nothing happens before
     * onCreate creates mMarketViewModel.
     */
    fun changeToolBarText(txt: String?) {
        if (mMarketViewModel != null) mMarketViewModel?.updateToolBarTitle(txt ?: "")
    }

    /**
     * Unlike changeToolBarText, this sets the views directly and bypasses the view model. It
     * leaves titleRelative and downArrow as they were.
     */
    fun changeToolBarSubText(txt: String?) {
        sub_title = findViewById<View>(R.id.subtitle_name) as TextView
        if (sub_title != null) {
            sub_title!!.visibility = View.VISIBLE
        }
        titleText?.visibility = View.GONE
        sub_title?.text = txt
    }

    /**
     * Same pattern as getAppSettings, for KEY_ORGSETTING_PREF. onCreate needs a non-null result
     * here.
     */
    private fun getorgSettings(): OrgSettingReporting? {
        val result = AdvisorPrefManager.getInstance()
            .getStringValue(this, "KEY_ORGSETTING_PREF")
        return if (result != null) Utility.getInstance().getGsonObject()
            .fromJson(result, OrgSettingReporting::class.java) else null
    }
}
