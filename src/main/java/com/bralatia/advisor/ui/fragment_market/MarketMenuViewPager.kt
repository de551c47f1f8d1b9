/*
 * Pager adapter with one page per title. Position 0 gives MarketListFragment and position 1 gives
 * MarketContriesListFragment, and each receives mArguments.
 */
package com.bralatia.advisor.ui.fragment_market

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MarketMenuViewPager(fm: FragmentManager?, private val mFragmentTitleList:Array<String>, private val mArguments: Bundle
) : FragmentStatePagerAdapter(fm!!) {

    override fun getCount(): Int {
        return mFragmentTitleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }


    /**
     * A title array longer than two still gets tabs, but those extra positions show a blank
     * Fragment.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                val fragment = MarketListFragment()
                fragment.setArguments(mArguments)
                return fragment
            }
            1 -> {
                val fragment = MarketContriesListFragment()
                fragment.setArguments(mArguments)
                return fragment
            }
        }
        return Fragment()
    }


}
