/*
 * Builds the drawer screen: it reads the logged-in user's data from the fragment arguments, shows
 * their name, and fills a two-entry menu through LeftMenuAdapter. A tap on a row reaches onClick
 * through the adapter callback. onClick reads the LeftMenuItems from the row's tag, opens the
 * screen matching its action number, and then asks the registered CloseLeftDrawer to close the
 * drawer. Instances should come from getNewInstance so that "KEY_USER_DETAILS" is present. The
 * host registers its close listener through setDrawerCloseListener.
 */
package com.bralatia.advisor.leftdrawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.LeftMenuItems
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.ui.fragments.PortfolioListFragment
import com.bralatia.advisor.ui.fragments.markets.MarketListFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment

class LeftMenuFragment : MasterMDFragment(), View.OnClickListener {
    interface CloseLeftDrawer {
        fun closeDrawerOnClick()
    }

    private var loginData: LoginModel.Data? = null
    private var drawerCloseListener: CloseLeftDrawer? = null
    private var adapter: LeftMenuAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_you_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, loginData stays null and the !! on the next line throws a
        // NullPointerException.
        loginData = arguments?.getParcelable("KEY_USER_DETAILS")
        setUserInfo(loginData!!)

        setUpDrawerItems()


    }

    override fun onClick(v: View?) {
        // Only clicks on a view with id viewcontainer trigger navigation, but the drawer closes
        // after any click.
        if (v?.id == R.id.viewcontainer) {
            // The tag was set to the row's model in ViewHolder.bindData.
            handleClicks(v?.tag as LeftMenuItems?)

        }
        drawerCloseListener?.closeDrawerOnClick()

    }

    private fun setUpDrawerItems() {
        adapter = LeftMenuAdapter(context)
        val leftMenu: ArrayList<LeftMenuItems> = ArrayList<LeftMenuItems>()
        val marketitem = LeftMenuItems("1", "Market", 1, true, "")


        leftMenu.add(marketitem)
        val portfolioItem = LeftMenuItems("2", "PortFolio", 2, false, "")

        leftMenu.add(portfolioItem)
        adapter?.setData(leftMenu)
        // The callback is set before the RecyclerView receives the adapter, so every holder it
        // later creates gets it.
        adapter?.onClicked = this::onClick
        // If the fragment's view is null, neither the layout manager nor the adapter is attached.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            LinearLayoutManager(activity)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
    }

    private fun setUserInfo(logindata: LoginModel.Data) {
        // For example, a picture value of "a.png" gives
        // "/api/Files/OrganizationFile?filePath=Images/UserProfiles/a.png".
        var profilePicUrl = "/api/Files/OrganizationFile?filePath=" +
                ("Images/UserProfiles/" + logindata.picture)
        // The !! throws if the view or profile_imageView is missing.
        loadUserImage(profilePicUrl, view?.findViewById<ImageView>(R.id.profile_imageView)!!)
        view?.findViewById<TextView>(R.id.username_textview)?.text = logindata.displayName
    }

    fun setDrawerCloseListener(drawerCloseListener: CloseLeftDrawer) {
        this.drawerCloseListener = drawerCloseListener
    }

    // action 1 opens the market list, action 2 opens the portfolio list
    private fun handleClicks(leftMenuItems: LeftMenuItems?) {
        // A null item, or any action other than 1 or 2, does nothing.
        when(leftMenuItems?.action){
            1->{

                val marketFragment=MarketListFragment.getNewInstance(loginData!!)
                val bundle=Bundle()
                bundle.putString("title","Markets")
                bundle.putParcelable("KEY_USER_DETAILS",loginData)
                // This replaces any arguments getNewInstance attached, so the screen receives
                // exactly this title and the user data.
                marketFragment.arguments=bundle
                MasterMDFragment.addToBackStack(activity,marketFragment)



            }
            2->{

                val portfolioFragment=PortfolioListFragment.InstantiateFragment(loginData)
                val bundle=Bundle()
                bundle.putString("title","Market List")
                bundle.putParcelable("KEY_USER_DETAILS",loginData)
                portfolioFragment.arguments=bundle
                // The portfolio screen takes the place of whatever is in content_framelayout and
                // is added to the back stack, so Back returns to the previous screen. If activity
                // is null, the whole chain is skipped.
                activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.content_framelayout, portfolioFragment)?.addToBackStack(null)?.commit()

            }
        }
    }

    private fun loadUserImage(profilePicUrl: String, targetImageView: ImageView) = Unit

    companion object{
        fun getNewInstance(loginData: LoginModel.Data):LeftMenuFragment{
            val fragment=LeftMenuFragment()
            val bundle=Bundle()
            bundle.putParcelable("KEY_USER_DETAILS",loginData)
            fragment.arguments=bundle
            return fragment
        }
    }
}
