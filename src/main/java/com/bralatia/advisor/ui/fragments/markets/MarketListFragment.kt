/*
 * Lists market exchanges in a RecyclerView, fetching them through a MarketViewModel shared with
 * the host activity and sending the token from the login data held in the arguments. onViewCreated
 * builds the adapter first; onActivityCreated then gets the view model, wires the add button and
 * starts the fetch, so the adapter exists when the response arrives. The response is parsed with
 * Gson, and only a "Success" message with code 200 replaces datalist and the adapter's rows. The
 * add button hands the current list to showAddMarket, which builds an AddMarketPopUpFragment that
 * reports back to this fragment's onClick.
 */
package com.bralatia.advisor.ui.fragments.markets

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketData
import com.bralatia.advisor.models.MarketDataList
import com.bralatia.advisor.ui.fragments.markets.adapters.MarketPageRecyclerAdapter
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel
import org.json.JSONObject

/*
 * Fragment listing the market exchanges; getNewInstance() creates it with the user's login data
 */
class MarketListFragment : MasterMDFragment(),View.OnClickListener {



    companion object {
        /**
         * Stores loginData under KEY_USER_DETAILS, the key getMarketData reads back; without it,
         * getMarketData throws when it reads the token.
         */
        fun getNewInstance(loginData: LoginModel.Data): MarketListFragment {
            val fragment = MarketListFragment()
            val args = Bundle()
            args.putParcelable("KEY_USER_DETAILS", loginData)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_market_list, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    var mMarketViewModel: MarketViewModel? = null
    var mRecyclerAdapter: MarketPageRecyclerAdapter? = null
    var mloginData: LoginModel.Data? = null
    /**
     * The list starts empty rather than null, so the add button has a list to pass before the
     * first successful response.
     */
    var datalist: ArrayList<MarketDataList>? = ArrayList<MarketDataList>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity != null) {
            // The view model is scoped to the activity, so other fragments of the same activity
            // share this instance.
            mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)
        }

        (view?.findViewById<View>(R.id.iv_add) as ImageView).setOnClickListener(this)

        // This runs after onViewCreated has called initRecyclerView, so mRecyclerAdapter is ready
        // for setData.
        getMarketData()
    }

    fun getMarketData() {
        showLoader()
        mloginData = arguments?.getParcelable("KEY_USER_DETAILS")

        if (mMarketViewModel != null) {
            mMarketViewModel!!.getResponseData(activity!! as Context, "${Constants.BASE_URL}/api/Dashboard/Widgets/Map/MarketExchanges/1?includeAllExchanges=true", mloginData!!.token)?.observe(this, Observer<JSONObject> { response ->

                if (response != null) {
                    // The loader is hidden for any non-null response, even when the checks below
                    // reject it and the rows stay unchanged.
                    hideLoader()
                    val mResponseData =
                        Utility.getInstance().getGsonObject().fromJson(response.toString(), MarketData::class.java)
                    // Both the message text and the code must match; for example, "Success" with
                    // code 500 leaves datalist and the rows as they were.
                    if (mResponseData.message?.message.equals("Success")) {
                        if (mResponseData.message?.messageCode == 200) {
                            datalist = mResponseData.mdataList
                            mRecyclerAdapter?.setData(datalist)
                        }
                    }

                }

            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        initRecyclerView()
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(activity as Context?)
        (view?.findViewById<View>(R.id.recyclerview) as RecyclerView).layoutManager = layoutManager
        mRecyclerAdapter = MarketPageRecyclerAdapter(context!!)

        val res = context?.getResources()!!
        val itemDecorator = DividerItemDecorator(res.getDrawable(R.drawable.abc_list_divider_material))
        (view?.findViewById<View>(R.id.recyclerview) as RecyclerView).addItemDecoration(itemDecorator)
        // Row clicks go to onClick, which acts only on the iv_add id, so a plain row tap does
        // nothing in this fragment.
        mRecyclerAdapter?.setOnClicked {
            onClick(it)
        }
        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mRecyclerAdapter

    }

    override fun onClick(v: View?) {
        val id = v?.id

        if (id == R.id.iv_add) {
            showAddMarket(datalist)
        }


    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Does nothing when there is no view or the view has no progressBar, for example before
     * onCreateView.
     */
    protected fun showLoader() {
        if (view?.findViewById<ProgressBar>(R.id.progressBar) != null)
        (view?.findViewById<View>(R.id.progressBar) as ProgressBar).visibility = View.VISIBLE
    }

    protected fun hideLoader() {
        if (view?.findViewById<ProgressBar>(R.id.progressBar) != null)
        (view?.findViewById<View>(R.id.progressBar) as ProgressBar).visibility = View.INVISIBLE
    }

    /**
     * Draws the divider drawable under each visible child except the last, spanning the list's
     * width minus its left and right padding.
     */
    inner class DividerItemDecorator(private val mDivider: Drawable) :
        RecyclerView.ItemDecoration() {

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            // The value parent.childCount-2 is the last loop index, so the final child gets no
            // divider. With 5 children the loop runs 0..3; with 0 or 1 child the range is empty
            // and nothing is drawn.
            val childCount = parent.childCount-2
            for (i in 0..childCount) {
                val child = parent.getChildAt(i)

                val params = child.layoutParams as RecyclerView.LayoutParams

                // Each divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                val top = child.bottom + params.bottomMargin
                val bottom = top + mDivider.intrinsicHeight

                mDivider.setBounds(left, top, right, bottom)
                mDivider.draw(canvas)
            }

        }
    }


    fun showAddMarket(datalist: ArrayList<MarketDataList>?){
        // Nothing is built when the list, the activity or the view is missing.
        if(datalist!=null && activity!=null && view!=null){
            val mAddMarketListView=AddMarketPopUpFragment(activity!!)

            // Clicks that the pop-up forwards arrive in this fragment's onClick.
            mAddMarketListView.setCallback(this)
        }
    }


}
