/*
 * Hosts the portfolio chart screen and swaps child chart fragments inside its own layout as the
 * user picks a chart. Its arguments carry the login parcelable and one record as JSON;
 * onActivityCreated parses the record into a portfolio or a consolidation model and shows the
 * chart pager first. onClick is the hub: it serves the header icons and the item clicks of both
 * pop-ups, and for each chart choice it sets header row visibility, the title, shared GlobalClass
 * and Constants values and a new child bundle. onActivityCreated must run before any click, since
 * it fills the fields and the child manager that every swap reads.
 */
package com.bralatia.advisor.ui.fragment.charts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager

import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.models.ChartSelectionPopUpModel
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.ui.PerformanceYearPopUpFragment
import com.bralatia.advisor.ui.fragment.charts.analysis.AnalyticsLiquidityBaseFragment
import com.bralatia.advisor.ui.fragment.charts.analysis.BondBaseAnalysisFragment
import com.bralatia.advisor.ui.fragment.charts.analysis.EquityBaseAnalysisFragment
import com.bralatia.advisor.ui.fragmentportfolio.CurrentYearPerformanceOverviewFragment
import com.bralatia.advisor.ui.fragmentportfolio.MonthlyYearlyPerformanceFragment
import com.bralatia.advisor.ui.fragmentportfolio.PerformanceOverviewFragment
import com.bralatia.advisor.ui.fragments.ChartSelectionPopUpFragment
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

/**
 * Keeps the parsed record, the login data and one toggle flag as its own state. Besides these
 * fields, onClick writes GlobalClass.KEY_DATA_SELECTED and Constants.SELECTED_CHART_INDEX, shared
 * values reached outside this instance, and reads GlobalClass.bgColor for tinting.
 */
class ChartBaseFragment : MDBaseFragment(), View.OnClickListener {
    /**
     * Login details from the KEY_USER_DETAILS argument. Each child bundle gets this same object
     * under the same key, so a null here becomes a null argument in every child.
     */
    private var mLoginData: LoginModel.Data? = null
    /**
     * Child fragment manager saved in onActivityCreated. It stays null before then, so no child
     * swap should be attempted earlier.
     */
    private var mChildFragmentManager: FragmentManager? = null
    /**
     * Set only when GlobalClass.accountType is not "account"; otherwise consolidationData is set
     * instead. Every hand-off serializes portFolioData ?: consolidationData, so whichever record
     * was parsed is the one children receive.
     */
    private var portFolioData: PortfolioListModel.Datum? = null

    /**
     * Set only when GlobalClass.accountType equals "account"; see portFolioData for how the two
     * share the KEY_DATA hand-off.
     */
    private var consolidationData: ConsolidationListModel.Datum? = null
    /**
     * True while the chart pager is the child and the filter icon shows ic_list_icon; false while
     * ChartAssetByCurrency is shown with ic_dashboard. It starts true because onActivityCreated
     * opens the pager, and the asset-by-currency pick sets it back to true.
     */
    private var isChartShown = true

    /**
     * Does all setup here rather than in onCreateView: fields first, then the first child, then
     * listeners and tint. The order matters because replaceFragmentBaseFrag reads
     * mChildFragmentManager and the parsed record, and requireView() needs the view inflated in
     * onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must be assigned before replaceFragmentBaseFrag below, which passes it to addandReplace.
        mChildFragmentManager = childFragmentManager
        // The same key getNewInstance writes; without it mLoginData stays null and is passed on as
        // null.
        mLoginData = arguments?.getParcelable("KEY_USER_DETAILS")
        // Both branches parse the same KEY_DATA string; only the target type changes. For example,
        // accountType "account" fills consolidationData and leaves portFolioData null, while any
        // other value, null included, fills portFolioData.
        if(GlobalClass.accountType == "account") {
            consolidationData = Gson().fromJson(
                arguments?.getString("KEY_DATA"),
                ConsolidationListModel.Datum::class.java
            )
        }else{
            portFolioData = Gson().fromJson(
                arguments?.getString("KEY_DATA"),
                PortfolioListModel.Datum::class.java
            )
        }
        // The first child is always the chart pager, matching isChartShown = true and the
        // ic_list_icon state that the filter toggle expects.
        val fragment: MDBaseFragment = PortfolioChartPagerFragment()
        val bundle = Bundle()
        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
        // Re-serializes whichever record was parsed. With both null, Gson writes the text "null",
        // so the child gets that string rather than a missing key.
        bundle.putString(
            "KEY_DATA",
            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
        )
        fragment.arguments = bundle
        // Goes through replaceFragmentBaseFrag, which skips the isAdded check and the KEY_IDs copy
        // that replaceFragment does.
        replaceFragmentBaseFrag(fragment)
        // The header views all share this one listener; onClick tells them apart by view id.
        requireView().findViewById<ImageView>(R.id.filter_imgview).setOnClickListener(this)
        // Clicks on the icon's parent are forwarded with performClick, so a tap near the icon runs
        // the same filter branch as a tap on it. The cast expects the icon's parent to be a View.
        requireView().findViewById<ImageView>(R.id.filter_imgview).let { icon -> (icon.parent as View).setOnClickListener { icon.performClick() } }
        requireView().findViewById<RelativeLayout>(R.id.option_relative).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.sub_title_tv_2).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.pfd_rl_new).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.pfd_rl).setOnClickListener(this)
        // Initial header state: the first subtitle row and its divider view2 are visible, matching
        // the chart pager shown first.
        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
            View.VISIBLE
        requireView().findViewById<View>(R.id.view2).visibility =
            View.VISIBLE

        // A bgColor of 0 is treated as no theme color, leaving the icons and subtitle text in
        // their resource colors.
        if(GlobalClass.bgColor!=0) {
            // Tints the four header icons in place. Only filter_imgview later gets a new image,
            // and onClick retints it each time it does.
            DrawableCompat.setTint(
                requireView().findViewById<ImageView>(R.id.options).drawable,
                GlobalClass.bgColor
            )
            DrawableCompat.setTint(
                requireView().findViewById<ImageView>(R.id.filter_imgview).drawable,
                GlobalClass.bgColor
            )
            DrawableCompat.setTint(
                requireView().findViewById<ImageView>(R.id.pdf_imgview).drawable,
                GlobalClass.bgColor
            )
            DrawableCompat.setTint(
                requireView().findViewById<ImageView>(R.id.performance_arrow).drawable,
                GlobalClass.bgColor
            )

            // The year selector text takes the same color as the icons.
            requireView().findViewById<TextView>(R.id.sub_title_tv_2).setTextColor(GlobalClass.bgColor)
        }
    }

    /**
     * Finishes a child hand-off from onClick: it adds the login data, KEY_IDs and KEY_DATA to the
     * bundle the caller already attached, then shows or adds the child. If the fragment's
     * arguments were null, every safe call below skips, its arguments included, so nothing is
     * added and the child keeps null arguments.
     */
    private fun replaceFragment(fragment: MDBaseFragment) {
        // fragment.arguments returns the caller's Bundle itself, so the puts below write into that
        // same object.
        val bundle = fragment.arguments
        bundle?.putParcelable("KEY_USER_DETAILS", mLoginData)
        // Writes KEY_IDs back with its own current value; getInt returns 0 when the key is absent,
        // so children without KEY_IDs end up with 0. For example, top holdings keeps
        // ReportingWidget_TopPositionsptfAccLevel10, while the chart pager gets 0.
        bundle?.putInt("KEY_IDs", fragment.arguments!!.getInt("KEY_IDs"))
        // Overwrites KEY_DATA with the same serialization every caller already put, so the value
        // does not change.
        bundle?.putString(
            "KEY_DATA",
            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
        )
        // Reassigns the same Bundle object that was read above.
        fragment.arguments = bundle
        // Every call in onClick passes a newly constructed fragment, which is not added yet, so
        // addandReplace runs there; the show branch applies only to an instance already in a
        // manager.
        if (fragment.isAdded) mChildFragmentManager?.beginTransaction()?.show(fragment)
        else addandReplace(mChildFragmentManager, fragment)
    }


    /**
     * Used once, for the first child in onActivityCreated. It matches replaceFragment except that
     * it has no KEY_IDs copy and always calls addandReplace without checking isAdded.
     */
    private fun replaceFragmentBaseFrag(fragment: MDBaseFragment) {
        val bundle = fragment.arguments
        bundle?.putParcelable("KEY_USER_DETAILS", mLoginData)
        bundle?.putString(
            "KEY_DATA",
            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
        )
        fragment.arguments = bundle
        addandReplace(mChildFragmentManager, fragment)
    }

    /**
     * Only inflates the layout; attachToRoot is false because the fragment framework attaches the
     * returned view. All view wiring waits for onActivityCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.frag_chart_base, container, false)
    }

    /**
     * This handles clicks on this fragment's own views. Both popups also get this listener as
     * their callback, so item clicks from them (inner_parent_layout and the year item) arrive here
     * too.
     */
    override fun onClick(v: View?) {
        // Matched on view id; a null view matches no branch and the click does nothing.
        when (v?.id) {
            // Toggles between two children and flips the icon and flag together. Example: at start
            // isChartShown is true, so a first click shows ChartAssetByCurrency with ic_dashboard
            // and sets the flag false; a second click brings back the pager with ic_list_icon and
            // sets it true.
            R.id.filter_imgview -> {
                if(isChartShown){
                    // The currency list gets the same login and KEY_DATA hand-off as the pager,
                    // and no tag, so the report lookups below cannot reach it.
                    val fragment: MDBaseFragment = ChartAssetByCurrency()
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putString(
                        "KEY_DATA",
                        Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                    )
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                    // The icon, the flag and the child change in one step; keeping all three in
                    // sync is what lets the next click pick the other branch.
                    requireView().findViewById<ImageView>(R.id.filter_imgview).setImageResource(R.drawable.ic_dashboard)
                    isChartShown = false
                }else{
                    // Builds a fresh pager instance rather than reusing the first one, so
                    // replaceFragment's isAdded check is false here too.
                    val fragment: MDBaseFragment = PortfolioChartPagerFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                    bundle.putString(
                        "KEY_DATA",
                        Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                    )
                    fragment.arguments = bundle
                    replaceFragment(fragment)
                    requireView().findViewById<ImageView>(R.id.filter_imgview).setImageResource(R.drawable.ic_list_icon)
                    isChartShown = true
                }
                // setImageResource replaced the drawable, so the tint must be applied again.
                // As in onActivityCreated, a bgColor of 0 keeps the resource color.
                if (GlobalClass.bgColor != 0) DrawableCompat.setTint(requireView().findViewById<ImageView>(R.id.filter_imgview).drawable, GlobalClass.bgColor)
            }
            // Opens the chart selection pop-up anchored to option_relative; each pick leads to the
            // inner_parent_layout branch below.
            R.id.option_relative -> {
                showPopUpDialog(requireView().findViewById(R.id.option_relative))
            }
            R.id.sub_title_tv_2 -> {
                // The year pop-up is anchored to option_relative, not to the tapped subtitle, so
                // both pop-ups open from the same spot.
                showPopUpDialogForCurrentYear(requireView().findViewById(R.id.option_relative))
            }
            // item picked in the year pop-up; its tag holds the selected value
            R.id.performance_years -> {
                // The tag is used as the subtitle text and, cast to String, as the value passed
                // on; a non-String tag throws at that cast after the text has already changed.
                val tag = v.tag
                requireView().findViewById<TextView>(R.id.sub_title_tv_2).text = tag.toString()
                // The cast is to a non-null type, so this branch expects a
                // CurrentYearPerformanceOverviewFragment in the child manager under its simpleName
                // tag, the tag the lbl_currentyear branch passes to setFragTag; if none is found,
                // the cast throws.
                val fragment =
                    childFragmentManager.findFragmentByTag(CurrentYearPerformanceOverviewFragment::class.java.simpleName) as CurrentYearPerformanceOverviewFragment
                fragment.interfaceMethod(tag as String)
            }
            R.id.pfd_rl_new -> {
                // Same non-null lookup as the year item. pfd_rl_new is made visible only by the
                // lbl_currentyear branch, which installs the fragment this expects.
                val fragment =
                    childFragmentManager.findFragmentByTag(CurrentYearPerformanceOverviewFragment::class.java.simpleName) as CurrentYearPerformanceOverviewFragment
                fragment.interfaceMethodForReport()
            }
            // The tags are tried in a fixed order and only the first fragment found gets the
            // report call. If none of the five tags is present, the click does nothing.
            R.id.pfd_rl -> {
                // Each branch looks its tag up twice; the !! relies on the first lookup having
                // just returned non-null. pfd_rl is made visible only by showPdfReport(true), and
                // each branch that calls it sets one of these five tags.
                if (childFragmentManager.findFragmentByTag(PerformanceOverviewFragment::class.java.simpleName) != null) {
                    val fragment =
                        childFragmentManager.findFragmentByTag(PerformanceOverviewFragment::class.java.simpleName) as PerformanceOverviewFragment?
                    fragment!!.interfaceMethodForReport()
                }else if (childFragmentManager.findFragmentByTag(MonthlyYearlyPerformanceFragment::class.java.simpleName) != null) {
                    val fragment =
                        childFragmentManager.findFragmentByTag(MonthlyYearlyPerformanceFragment::class.java.simpleName) as MonthlyYearlyPerformanceFragment?
                    fragment!!.interfaceMethodForReport()
                }else if (childFragmentManager.findFragmentByTag(KeyFiguresFragment::class.java.simpleName) != null) {
                    val fragment =
                        childFragmentManager.findFragmentByTag(KeyFiguresFragment::class.java.simpleName) as KeyFiguresFragment?
                    fragment!!.interfaceMethodForReport()
                }else if (childFragmentManager.findFragmentByTag(ExchangeRatesFragment::class.java.simpleName) != null) {
                    val fragment =
                        childFragmentManager.findFragmentByTag(ExchangeRatesFragment::class.java.simpleName) as ExchangeRatesFragment?
                    fragment!!.interfaceMethodForReport()
                }else if (childFragmentManager.findFragmentByTag(AnalyticsLiquidityBaseFragment::class.java.simpleName) != null) {
                    // The liquidity child is asked through makeReportCall, not
                    // interfaceMethodForReport like the other four.
                    val fragment =
                        childFragmentManager.findFragmentByTag(AnalyticsLiquidityBaseFragment::class.java.simpleName) as AnalyticsLiquidityBaseFragment?
                    fragment!!.makeReportCall()
                }
            }

            // A pick from the chart selection pop-up. The view's tag must be a
            // ChartSelectionPopUpModel, or the cast throws.
            R.id.inner_parent_layout -> {
                val model = v.tag as ChartSelectionPopUpModel
                // Stored before matching, so even a title with no branch below is recorded.
                Constants.SELECTED_CHART_INDEX = model.groupTitle
                // Compared against string resources in the current locale, so groupTitle must be
                // exactly the resource text. There is no else branch: an unmatched title changes
                // nothing else. Each branch rebuilds the header state it needs and hands a new
                // child to replaceFragment.
                when (model.groupTitle) {
                    context?.resources?.getString(R.string.lbl_detailedassetallocation) -> {
                        // Detailed allocation: no pdf button and no subtitle rows; the child gets
                        // a plain hand-off with no tag and no KEY_DATA_SELECTED.
                        showPdfReport(false)
                        // Header rows are toggled in pairs: sub_title_linear_layout with view2,
                        // and sub_title_linear_layout_2 with view3. Every branch sets all four, so
                        // none of them depends on the previous pick.
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = ChartDetailAssetsAllocation()
                        val bundle = Bundle()
                        // constituents_title shows the picked groupTitle; each branch below sets
                        // it the same way.
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.lbl_assetbycurrency) -> {
                        // Asset by currency reopens the chart pager, so it also resets the filter
                        // toggle: icon back to ic_list_icon, tint reapplied and isChartShown true.
                        // Without this reset, the next filter click would act on a stale flag.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        // The only branch that calls showSubTitleLayout. Branches that call
                        // neither helper leave create_new_img and view4 as the previous pick set
                        // them.
                        showSubTitleLayout()

                        val fragment: MDBaseFragment = PortfolioChartPagerFragment()
                        val bundle = Bundle()
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle

                        replaceFragment(fragment)
                        // This branch and the filter toggle are the two places that replace the
                        // filter icon, and both retint it right after.
                        requireView().findViewById<ImageView>(R.id.filter_imgview).setImageResource(R.drawable.ic_list_icon)
                        if (GlobalClass.bgColor != 0) DrawableCompat.setTint(requireView().findViewById<ImageView>(R.id.filter_imgview).drawable, GlobalClass.bgColor)
                        isChartShown = true

                    }
                    context?.resources?.getString(R.string.port_chart_assets_and_currency_evolution) -> {
                        // Assets and currency evolution: all header rows hidden and no pdf button;
                        // the pager child gets only login data and KEY_DATA.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        val fragment: MDBaseFragment = PortfolioChartAssetCurrencyPagerFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.lbl_performanceoverview) -> {
                        // Performance overview turns the pdf button on and tags its child so the
                        // pfd_rl branch can reach it. The first subtitle row and view3 are
                        // visible, while sub_title_linear_layout_2 is hidden.
                        showPdfReport(true)
                        val fragment: MDBaseFragment = PerformanceOverviewFragment()
                        val bundle = Bundle()

                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.VISIBLE

                        // The tag must stay PerformanceOverviewFragment's simpleName, the first
                        // tag the pfd_rl lookup tries.
                        fragment.setFragTag(PerformanceOverviewFragment::class.java.simpleName)
                        hideSubTitleLayout()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        replaceFragment(fragment)

                    }
                    context?.resources?.getString(R.string.lbl_currentyear) -> {
                        // Current year uses the second subtitle row, which holds the year
                        // selector, and its own report button pfd_rl_new, while the shared pdf
                        // button is hidden.
                        showPdfReport(false)
                        val fragment: MDBaseFragment = CurrentYearPerformanceOverviewFragment()
                        val bundle = Bundle()

                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.pfd_rl_new).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.view3).visibility = View.VISIBLE

                        // This tag is what the year-item and pfd_rl_new branches look up; their
                        // non-null casts depend on it.
                        fragment.setFragTag(CurrentYearPerformanceOverviewFragment::class.java.simpleName)
                        hideSubTitleLayout()

                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle

                        fragment.arguments = bundle
                        replaceFragment(fragment)

                    }
                    context?.resources?.getString(R.string.lbl_monthlyandyearly) -> {
                        // Monthly and yearly: pdf button on, first subtitle row visible, view3
                        // hidden, and tagged for the pfd_rl lookup.
                        showPdfReport(true)
                        val fragment: MDBaseFragment = MonthlyYearlyPerformanceFragment()
                        val bundle = Bundle()
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        // The second tag the pfd_rl lookup tries.
                        fragment.setFragTag(MonthlyYearlyPerformanceFragment::class.java.simpleName)
                        hideSubTitleLayout()
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        replaceFragment(fragment)

                    }
                    context?.resources?.getString(R.string.lbl_contributionoverview) -> {
                        // Contribution overview: every header row hidden, an untagged pager child
                        // and no KEY_DATA_SELECTED.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment =
                            PortfolioChartContributionPagerFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_analysis_equity_overview) -> {
                        // Equity overview: the child has no tag, and the selected label goes into
                        // GlobalClass.KEY_DATA_SELECTED, which is written before replaceFragment
                        // runs.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = EquityBaseAnalysisFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_analysis_equity_overview)
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_analysis_bond_overview) -> {
                        // Bond overview mirrors the equity branch, with BondBaseAnalysisFragment
                        // and its own label in KEY_DATA_SELECTED.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = BondBaseAnalysisFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_analysis_bond_overview)
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_analysis_liquidity_projection) -> {
                        // Liquidity projection is the only one of the three analysis branches that
                        // turns the pdf button on, and the only one that tags its child.
                        showPdfReport(true)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = AnalyticsLiquidityBaseFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_analysis_liquidity_projection)
                        fragment.arguments = bundle
                        // The tag is set after the arguments and before replaceFragment; it is the
                        // last tag the pfd_rl lookup tries.
                        fragment.setFragTag(AnalyticsLiquidityBaseFragment::class.java.simpleName)
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_contribution_top_positive) -> {
                        // The four contribution branches build identical bundles for
                        // ChartContributionFragment; the only value that differs between them here
                        // is the label written to GlobalClass.KEY_DATA_SELECTED.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = ChartContributionFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_contribution_top_positive)
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_contribution_worst_negative) -> {
                        // Worst negative: same as top positive apart from its KEY_DATA_SELECTED
                        // label.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = ChartContributionFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_contribution_worst_negative)
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_contribution_asset) -> {
                        // Asset contribution: same as top positive apart from its
                        // KEY_DATA_SELECTED label.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = ChartContributionFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_contribution_asset)
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_contribution_currency) -> {
                        // Currency contribution: same as top positive apart from its
                        // KEY_DATA_SELECTED label.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = ChartContributionFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_contribution_currency)
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }

                    context?.resources?.getString(R.string.portfolio_chart_contribution_details) -> {
                        // Contribution details uses ContributionDetailFragment, untagged, with its
                        // label in KEY_DATA_SELECTED.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = ContributionDetailFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_contribution_details)
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_key_figure_top_holdings) -> {
                        // The six key-figure branches share KeyFiguresFragment and its one tag;
                        // they differ only in the KEY_IDs widget id and the KEY_DATA_SELECTED
                        // label. Each turns the pdf button on, shows the first subtitle row and
                        // hides create_new_img.
                        showPdfReport(true)
                        hideSubTitleLayout()
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_key_figure_top_holdings)
                        val fragment: MDBaseFragment = KeyFiguresFragment()
                        val bundle = Bundle()
                        // replaceFragment copies this KEY_IDs value back unchanged.
                        bundle.putInt(
                            "KEY_IDs",
                            Constants.ReportingWidget.ReportingWidget_TopPositionsptfAccLevel10
                        )
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        // Every key-figure branch uses this same tag, the third one the pfd_rl
                        // lookup tries.
                        fragment.setFragTag(KeyFiguresFragment::class.java.simpleName)
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_key_figure_top_performers) -> {
                        // Top performers: as top holdings, with
                        // ReportingWidget_PortfolioTopPerformers.
                        showPdfReport(true)
                        hideSubTitleLayout()
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_key_figure_top_performers)
                        val fragment: MDBaseFragment = KeyFiguresFragment()
                        val bundle = Bundle()
                        bundle.putInt(
                            "KEY_IDs",
                            Constants.ReportingWidget.ReportingWidget_PortfolioTopPerformers
                        )
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        fragment.setFragTag(KeyFiguresFragment::class.java.simpleName)
                        replaceFragment(fragment)
                    }

                    context?.resources?.getString(R.string.portfolio_chart_key_figure_worst_performer) -> {
                        // Worst performers: as top holdings, with
                        // ReportingWidget_PortfolioWorsePerformers.
                        showPdfReport(true)
                        hideSubTitleLayout()
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_key_figure_worst_performer)
                        val fragment: MDBaseFragment = KeyFiguresFragment()
                        val bundle = Bundle()
                        bundle.putInt(
                            "KEY_IDs",
                            Constants.ReportingWidget.ReportingWidget_PortfolioWorsePerformers
                        )
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        fragment.setFragTag(KeyFiguresFragment::class.java.simpleName)
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_key_figure_top_performer_since_inception) -> {
                        // Top performers since inception: as top holdings, with
                        // ReportingWidget_PortfolioTopPerformersSinceInception.
                        showPdfReport(true)
                        hideSubTitleLayout()
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_key_figure_top_performer_since_inception)
                        val fragment: MDBaseFragment = KeyFiguresFragment()
                        val bundle = Bundle()
                        bundle.putInt(
                            "KEY_IDs",
                            Constants.ReportingWidget.ReportingWidget_PortfolioTopPerformersSinceInception
                        )
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        fragment.setFragTag(KeyFiguresFragment::class.java.simpleName)
                        replaceFragment(fragment)
                    }

                    context?.resources?.getString(R.string.portfolio_chart_key_figure_worst_performance_since_inception) -> {
                        // Worst performers since inception: as top holdings, with
                        // ReportingWidget_PortfolioWorsePerformersSinceInception.
                        showPdfReport(true)
                        hideSubTitleLayout()
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_key_figure_worst_performance_since_inception)
                        val fragment: MDBaseFragment =
                            KeyFiguresFragment()
                        val bundle = Bundle()
                        bundle.putInt(
                            "KEY_IDs",
                            Constants.ReportingWidget.ReportingWidget_PortfolioWorsePerformersSinceInception
                        )
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        fragment.setFragTag(KeyFiguresFragment::class.java.simpleName)
                        replaceFragment(fragment)
                    }

                    context?.resources?.getString(R.string.portfolio_chart_key_figure_volatility) -> {
                        // Volatility: as top holdings, with ReportingWidget_TopVolatileInstrument.
                        showPdfReport(true)
                        hideSubTitleLayout()
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_key_figure_volatility)
                        val fragment: MDBaseFragment = KeyFiguresFragment()
                        val bundle = Bundle()
                        bundle.putInt(
                            "KEY_IDs",
                            Constants.ReportingWidget.ReportingWidget_TopVolatileInstrument
                        )
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        fragment.setFragTag(KeyFiguresFragment::class.java.simpleName)
                        replaceFragment(fragment)
                    }

                    context?.resources?.getString(R.string.portfolio_chart_key_figure_maturing_positions) -> {
                        // Maturing positions: as the other key-figure branches, but with no
                        // ReportingWidget constant.
                        showPdfReport(true)
                        hideSubTitleLayout()
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_key_figure_maturing_positions)
                        val fragment: MDBaseFragment = KeyFiguresFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        // KEY_IDs is -1 here rather than a ReportingWidget constant;
                        // replaceFragment keeps -1, not the 0 an absent key would give.
                        bundle.putInt("KEY_IDs", -1)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        fragment.setFragTag(KeyFiguresFragment::class.java.simpleName)
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_transaction_inflow_outflow) -> {
                        // Inflow/outflow and buy/sell share TransactionFeeInOutflowsBuySellFrag
                        // and differ in the transactionType string, "1" here and "2" for buy/sell,
                        // plus their labels. Neither child is tagged.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = TransactionFeeInOutflowsBuySellFrag()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "transactionType",
                            "1"
                        )
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_transaction_inflow_outflow)
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_transaction_buy_sell) -> {
                        // Buy/sell: transactionType "2" with the same fragment class as
                        // inflow/outflow.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = TransactionFeeInOutflowsBuySellFrag()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "transactionType",
                            "2"
                        )
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_transaction_buy_sell)
                        fragment.arguments = bundle
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_transaction_exchange_rate) -> {
                        // Exchange rates is the only transaction branch with the pdf button and a
                        // tag, and both are needed for the pfd_rl lookup to reach it.
                        showPdfReport(true)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_transaction_exchange_rate)
                        val fragment: MDBaseFragment = ExchangeRatesFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        fragment.setFragTag(ExchangeRatesFragment::class.java.simpleName)
                        replaceFragment(fragment)

                    }
                    context?.resources?.getString(R.string.portfolio_chart_transaction_fees) -> {
                        // Fees uses TransactionFeesFragment with transactionType "1", the same
                        // string inflow/outflow sends to a different fragment. Its tag is set, but
                        // the pfd_rl lookup does not search it.
                        showPdfReport(false)
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE

                        val fragment: MDBaseFragment = TransactionFeesFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "transactionType",
                            "1"
                        )
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_transaction_fees)
                        fragment.arguments = bundle
                        fragment.setFragTag(TransactionFeesFragment::class.java.simpleName)
                        replaceFragment(fragment)
                    }
                    context?.resources?.getString(R.string.portfolio_chart_risk_analyisis_return) -> {
                        // Risk return hides create_new_img and sub_title_linear_layout but keeps
                        // view2 visible, unlike the risk figure branch, which hides view2 too.
                        showPdfReport(false)
                        hideSubTitleLayout()
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_risk_analyisis_return)
                        val fragment: MDBaseFragment = RiskReturnFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        fragment.setFragTag(RiskReturnFragment::class.java.simpleName)
                        replaceFragment(fragment)

                    }
                    context?.resources?.getString(R.string.portfolio_chart_risk_analyisis_figure) -> {
                        // Risk figure hides every header row. Both risk branches tag their
                        // children, though no lookup in this class searches those tags.
                        showPdfReport(false)
                        hideSubTitleLayout()
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.sub_title_linear_layout_2).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.view3).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.constituents_title).text =
                            model.groupTitle
                        GlobalClass.KEY_DATA_SELECTED = context?.resources?.getString(R.string.portfolio_chart_risk_analyisis_figure)
                        val fragment: MDBaseFragment = RiskFigureFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_USER_DETAILS", mLoginData)
                        bundle.putString(
                            "KEY_DATA",
                            Utility.getInstance().gsonObject.toJson(portFolioData ?: consolidationData)
                        )
                        fragment.arguments = bundle
                        fragment.setFragTag(RiskFigureFragment::class.java.simpleName)
                        replaceFragment(fragment)
                    }
                }
            }
        }
    }

    /**
     * Hides the create_new_img block and its divider view4 together.
     */
    private fun hideSubTitleLayout() {
        requireView().findViewById<RelativeLayout>(R.id.create_new_img).visibility = View.GONE
        requireView().findViewById<View>(R.id.view4).visibility = View.GONE
    }

    /**
     * Counterpart of hideSubTitleLayout; only the asset-by-currency branch calls it.
     */
    private fun showSubTitleLayout() {
        requireView().findViewById<RelativeLayout>(R.id.create_new_img).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.view4).visibility = View.VISIBLE
    }

    /**
     * Toggles the shared pdf button pfd_rl and its divider view_3. Hiding uses INVISIBLE, not
     * GONE, so their space stays reserved and the header does not shift.
     */
    private fun showPdfReport(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<RelativeLayout>(R.id.pfd_rl).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_3).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.pfd_rl).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.view_3).visibility = View.INVISIBLE
        }
    }

    /**
     * Builds a new pop-up on each call, anchors it to the given view and routes its item clicks to
     * onClick. It needs an attached context; context!! throws otherwise.
     */
    private fun showPopUpDialog(anchor: View) {
        val fragment = ChartSelectionPopUpFragment(context!!)
        fragment.show(anchor)
        fragment.setCallback(this)
    }

    /**
     * Same pattern for the year pop-up; its picks arrive in onClick as performance_years, with the
     * year in the view tag.
     */
    private fun showPopUpDialogForCurrentYear(anchor: View) {
        val fragment = PerformanceYearPopUpFragment(context!!)
        fragment.show(anchor)
        fragment.setCallback(this)
    }

    companion object {

        /**
         * Packs the two arguments onActivityCreated reads. Only a PortfolioListModel.Datum can be
         * passed here, but when GlobalClass.accountType is "account", onActivityCreated reads this
         * portfolio JSON into the consolidation model.
         */
        fun getNewInstance(
            loginData: LoginModel.Data,
            data: PortfolioListModel.Datum?
        ): ChartBaseFragment {
            val chartBaseFragment = ChartBaseFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", loginData)
            // A null data serializes to the text "null", which Gson reads back as null, leaving
            // both record fields null.
            bundle.putString("KEY_DATA", Utility.getInstance().gsonObject.toJson(data))
            chartBaseFragment.arguments = bundle
            return chartBaseFragment
        }

    }

}
