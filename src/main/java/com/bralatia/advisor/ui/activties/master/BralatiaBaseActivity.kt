/*
 * A shared base activity whose only addition exposes the support FragmentManager through a method.
 */
package com.bralatia.advisor.ui.activties.master

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

open class BralatiaBaseActivity : AppCompatActivity() {
    fun getFragmentsManager(): FragmentManager = supportFragmentManager
}
