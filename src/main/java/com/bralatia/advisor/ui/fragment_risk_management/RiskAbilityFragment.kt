/*
 * Shows three fixed answer options in a RecyclerView driven by RiskAbilityAdapter. Only the second
 * option is built with true, and every option gets an empty third value. Unlike
 * InvestmentObjectiveFragment, the setup happens in onViewCreated: the list with its divider and
 * adapter is built first, and then setListData fills it through mRecyclerAdapter. Item clicks
 * raised by the adapter come back to onClick, and becoming visible in a pager reruns onResume.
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
import com.bralatia.advisor.adapters.RiskAbilityAdapter
import com.bralatia.advisor.models.RiskAbilityDataModel
import com.bralatia.advisor.ui.fragments.EmptyTabFrag
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment

class RiskAbilityFragment : MasterMDFragment(), View.OnClickListener {

    /**
     * This stays null until initializeRecyclerView, so setListData must run after it or its data
     * is silently dropped.
     */
    var mRecyclerAdapter: RiskAbilityAdapter? = null
    companion object {
        fun getNewInstance(): EmptyTabFrag {
            return EmptyTabFrag()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.risk_ability_frag, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view passed in is already attached to the fragment, so the requireView calls inside
        // these two methods succeed.
        initializeRecyclerView()
        setListData()
    }

    /**
     * Each time a hosting pager shows this page, onResume is invoked again.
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

        mRecyclerAdapter = RiskAbilityAdapter(context)
        val dividerItemDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.recyclerview)?.getContext(),
            DividerItemDecoration.VERTICAL)


        val dividerItemDecoration2 = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.recyclerview).getContext(),
            DividerItemDecoration.VERTICAL)
        // The custom_divider drawable replaces the default divider. The !! throws if getDrawable
        // returns null.
        val horizontalDivider = ContextCompat.getDrawable(requireActivity(), R.drawable.custom_divider)
        dividerItemDecoration2.setDrawable(horizontalDivider!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(dividerItemDecoration2)

        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.setAdapter(mRecyclerAdapter)
        // Clicks reported by the adapter are forwarded to this fragment's onClick.
        mRecyclerAdapter?.setOnClicked { v -> onClick(v) }
    }

    private fun setListData() {
        val list = ArrayList<RiskAbilityDataModel>()
        // Each row is built from display text, a boolean flag and an empty string, in that order.
        list.add(RiskAbilityDataModel(
            "Yes I consume of a portion of my assets.",
            false,
            ""
        ))
        list.add(RiskAbilityDataModel(
            "Yes, I depend on the income generated from your wealth.",
            true,
            ""
        ))
        list.add(RiskAbilityDataModel(
            "No",
            false,
            ""
        ))
        mRecyclerAdapter?.setData(list)
    }


}
