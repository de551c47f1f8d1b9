/*
 * Supplies the top-level consolidation pages to a ViewPager: overview pager, charts, holdings,
 * activities, documents and archived documents at positions 0 to 5. Each getItem call builds a new
 * fragment and gives it the shared mArguments bundle. Pages 3 to 5 first write DOCUMENT_TYPE as
 * the account type into that bundle, so the key stays in it for every fragment created afterwards,
 * including pages 0 to 2.
 */
package com.bralatia.advisor.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.bralatia.advisor.ui.fragment.charts.ChartBaseFragment
import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationHoldingFragment
import com.bralatia.advisor.ui.fragment_consolidation.ConsolidationOverviewPagerFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioActivitiesFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioDocumentArchiveFragments
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioDocumentFragments
import com.bralatia.advisor.utils.Constants

/**
 * The page count follows mFragmentTitleList, so titles beyond the sixth yield empty pages from the
 * else branch; a null manager throws here through the force unwrap.
 */
class ConsolidationViewPagerAdapter(manager: FragmentManager?, private val mFragmentTitleList: Array<String>, private val mArguments: Bundle) : FragmentStatePagerAdapter(manager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return mFragmentTitleList.size
    }
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                var fm = ConsolidationOverviewPagerFragment()
                fm.arguments = mArguments
                return fm
            }
            1 -> {
                var fm = ChartBaseFragment()
                fm.arguments = mArguments
                return fm
            }
            2 -> {
                var fm = ConsolidationHoldingFragment()
                fm.arguments = mArguments
                return fm
            }
            3 -> {
                var fm = PortfolioActivitiesFragment()
                // Pages 3 to 5 each write the same value, so the order in which they are created
                // does not change what they read.
                mArguments.putInt("DOCUMENT_TYPE", Constants.DOCUMENT_TYPE_ACCOUNT)
                fm.arguments = mArguments
                return fm
            }

            4 -> {
                var fm = PortfolioDocumentFragments()
                mArguments.putInt("DOCUMENT_TYPE", Constants.DOCUMENT_TYPE_ACCOUNT)
                fm.arguments = mArguments
                return fm
            }

            5 -> {
                var fm = PortfolioDocumentArchiveFragments()
                mArguments.putInt("DOCUMENT_TYPE", Constants.DOCUMENT_TYPE_ACCOUNT)
                fm.arguments = mArguments
                return fm
            }

            else -> {
                return Fragment()
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFragmentTitleList.get(position)
    }
}
