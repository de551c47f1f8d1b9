/*
 * Tracks whether the user has left the app idle. Each pause of an activity other than the login
 * screen clears userLoggedOff and schedules a delayed task on mHandler that sets it. Each resume
 * cancels every pending handler task and then starts App Center analytics and crash reporting. So
 * userLoggedOff becomes true only when no activity resumes within the delay.
 */
package com.bralatia.advisor.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler

import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

class MyApplication : Application(), Application.ActivityLifecycleCallbacks {
    private var user: String = ""
    var mHandler: Handler? = null
    var userLoggedOff: Boolean = false
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        mHandler = Handler()
    }

    override fun onActivityResumed(activity: Activity) {
        // A null token removes every pending callback and message, which cancels any logoff timer
        // still waiting.
        mHandler?.removeCallbacksAndMessages(null)
        AppCenter.start(
            this, "YOUR_APPCENTER_APP_SECRET",
            Analytics::class.java, Crashes::class.java
        )
    }

    override fun onActivityPaused(activity: Activity) {
        // localClassName drops the package prefix, so this matches LoginActivity in the
        // ui.activties subpackage.
        if (activity.localClassName != "ui.activties.LoginActivity") {

            userLoggedOff = false
            // Mark the user as logged off once the app has stayed paused for 30 seconds
            mHandler!!.postDelayed({
                userLoggedOff = true
            }, 30000
            )
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    private fun getUsername(): String {
        return user
    }

    fun setUsername(name: String) {
        user = name
    }
}
