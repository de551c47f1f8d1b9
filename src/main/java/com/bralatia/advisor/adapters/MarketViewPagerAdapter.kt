/*
 * Supplies the market pages to a ViewPager as fragments, titled from the given array. The page
 * count is the length of the title array. Positions 0, 1 and 2 create the index, forex and
 * constituent fragments, and each one gets the same arguments Bundle. Any further position gets a
 * blank Fragment.
 */
package com.bralatia.advisor.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.bralatia.advisor.ui.fragment_market.MarketConstituentFragment
import com.bralatia.advisor.ui.fragment_market.MarketForexFragment
import com.bralatia.advisor.ui.fragment_market.MarketIndexFragment

class MarketViewPagerAdapter(
    manager: FragmentManager?,
    private val mFragmentTitleList: Array<String>,
    private val mArguments: Bundle
) : FragmentStatePagerAdapter(manager!!) {

    override fun getCount() = mFragmentTitleList.size

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    /**
     * Each call builds a new fragment instance.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                MarketIndexFragment.InstantiateFragment().apply {
                    this.arguments = mArguments
                }
            }
            1 -> {
                MarketForexFragment.InstantiateFragment().apply {
                    this.arguments = mArguments
                }
            }
            2 -> {
                MarketConstituentFragment.InstantiateFragment().apply {
                    this.arguments = mArguments
                }
            }
            else -> Fragment()
        }
    }
}
