/*
 * Hosts two tabs, Notes and General Comment, in a ViewPager paired with a TabLayout. init sets
 * them up once the view exists and the fragment is visible: onViewCreated covers a visibility hint
 * that arrived first, and setUserVisibleHint covers one that arrives later. Each run builds a new
 * ClientNotesTabAdapter on the child fragment manager, handing it this fragment's arguments
 * unchanged.
 */
package com.bralatia.advisor.ui.fragment_client

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ClientNotesTabAdapter
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.GlobalClass

class ClientNotesTabFragment : MasterMDFragment() {
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: ClientNotesTabAdapter

    companion object {
        @JvmStatic
        fun instantiateFragment(): ClientNotesTabFragment {
            return ClientNotesTabFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_client_notes_tab, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs on every change to visible, so each time the tab is shown again with a view, init
        // builds a new adapter.
        if (isVisibleToUser && view != null) {
            init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (userVisibleHint) {
            init()
        }
    }

    private fun init() {
        // This requires the view to be created already, so a visibility hint before onCreateView
        // waits for onViewCreated.
        viewPager = view?.findViewById(R.id.viewPagerNotes)!!
        tabLayout = view?.findViewById(R.id.tabLayout)!!
        // A value of zero leaves the layout's own indicator colour in place.
        if (GlobalClass.bgColor!= 0) {
            tabLayout.setSelectedTabIndicatorColor(GlobalClass.bgColor)
        }
        val titleList = ArrayList<String>()
        titleList.add("Notes")
        titleList.add("General Comment")

        // Throws if this fragment was created without arguments.
        adapter = ClientNotesTabAdapter(childFragmentManager,titleList,arguments!!)
        viewPager?.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Same menu setup as the notes list: menu_main with the settings and file-share items
        // hidden.
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.settingBtn).isVisible = false
        menu.findItem(R.id.fileshareBtn).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }
}
