package com.bralatia.advisor

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.volley.RequestQueue
import com.bralatia.advisor.communication.VolleyAPICommunicator
import com.bralatia.advisor.utils.GlobalClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.server.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** The host's part under Robolectric: runs the stand-in backend, starts activities as a phone would, reads the screen. */
object Host {
    val port: Int by lazy { StubServer.start() }
    val address get() = "127.0.0.1:$port/"

    private var booted: Any? = null

    /** Creates the manifest's content providers at process start, as Android does (Robolectric makes them only on first use). */
    private fun boot() {
        val app = RuntimeEnvironment.getApplication()
        if (booted === app) return
        booted = app
        // A new process starts with ButterKnife's click debounce open; Robolectric keeps the class between tests.
        arm()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.sortedByDescending { it.initOrder }
            ?.forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: android.content.Intent? = null): ActivityController<T> {
        boot()
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Lets time pass on the main looper, then starts the activity the app asked for, as the system would. */
    fun follow(from: Activity, wait: Duration = Duration.ZERO): Activity? {
        shadowOf(Looper.getMainLooper()).idleFor(wait)
        var next = shadowOf(from).nextStartedActivity ?: return null
        while (next.component == null) next = shadowOf(from).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(next.component!!.className) as Class<Activity>, next).get()
    }

    /** Idles the main looper while Volley answers, until [done] holds or 20 s pass. */
    fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Waits for the activity the app starts next (Volley answering meanwhile) and starts it. */
    fun next(from: Activity): Activity? = if (until {
            val s = shadowOf(from)
            while (s.peekNextStartedActivity()?.component == null && s.nextStartedActivity != null) Unit // system screens (permission requests)
            s.peekNextStartedActivity() != null
        }) follow(from) else null

    /** Like [until], but lets 50 ms of frame time pass and draws the windows each step, so pagers, lists, popups and debounces run. */
    fun settle(done: () -> Boolean): Boolean = until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); frame(); done() }

    /** Draws every window, as each frame of a phone does (Robolectric lays out but does not draw): a pager's scroll to its new page advances in draw. */
    private fun frame() = android.view.WindowManagerGlobal.getInstance().windowViews.filter { it.width > 0 && it.height > 0 }
        .forEach { v -> android.graphics.Picture().apply { v.draw(beginRecording(v.width, v.height)); endRecording() } }

    /** Lets drawn frames pass until [v] stands still in its window, as a user waits for a pager's page to slide in. */
    private fun steady(v: View) {
        var at: List<Int>? = null
        repeat(40) { pass(20); frame(); val p = IntArray(2).also { v.getLocationInWindow(it) }.toList(); if (p == at) return; at = p }
    }

    /** Cancels the requests still in flight at a test's end, so that no late reply reaches the next test's setup before its app exists. */
    fun quiet() {
        val queue = VolleyAPICommunicator::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }.get(VolleyAPICommunicator.getInstance()) as RequestQueue?
        listOf(queue, GlobalClass.XMLrequestQue).forEach { it?.cancelAll(RequestQueue.RequestFilter { true }) }
    }

    /** Re-arms ButterKnife's shared click debounce, as the time passing between a user's taps would. */
    fun arm() = butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)

    /** Every fragment of [a], each before its children. */
    fun fragments(a: Activity): List<Fragment> = nested((a as FragmentActivity).supportFragmentManager.fragments)

    private fun nested(l: List<Fragment>): List<Fragment> = l.flatMap { listOf(it) + nested(it.childFragmentManager.fragments) }

    /** The first view of [v]'s tree, [v] itself first, that listens to clicks: where a user taps. */
    fun clickable(v: View): View? = if (v.hasOnClickListeners()) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    /** Opens the drawer with the toolbar's menu button (it slides in as frames pass), taps its view [id] or [v], and lets it close. */
    fun drawer(home: Activity, id: Int = 0, v: (View) -> View? = { it.findViewById(id) }) {
        val d = home.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        click(home, R.id.ham_buttons)
        check(settle { d.isDrawerOpen(androidx.core.view.GravityCompat.START) }) { "the drawer did not open" }
        tap(v(d)!!)
        settle { !d.isDrawerVisible(androidx.core.view.GravityCompat.START) }
    }

    /** The first shown view in [v]'s tree whose text is [text]. */
    fun find(v: View, text: String): View? = if (v.isShown && (v as? TextView)?.text?.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** The first shown TabLayout with tabs in [v]'s tree. */
    fun tabs(v: View): com.google.android.material.tabs.TabLayout? = if (v is com.google.android.material.tabs.TabLayout && v.isShown && v.tabCount > 0) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tabs(g.getChildAt(it)) } }

    fun type(a: Activity, id: Int, text: String) = a.findViewById<android.widget.EditText>(id).setText(text)

    fun click(a: Activity, id: Int) = tap(a.findViewById(id))

    /**
     * Taps [v] as a finger would: brings it into its window (its parents scroll as for a user), then sends DOWN and UP
     * at the centre of its visible part through the window's root. Fails when [v] has no size, lies outside the window,
     * or when another view at that point takes the touch before it.
     */
    fun tap(v: View) {
        steady(v)
        check(v.isShown && v.width > 0 && v.height > 0) { "no view to tap: ${name(v)} is ${v.width}x${v.height}, shown ${v.isShown}" }
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        steady(v)
        val r = Rect()
        check(v.getGlobalVisibleRect(r)) { "${name(v)} is outside its window" }
        arm()
        val info = View::class.java.getDeclaredMethod("getListenerInfo").apply { isAccessible = true }.invoke(v)
        val field = info.javaClass.getDeclaredField("mOnTouchListener").apply { isAccessible = true }
        val own = field.get(info) as View.OnTouchListener?
        var reached = false
        v.setOnTouchListener { view, e -> reached = true; own?.onTouch(view, e) ?: false }
        try {
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                val e = MotionEvent.obtain(t, t + if (it == MotionEvent.ACTION_UP) 50 else 0, it, r.exactCenterX(), r.exactCenterY(), 0)
                v.rootView.dispatchTouchEvent(e)
                e.recycle()
                check(reached) { "another view at the centre of ${name(v)} takes the touch" }
            }
        } finally {
            field.set(info, own)
        }
        pass(0)
    }

    /** Swipes [v] to the left as a finger would, from 90% to 10% of its width at its middle, through the window's root. */
    fun swipe(v: View) {
        val p = IntArray(2).also { v.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        listOf(0 to .9f, 2 to .5f, 2 to .1f, 1 to .1f).forEach { (a, x) -> MotionEvent.obtain(t, t, a, p[0] + v.width * x, p[1] + v.height / 2f, 0).also { v.rootView.dispatchTouchEvent(it) }.recycle() }
        pass(500)
    }

    /** Lets [ms] pass on the main looper, running what falls due as idleFor does, but at most 1000 tasks: a runnable that reposts
     *  itself with no delay (the recorder's timer) never lets the looper go idle, while a phone still takes touches between its runs. */
    private fun pass(ms: Long) {
        val main = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        repeat(1000) {
            if (!main.isIdle) return@repeat main.runOneTask()
            val next = main.nextScheduledTaskTime.toMillis()
            SystemClock.setCurrentTimeMillis(if (next != 0L && next <= end) next else maxOf(end, SystemClock.uptimeMillis()))
            if (main.isIdle) return
        }
    }

    private fun name(v: View) = if (v.id == View.NO_ID) v.javaClass.simpleName else v.resources.getResourceEntryName(v.id)

    /** The launcher, then the server screen with the stand-in's address typed in; returns the login screen. */
    fun configure(): Activity {
        val server = follow(launch(com.bralatia.advisor.ui.activties.SplashActivity::class.java).get(), Duration.ofSeconds(5))!!
        if (server !is com.bralatia.advisor.ui.activties.InputServerDetailActivity) return server // already configured: the login screen
        type(server, R.id.edit_server_address, address)
        click(server, R.id.img_next)
        return next(server)!!
    }

    /** Signs in on a freshly configured login screen; returns the screen that follows (HomeActivity). */
    fun signIn(user: String = "akeller", password: String = "Keller#2024"): Activity {
        val login = configure()
        type(login, R.id.username_edittext, user)
        type(login, R.id.password_edittext, password)
        click(login, R.id.btn_login)
        return next(login)!!
    }

    fun texts(v: View): List<String> = when {
        !v.isShown || v.width == 0 || v.height == 0 -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() }, v.hint?.toString()?.takeIf { v.text.isNullOrBlank() && it.isNotBlank() })
        else -> emptyList()
    }

    fun screenshot(a: Activity, file: String) {
        val root = a.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File(file).parentFile?.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
