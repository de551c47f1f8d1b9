/*
 * Base dialog fragment that also swaps fragments in and out of a container view and shows a
 * spinner overlay. The companion replace is the one path that most helpers end in. It opens a
 * transaction and picks a tag. It puts the fragment in the target container, then either pushes a
 * back-stack entry named by that tag or removes the fragment found in fragment_base_container. The
 * instance helpers pass fragment_base_container as the target. The hud field is shared by
 * showIosDialog and dismisIosDialog so the second can close what the first opened.
 */
package com.bralatia.advisor.ui.fragments.master

import android.text.TextUtils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.kaopiz.kprogresshud.KProgressHUD
import com.bralatia.advisor.R

open class MDBaseFragment : DialogFragment() {

    companion object {
        var NO_ANIMATION = -1

        /**
         * Either branch ends in replace on fragment_base_container with the back stack on.
         */
        fun addToBackStack(fm: FragmentManager?, fragment: MDBaseFragment?, anim: Boolean) {
            if (anim)
                addToBackStack(fm, fragment, R.id.fragment_base_container)
            else
                replace(fm, R.id.fragment_base_container, fragment, true)
        }

        fun addToBackStack(fm: FragmentManager?, fragment: MDBaseFragment?, target: Int) {
            replace(fm, target, fragment, true)
        }

        fun replace(fm: FragmentManager?, target: Int, fragment: MDBaseFragment?, stack: Boolean) {
            val fragmentTransaction = fm?.beginTransaction()
            fragmentTransaction?.setTransition(FragmentTransaction.TRANSIT_NONE)
            // Always looked up in the base container, whatever target is; it is used only when
            // stack is false.
            val previousFragment = fm?.findFragmentById(R.id.fragment_base_container)

            // Tag falls back from fragTag to the fragment's tag, then to its class name
            val tag = if (!TextUtils.isEmpty(fragment?.fragTag)) fragment?.fragTag else if (!TextUtils.isEmpty(fragment?.tag)) fragment?.tag else fragment?.javaClass?.name
            try {

                // With a null fragment nothing is replaced and the tag is null, but the back-stack
                // entry or removal still commits.
                if (fragment != null)
                    fragmentTransaction?.replace(target, fragment, tag)
                if (stack) {
                    fragmentTransaction?.addToBackStack(tag)
                } else {
                    // Without a back-stack entry the fragment that was showing is removed, so Back
                    // cannot return to it.
                    if (previousFragment != null)
                        fragmentTransaction?.remove(previousFragment)
                }
                // commit throws IllegalStateException once the activity state is saved; the catch
                // only prints it, and the transaction is lost.
                fragmentTransaction?.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var fragTag: String? = null
    /**
     * The JvmName keeps this setter from clashing with the setFragTag that the fragTag property
     * itself generates on the JVM.
     */
    @JvmName("setFragTagFn") fun setFragTag(tag: String?) { fragTag = tag }
    private var hud: KProgressHUD? = null
    fun onPopBackStack(): Boolean {
        return false
    }

    /**
     * Errors from popBackStack, such as one raised after state is saved, are printed, not thrown.
     */
    open fun popBackStack(fm: FragmentManager?) {
        try {
            fm?.popBackStack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun addToBackStack(fm: FragmentManager?, fragment: MDBaseFragment?) {
        addToBackStack(fm, fragment,R.id.fragment_base_container)
    }

    open fun addandReplace(fm: FragmentManager?, fragment: MDBaseFragment?) {
        replace(fm, R.id.fragment_base_container, fragment, false)
    }

    /**
     * Adds on top of whatever is in the base container without removing it, under an unnamed
     * back-stack entry; unlike replace, errors here are not caught.
     */
    open fun addFragment(fm: FragmentManager?, mfragment: Fragment) {
        fm?.beginTransaction()?.
        add(R.id.fragment_base_container, mfragment)?.
        addToBackStack(null)?.
        commit()
    }

    /**
     * Closes any HUD still shown before making a new one, so hud only ever tracks the latest
     * spinner; a null activity does nothing.
     */
    fun showIosDialog(activity: FragmentActivity?) {
        activity?.apply {
            hud?.dismiss()
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setAnimationSpeed(2)
            hud?.show()
        }
    }

    /**
     * Closes the last HUD shown, if any; the activity argument is not read.
     */
    fun dismisIosDialog(activity: FragmentActivity?) {
        hud?.dismiss()
    }

}
