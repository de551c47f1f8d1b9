/*
 * Shows three fixed investment objectives, PROTECTION, INCOME and GROWTH, in a RecyclerView driven
 * by InvestmentObjectiveAdapter. onActivityCreated first builds the list with its layout manager,
 * divider and adapter, and then fills it. The order matters because setListData writes through
 * mRecyclerAdapter, which stays null until initializeRecyclerView runs. Item clicks raised by the
 * adapter come back to this fragment's onClick. When a hosting pager marks the page visible,
 * onResume runs again.
 */
package com.bralatia.advisor.ui.fragment_risk_management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.InvestmentObjectiveAdapter
import com.bralatia.advisor.models.RiskDataModel
import com.bralatia.advisor.ui.fragments.EmptyTabFrag
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment

class InvestmentObjectiveFragment : MasterMDFragment(), View.OnClickListener {

    /**
     * This stays null until initializeRecyclerView. Before then, the safe calls that use it do
     * nothing.
     */
    var mRecyclerAdapter: InvestmentObjectiveAdapter? = null
    companion object {
        /**
         * This returns a new EmptyTabFrag, not an InvestmentObjectiveFragment.
         */
        fun getNewInstance(): EmptyTabFrag {
            return EmptyTabFrag()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.investment_objective_frag, container, false)
    }

    /**
     * requireView succeeds here because onCreateView has already returned the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeRecyclerView()
        setListData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Each time the page is shown, onResume runs again, so work that should repeat on every visit
     * belongs in onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onClick(v: View?) {
        v?.let {
            val id = it.id
            when(id) {

            }
        }
    }
    private fun initializeRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.setLayoutManager(layoutManager)

        mRecyclerAdapter = InvestmentObjectiveAdapter(context)
        val dividerItemDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.recyclerview)?.getContext(),
            DividerItemDecoration.VERTICAL)

        val dividerItemDecoration2 = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.recyclerview).getContext(),
            DividerItemDecoration.VERTICAL)
        // The custom_divider drawable replaces the default divider. setDrawable needs a non-null
        // drawable, hence the !!.
        val horizontalDivider = ContextCompat.getDrawable(requireActivity(), R.drawable.custom_divider)
        dividerItemDecoration2.setDrawable(horizontalDivider!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(dividerItemDecoration2)

        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.setAdapter(mRecyclerAdapter)
        // Routing the adapter's click callback into onClick lets one handler serve both the clicks
        // inside the rows and this fragment's own views.
        mRecyclerAdapter?.setOnClicked { v -> onClick(v) }
    }

    /**
     * The three rows share the same description text and differ only in their titles. They reach
     * the screen only if initializeRecyclerView has already set the adapter.
     */
    private fun setListData() {
        val list = ArrayList<RiskDataModel>()
        list.add(RiskDataModel(
            "PROTECTION",
            "Your main goal is to protect your wealth. You wish to take as little risk as possible and are willing to seek low to moderate returns while benefitting from a greater protection against downside movements."
        ))
        list.add(RiskDataModel(
            "INCOME",
            "Your main goal is to protect your wealth. You wish to take as little risk as possible and are willing to seek low to moderate returns while benefitting from a greater protection against downside movements."
        ))
        list.add(RiskDataModel(
            "GROWTH",
            "Your main goal is to protect your wealth. You wish to take as little risk as possible and are willing to seek low to moderate returns while benefitting from a greater protection against downside movements."
        ))
        mRecyclerAdapter?.setData(list)
    }


}
