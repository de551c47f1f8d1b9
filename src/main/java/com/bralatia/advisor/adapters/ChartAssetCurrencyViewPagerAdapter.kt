package com.bralatia.advisor.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralatia.advisor.ui.fragment.charts.ChartHistoricalAssetAllocationTabFrag
import com.bralatia.advisor.ui.fragment.charts.ChartHistoricalCurrencyAllocationTabFrag

/**
 * manager is forced non-null here, so passing null throws at construction.
 */
class ChartAssetCurrencyViewPagerAdapter(
    manager: FragmentManager?
    , val mFragmentTitleList: Array<String>
    , val mArguments: Bundle
) : FragmentStatePagerAdapter(manager!!) {

    override fun getCount(): Int {
        return mFragmentTitleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    override fun getItem(position: Int): Fragment {
        when (position) {

            0 -> {
                val chartHistoricalAssetAllocationTabFrag= ChartHistoricalAssetAllocationTabFrag()
                // Both tabs are given the same Bundle instance rather than separate copies.
                chartHistoricalAssetAllocationTabFrag.arguments = mArguments
                return chartHistoricalAssetAllocationTabFrag
            }

            1 -> {
                val chartHistoricalCurrencyAllocationTabFrag = ChartHistoricalCurrencyAllocationTabFrag()
                chartHistoricalCurrencyAllocationTabFrag.arguments = mArguments
                return chartHistoricalCurrencyAllocationTabFrag
            }

            else -> return Fragment()
        }
    }
}
