/*
 * A fragment that pages through consolidation overview tabs, with a row of dot indicators and a
 * title that follow the selected page. Its arguments must carry the consolidation entry as JSON
 * under KEY_DATA and may carry the user details as a Parcelable. The whole argument bundle is also
 * passed to the pager adapter. Tab titles, dot count and adapter pages all come from one string
 * array, so one index names the same tab, dot and page.
 */
package com.bralatia.advisor.ui.fragment_consolidation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ConsolidationOverViewPagerAdapter
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.GlobalClass

class ConsolidationOverviewPagerFragment : Fragment() {
    private var loginData: LoginModel.Data? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    companion object {
        /**
         * The fragment is returned without arguments; the caller must set a bundle with KEY_DATA
         * before the view is created, because onViewCreated dereferences arguments with !!.
         */
        fun instantiateFragment(): ConsolidationOverviewPagerFragment {
            return ConsolidationOverviewPagerFragment();
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_portfolio_overview_pager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle throws here. A missing KEY_DATA yields a null string, and Gson returns
        // null for it, leaving consolidationData null.
        val accountJson = arguments!!.getString("KEY_DATA")
        consolidationData = Gson().fromJson<ConsolidationListModel.Datum>(accountJson, ConsolidationListModel.Datum::class.java)
         loginData = arguments?.getParcelable("KEY_USER_DETAILS")
        setUpViewPager()
    }
    private fun setUpViewPager() {
        val tabs: Array<String> = resources.getStringArray(R.array.consolidation_over_viewtabs)
        // Any children already in the indicator group are removed so that it holds exactly one dot
        // per tab.
        view!!.findViewById<RadioGroup>(R.id.pager_dots).removeAllViews()
        val leftMargin = AppUtils.dpToPx(3)
        val width = AppUtils.dpToPx(9)
        val height = AppUtils.dpToPx(9)
        val params = LinearLayout.LayoutParams(width, height)

        if (GlobalClass.bgColor !== 0) {
            DrawableCompat.setTint(resources.getDrawable(R.drawable.circular_indicator_red), GlobalClass.bgColor)
        }

        // All dots share one params object: 9dp square with 3dp on each side, so with three tabs
        // the row spans 3 × 15 = 45dp.
        params.setMargins(leftMargin, 0, leftMargin, 0)
        val size = resources.getStringArray(R.array.consolidation_over_viewtabs).size
        if (size > 0) {
            for (i in 0 until size) {
                val radioButton = RadioButton(activity)
                // Each dot's id is its tab index, which lets check(position) in onPageSelected
                // select the matching dot. Dots are disabled so taps cannot change the selection,
                // and only the first starts checked.
                radioButton.id = i
                radioButton.layoutParams = params
                radioButton.setButtonDrawable(R.color.transparent)
                radioButton.setBackgroundResource(R.drawable.banner_indicator)
                radioButton.isChecked = i == 0
                radioButton.isEnabled = false
                view!!.findViewById<RadioGroup>(R.id.pager_dots).addView(radioButton)
            }
        }
        val adapter:PagerAdapter = ConsolidationOverViewPagerAdapter(
            this.childFragmentManager,
            resources.getStringArray(R.array.consolidation_over_viewtabs),arguments!!
        )
        view?.findViewById<ViewPager>(R.id.viewPager)?.adapter = adapter
        // One page on each side of the current page is kept alive; pages farther away may be
        // destroyed and rebuilt by the adapter.
        view?.findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 1
        view!!.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The dot and the title change together on each page change; both rely on the page
            // position being a valid index into the tab array.
            override fun onPageSelected(position: Int) {
                view!!.findViewById<RadioGroup>(R.id.pager_dots).check(position)
                val currentTabItem = tabs[position]
                view!!.findViewById<TextView>(R.id.overview_tv).text = tabs[position]
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }
}
