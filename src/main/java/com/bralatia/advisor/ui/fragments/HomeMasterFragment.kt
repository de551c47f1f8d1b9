/*
 * Shows a home screen made of a left navigation drawer and a child container that starts on the
 * market list. When the activity is created, it reads the login data from its arguments, puts a
 * LeftMenuFragment into the drawer slot with this fragment as its close listener, and opens the
 * "market" tab. replaceChildFragment asks getChildFragment for either an already-tagged child or a
 * new MarketListFragment, then replaces or adds it in child_fragment_container. Back presses and
 * the menu button both go through the drawer helpers, so an open drawer is closed first.
 */
package com.bralatia.advisor.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralatia.advisor.R
import com.bralatia.advisor.leftdrawer.LeftMenuFragment
import com.bralatia.advisor.models.LeftMenuItems
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.fragments.markets.MarketListFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import kotlinx.android.synthetic.main.frag_home_master.*

class HomeMasterFragment : MasterMDFragment(), View.OnClickListener,
    LeftMenuFragment.CloseLeftDrawer {
    // Stays null until onActivityCreated reads the "KEY_USER_DETAILS" argument.
    var mloginData: LoginModel.Data? = null
    // Holds the tag of the current child tab; getChildFragment overwrites it before
    // replaceChildFragment uses it for its tag lookup.
    private var selectedTabName: String? = null
    var mListData: ArrayList<LeftMenuItems> = arrayListOf()

    companion object {
        // Uses the same "KEY_USER_DETAILS" key that onActivityCreated reads back, so instances not
        // built here have no login data and fail at the `!!` below.
        fun getNewInstance(loginData: LoginModel.Data): HomeMasterFragment {
            val homeMasterFragment =
                HomeMasterFragment()
            val args = Bundle()
            args.putParcelable("KEY_USER_DETAILS", loginData)
            homeMasterFragment.arguments = args
            return homeMasterFragment
        }

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")
        buttons_layout.setOnClickListener(this)
        setUpDrawer()
        val marketView = MarketListFragment.getNewInstance(mloginData!!)
        val args = Bundle()
        args.putString("title", "Markets")
        args.putParcelable("KEY_USER_DETAILS", mloginData)
        marketView.arguments = args
        setUpDrawer()
        selectedTabName = "market"
        // Passes this fragment's own arguments bundle, which is then changed in place. For
        // example, arguments holding only KEY_USER_DETAILS afterwards also hold title "Markets"
        // and ischildfragment 1.
        replaceChildFragment(selectedTabName!!, arguments)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.frag_home_master, container, false
        )
    }

    // Rebuilds the drawer menu with the current login data; the safe calls on drawer_layout skip
    // shadow and status bar setup when that view is absent.
    private fun setUpDrawer() {
        val bundle = Bundle()
        val leftMenuFragment = LeftMenuFragment()
        bundle.putParcelable("KEY_USER_DETAILS", mloginData)
        leftMenuFragment.arguments = bundle
        leftMenuFragment.setDrawerCloseListener(this)
        leftMenuFragment.arguments = bundle
        leftMenuFragment.setFragTag("LeftNavFrag")
        replace(childFragmentManager, R.id.navigationDrawer, leftMenuFragment, 0, 0, 0, 0, false)
        drawer_layout?.setDrawerShadow(R.drawable.shadow_border, Gravity.START)
        drawer_layout?.setStatusBarBackgroundColor(Color.TRANSPARENT)
    }

    // Called back by LeftMenuFragment through the listener registered in setUpDrawer.
    override fun closeDrawerOnClick() {
        closeDrawer()
    }

    // Returns true only when this call just closed an open drawer, and false when the drawer was
    // already closed.
    override fun onPopBackStack(): Boolean {
        return !closeDrawer()

    }

    // Returns false when an open drawer was closed, true when it was already closed.
    private fun closeDrawer(): Boolean {
        return when {
            drawer_layout?.isDrawerOpen(Gravity.START) == true -> {
                drawer_layout?.closeDrawer(Gravity.START)
                false
            }
            else -> {
                true
            }
        }
    }

    // Toggles the drawer, closing it if open and opening it otherwise.
    fun openDrawer() {
        if (drawer_layout?.isDrawerOpen(Gravity.START) == true) {
            drawer_layout?.closeDrawer(Gravity.START)
        } else {
            drawer_layout?.openDrawer(Gravity.START)
        }
    }

    // Only the buttons_layout id reacts; clicks from any other view are ignored.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttons_layout -> {
                openDrawer()
            }
        }
    }

    fun setTitle(title: String) {
        text_view_header.text = title
    }

    private fun setUpDrawerItems() {
        mListData.add(LeftMenuItems("1", "Market", 1, true, ""))
        mListData.add(LeftMenuItems("2", "PortFolio", 2, false, ""))
    }

    // Has three outcomes. A tagged child not currently in the container is reused with refreshed
    // arguments. A tagged child already shown returns null, so nothing is replaced. With no tagged
    // child, only "market" or "home" create a MarketListFragment, and any other name returns null.
    private fun getChildFragment(
        fragmentName: String,
        bundle: Bundle?,
        mListData: ArrayList<LeftMenuItems>
    ): MasterMDFragment? {
        val iFragTag = fragmentName
        var mFragmentB: MasterMDFragment? = null
        selectedTabName = fragmentName
        val mFragment = childFragmentManager.findFragmentByTag(selectedTabName)
        val mFragmentTab = childFragmentManager.findFragmentById(R.id.child_fragment_container)
        if (mFragment != null) {
            if (mFragmentTab != mFragment) {
                mFragmentB = mFragment as MasterMDFragment
                // Setting arguments on a fragment whose state is saved can throw
                // IllegalStateException, which replaceChildFragment catches.
                mFragmentB.arguments = getFragmentBundle(selectedTabName, bundle)
            }
        } else {
            when (selectedTabName) {
                "market", "home" -> {
                    mFragmentB = MarketListFragment()
                    bundle?.putParcelable("KEY_USER_DETAILS", mloginData)
                    bundle?.putString("title", "Markets")
                    bundle?.putInt("ischildfragment", 1)
                    mFragmentB.arguments = bundle

                }
            }
            mFragmentB?.setFragTag(iFragTag)
        }
        return mFragmentB
    }

    // Writes into and returns the same bundle for "market", "home" or "portfolio", always with
    // title "Markets"; other names pass it through unchanged, and a null bundle stays null.
    private fun getFragmentBundle(selectedTabName: String?, bundle: Bundle?): Bundle? {

        when (selectedTabName) {
            "market", "home", "portfolio" -> {
                bundle?.putParcelable("KEY_USER_DETAILS", mloginData)
                bundle?.putString("title", "Markets")
                bundle?.putInt("ischildfragment", 1)

            }
        }


        return bundle
    }

    private fun replaceChildFragment(iFragTag: String, bundle: Bundle?) {
        try {
            val mChildFragment =
                getChildFragment(iFragTag, bundle, mListData)
            // Because getChildFragment has just set selectedTabName to iFragTag, this finds an
            // existing tagged child, which is then replaced; a brand-new child is added instead.
            val mfragment = childFragmentManager.findFragmentByTag(selectedTabName)
            if (mChildFragment != null) {
                if (mfragment != null) {
                    mChildFragment.setFragTag(selectedTabName)
                    replace(childFragmentManager, R.id.child_fragment_container, mChildFragment, false)
                    // Pops the reused child's own back stack to its first entry after 200 ms, and
                    // checks the count again in case it changed during the delay.
                    if (mChildFragment.childFragmentManager.backStackEntryCount > 0) {
                        Handler().postDelayed({
                            if (mChildFragment.childFragmentManager.backStackEntryCount > 0) {
                                popBackStackTo(mChildFragment.childFragmentManager, 0)
                            }
                        }, 200L)
                    }
                } else {
                    addToBackStack(
                        childFragmentManager,
                        R.id.child_fragment_container,
                        mChildFragment,
                        false
                    )
                }
            }

        } catch (e: IllegalStateException) {
        }
    }

}
