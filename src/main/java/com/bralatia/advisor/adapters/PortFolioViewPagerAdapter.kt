/*
 * Supplies the pages of a portfolio tab pager. The page count and titles come from the title
 * array, and each position from 0 to 5 maps to a fixed fragment class. Every page receives the
 * same Bundle object as its arguments. The behavior flag passed to FragmentStatePagerAdapter moves
 * only the current page to the resumed state.
 */
package com.bralatia.advisor.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.bralatia.advisor.ui.fragment.charts.ChartBaseFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortFolioHoldingFragmentNew
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioActivitiesFragment
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioDocumentArchiveFragments
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioDocumentFragments
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioOverviewPagerFragment
import com.bralatia.advisor.utils.Constants

class PortFolioViewPagerAdapter(
    manager: FragmentManager?,
    private val mFragmentTitleList: Array<String>,
    private val mArguments: Bundle,
) : FragmentStatePagerAdapter(manager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The page count follows the titles, so any position past 5 falls through to an empty
     * Fragment.
     */
    override fun getCount(): Int {
        return mFragmentTitleList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                val pfof = PortfolioOverviewPagerFragment.instantiateFragment()
                pfof.arguments = mArguments
                pfof
            }
            1 -> {

                val pfcbf = ChartBaseFragment()
                pfcbf.arguments = mArguments
                pfcbf

            }
            2 -> {
                val pfhfn = PortFolioHoldingFragmentNew()
                pfhfn.arguments = mArguments
                pfhfn
            }
            3 -> {
                val pfaf = PortfolioActivitiesFragment()
                pfaf.arguments = mArguments
                pfaf
            }

            4 -> {
                val pdf = PortfolioDocumentFragments()
                // The document type is written into the shared Bundle itself. It therefore also
                // appears in the arguments of every other page that holds this bundle.
                mArguments.putInt("DOCUMENT_TYPE",Constants.DOCUMENT_TYPE_PORTFOLIO)
                pdf.arguments = mArguments
                pdf
            }

            5 -> {
                val pdf = PortfolioDocumentArchiveFragments()
                // Uses the same key and value as the current-documents page, so only the fragment
                // class tells the archive page apart.
                mArguments.putInt("DOCUMENT_TYPE",Constants.DOCUMENT_TYPE_PORTFOLIO)
                pdf.arguments = mArguments
                pdf
            }
            else -> {
                Fragment()
            }
        }
    }
}
