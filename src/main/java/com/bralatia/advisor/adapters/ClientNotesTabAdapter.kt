/*
 * Supplies the pages of the client notes tabs: position 0 gets ClientNotesFragment and position 1
 * gets ClientGeneralCommentFragment, each created with mArguments. The page count and titles come
 * from the title list.
 */
package com.bralatia.advisor.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.bralatia.advisor.ui.fragment_client.ClientGeneralCommentFragment
import com.bralatia.advisor.ui.fragment_client.ClientNotesFragment

class ClientNotesTabAdapter(
    manager: FragmentManager?,
    private val mFragmentTitleList: ArrayList<String>,
    private val mArguments: Bundle,
) : FragmentStatePagerAdapter(manager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return mFragmentTitleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    override fun getItem(position: Int): Fragment {

        return when (position) {

            0 -> {
                ClientNotesFragment.instantiateFragment().apply {
                    this.arguments = mArguments
                }
            }

            1 -> {
                ClientGeneralCommentFragment().apply {
                    this.arguments = mArguments
                }
            }
            else -> {
                Fragment()
            }
        }
    }
}
