/*
 * Shows the news headlines for one instrument and lets the user filter them by text and by news
 * source. onCreateView binds the views and reads the user, instrument and market data from the
 * arguments. onActivityCreated wires the search and filter controls, builds the source label map
 * and sends the first XML news request. The reply comes back through the APIResponseListener
 * callbacks: onResponse turns every headline shape into one list and hands it to a new
 * NewsFeedAdapterNew. Row clicks, the filter icon and the filter pop-up's done button all go
 * through onClick, which opens a story or re-requests the feed with the chosen sources.
 */
package com.bralatia.advisor.ui.fragment_instruments

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.NewsFeedAdapterNew
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.IndexNewsModel
import com.bralatia.advisor.models.InstrumentData
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.MarketModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.fragment_market.MarketNewsFragment
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.web_view.MarketNewsWebViewfragment

import org.json.JSONObject

import java.lang.reflect.Type

/**
 * Acts as its own network listener and as the click listener for adapter rows and for the filter
 * pop-up's callback.
 */
class InstrumentNewsFragment : MasterMDFragment(), APIResponseListener, View.OnClickListener {
    /**
     * ButterKnife fills this in onCreateView, so it is null before binding and after onDestroy
     * unbinds.
     */
    @JvmField
    @BindView(R.id.news_recylerview)
    var newsRecylerview: RecyclerView? = null

    @JvmField
    @BindView(R.id.news_title)
    var news_title: TextView? = null

    /**
     * Clicking this container shows or hides the search view together with its separator.
     */
    @JvmField
    @BindView(R.id.search_new_img)
    var search_new_img: RelativeLayout? = null

    /**
     * Filter icon; onCreateView also makes its parent view forward clicks to it, so the whole area
     * opens the filter pop-up.
     */
    @JvmField
    @BindView(R.id.subscribed_news_img)
    var subscribed_news_img: ImageView? = null

    private var dialog: ProgressDialog? = null
    private var mUnbinder: Unbinder? = null
    private var loginData: LoginModel.Data? = null
    /**
     * Read from the arguments in onCreateView; its isinNr value becomes the Company filter of
     * every request.
     */
    var instrumentData: InstrumentData? = null
    var viewPager: ViewPager? = null

    /**
     * Assigned only in setAdapter, which runs after a reply arrives, so the search listeners check
     * isInitialized before filtering.
     */
    private lateinit var newsFeedAdapter: NewsFeedAdapterNew
    /**
     * Set just before each request, because onResponse parses the reply only when this equals
     * REQUEST_RSSFEED.
     */
    private var REQUEST_TYPE = 0
    private var marketData: MarketModel.Datum? = null
    private val REQUEST_NEWSFEED = 101
    private val REQUEST_RSSFEED = 102
    /**
     * Comma-separated source codes, sent as the Source parameter and shown as the title; a
     * non-empty selection from the filter pop-up replaces it.
     */
    private var rssSourceString = "DJQS,DJN,AWND,AWNF,AWID,AWFD,NBBC,BBCS,BBCN,AWTF,AWTG,MMDP"
    /**
     * Maps each source code to its display label; filled by setSourceMapData and handed to the
     * filter pop-up.
     */
    private val sourceMap = HashMap<String, String>()
    private var rssInstrumentString = ""
    /**
     * Passed to every adapter that setAdapter creates.
     */
    private var newsInstrumentMap = HashMap<String, String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_instrument_news, container, false)
        viewPager = container as ViewPager
        // Binding must come before any use of the @BindView fields below.
        mUnbinder = ButterKnife.bind(this, rootView)
        Utility.getInstance().hideKeyboard(getActivity()!!)
        newsRecylerview!!.setHasFixedSize(true)

        val mLayoutManager = LinearLayoutManager(getActivity())
        newsRecylerview!!.setLayoutManager(mLayoutManager)
        val dividerItemDecoration: RecyclerView.ItemDecoration = DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL)
        newsRecylerview!!.addItemDecoration(dividerItemDecoration)
        // The arguments must hold KEY_INSTRUMENT_DATA with a non-null isinNr; otherwise the !! on
        // the next lines throws.
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        instrumentData = arguments!!.getParcelable("KEY_INSTRUMENT_DATA")
        rssInstrumentString = instrumentData!!.isinNr!!
        val marketString: String? = arguments!!.getString("KEY_DATA")

        // Tapping anywhere in the icon's parent calls performClick, which ends in onClick with the
        // icon's id.
        if (subscribed_news_img != null) {
            subscribed_news_img!!.setOnClickListener(this)
            (subscribed_news_img!!.parent as View).setOnClickListener { subscribed_news_img?.performClick() }
        }
        // Gson returns null for a null string, so marketData stays null when KEY_DATA is missing.
        marketData = Gson().fromJson(marketString, MarketModel.Datum::class.java)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title shows the raw source codes, not the labels from sourceMap.
        news_title!!.setText(rssSourceString)
        DrawableCompat.setTint(subscribed_news_img!!.getDrawable(), GlobalClass.bgColor)
        search_new_img!!.setOnClickListener {
            // Toggles on the current visibility: GONE becomes VISIBLE and any other state becomes
            // GONE, for the search view and separator alike.
            if (getView()!!.findViewById<SearchView>(R.id.searchview).getVisibility() == View.GONE) {
                getView()!!.findViewById<SearchView>(R.id.searchview).setVisibility(View.VISIBLE)
                getView()!!.findViewById<View>(R.id.separator_1).setVisibility(View.VISIBLE)
            } else {
                getView()!!.findViewById<SearchView>(R.id.searchview).setVisibility(View.GONE)
                getView()!!.findViewById<View>(R.id.separator_1).setVisibility(View.GONE)
            }
        }

        news_title!!.setOnClickListener { v -> addPopUp(news_title!!) }
        // Submit and every text change both filter the current adapter; returning false lets the
        // SearchView keep its default handling.
        getView()!!.findViewById<SearchView>(R.id.searchview).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                if (!::newsFeedAdapter.isInitialized) return false
                val filter = newsFeedAdapter.filter
                filter.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (!::newsFeedAdapter.isInitialized) return false
                val filter = newsFeedAdapter.filter
                filter.filter(newText)
                return false
            }
        })
        getView()!!.findViewById<SearchView>(R.id.searchview).setOnCloseListener(object : SearchView.OnCloseListener {
            // Returning true keeps the SearchView from clearing and collapsing itself when it is
            // closed.
            override fun onClose(): Boolean {
                return true
            }
        })
        // The label map is built from the starting source string before the first request, so the
        // pop-up has labels for those codes.
        setSourceMapData()
        makeRSSFeedApiCall()
    }

    /**
     * Dismisses the loading dialog first, so it closes even when parsing later fails.
     */
    override fun onResponse(response: JSONObject) {
        if (dialog != null)
            dialog!!.dismiss()
        dismisIosDialog(getActivity())
        try {
            if (REQUEST_TYPE == REQUEST_RSSFEED) {
                val responseString = response.toString()
                // The custom deserializer is registered so that a HEADLINE field can hold either
                // one object or an array.
                val gson = GsonBuilder()
                        .registerTypeAdapter(IndexNewsModel::class.java, IndexNewsModel().DataStateDeserializer())
                        .create()
                var newsModel: IndexNewsModel? = gson.fromJson(responseString, IndexNewsModel::class.java)
                val headlineList_dummy: ArrayList<IndexNewsModel.HEADLINE> = ArrayList()
                // Any missing level leaves the list empty, and the adapter then shows no rows.
                if (newsModel != null && newsModel.getINFOTECXML() != null && newsModel.getINFOTECXML().getNEWS() != null) {
                    val listNews: List<IndexNewsModel.News> = newsModel.getINFOTECXML().getNEWS()
                    if (listNews.size > 0) {
                        for (i in listNews.indices) {
                            val headlineObj: Any? = listNews[i].getHEADLINE()

                            // A single headline arrives as an object, several as a list of maps
                            if (headlineObj is JsonObject) {
                                val gson1 = Gson()
                                val type: Type = object : TypeToken<IndexNewsModel.HEADLINE?>() {}.type
                                val headline: IndexNewsModel.HEADLINE = gson1.fromJson(headlineObj.toString(), type)
                                headlineList_dummy.add(headline)
                            } else {
                                if (headlineObj != null) {
                                    // Gson reads a JSON array into an Object field as an ArrayList
                                    // of LinkedTreeMap, so each element is read by key.
                                    if ((headlineObj as ArrayList<*>).size > 0) {
                                        for (j in 0 until headlineObj.size) {
                                            val objj: LinkedTreeMap<String, Any> = headlineObj.get(j) as LinkedTreeMap<String, Any>
                                            // A missing key becomes the text "null" through string
                                            // templating.
                                            val date: String = "${objj["date"]}"
                                            val source = "${objj["source"]}"
                                            val text = "${objj["HEADLINETEXT"]}"
                                            val sourceId = "${objj["Codes"]}"
                                            val storyId = "${objj["STORYID"]}"
                                            val gmt = "${objj["gmt"]}"
                                            // The converted date is split on "-" and its parts are
                                            // reversed: parts a-b-c with gmt "14:30:05" give "c b
                                            // a 14:30". Fewer than three date parts or two time
                                            // parts throws, and the catch below then clears the
                                            // list.
                                            val dateArr: List<String> = Utility.getInstance().getConvertedDateMMM(date).split("-")
                                            val gmtArr: List<String> = gmt.split(":")
                                            val correctTime = dateArr[2] + " " + dateArr[1] + " " + dateArr[0] + " " + gmtArr[0] + ":" + gmtArr[1]
                                            val headline = IndexNewsModel().HEADLINE()
                                            headline.setDate(date)
                                            headline.setSource(source)
                                            headline.setHEADLINETEXT(text)
                                            headline.setGmt(correctTime)
                                            // Each story URL carries the same GlobalClass
                                            // credentials and group as the feed request, plus the
                                            // headline's storyId.
                                            headline.setSTORYURL("${Constants.BASE_URL}/XML/newsStory.xml?username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&usergroup=${GlobalClass.marketMapGroup}&storyId=$storyId")
                                            headlineList_dummy.add(headline)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Log.d("TAG", "onResponse: " + headlineList_dummy.size)

                setAdapter(headlineList_dummy)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            setAdapter(ArrayList())
            onError(context?.getString(R.string.unknown_exception) ?: "")
        }
    }

    /**
     * Closes both dialogs before handing the error to the shared Volley error handler.
     */
    override fun onVolleyError(error: VolleyError) {
        dismisIosDialog(getActivity())
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
            Utility.getInstance().handleVolleyError(error, getActivity()!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Also reached from the parse failure in onResponse; exceptions here are only logged.
     */
    override fun onError(error: String) {
        dismisIosDialog(getActivity())
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
            Utility.getInstance().showAlertPopUp(error, getActivity()!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // The options menu is enabled only while the fragment is hidden.
        setHasOptionsMenu(isHidden())
    }

    override fun onDestroy() {
        super.onDestroy()

        marketData = null
        // Assumes onCreateView has run; it releases the ButterKnife bindings.
        mUnbinder!!.unbind()
        mUnbinder = null
    }

    /**
     * Only codes present in rssSourceString get labels, and codes missing from the when branches
     * are skipped. With the default string, AFX is never added, and AWTF and AWTG share the same
     * label.
     */
    private fun setSourceMapData() {
        val str = rssSourceString.split(",").toTypedArray()
        for (i in str.indices) {
            when (str[i]) {
                "AFX" -> sourceMap.put(str[i], "DPA Wirtschaftsnachrichten")
                "AWFD" -> sourceMap.put(str[i], "AWP Financial Analysis")
                "AWID" -> sourceMap.put(str[i], "News source")
                "AWND" -> sourceMap.put(str[i], "AWP Swiss News(DE)")
                "AWNF" -> sourceMap.put(str[i], "AWP Swiss News(FR)")
                "AWTF" -> sourceMap.put(str[i], "AWP Top News")
                "AWTG" -> sourceMap.put(str[i], "AWP Top News")
                "BBCN" -> sourceMap.put(str[i], "BBC Latest Stories")
                "BBCS" -> sourceMap.put(str[i], "BBC Sport News")
                "DJN" -> sourceMap.put(str[i], "Dow Jones Newswire")
                "DJQS" -> sourceMap.put(str[i], "European Equities Spotlight")
                "MMDP" -> sourceMap.put(str[i], "Marketmap Portal")
                "NBBC" -> sourceMap.put(str[i], "BBC UK News")
            }
        }
    }

    private fun makeRSSFeedApiCall() {
        // Sends rssSourceString unchanged; the refresh variant below encodes it.
        showIosDialog(getActivity())
        REQUEST_TYPE = REQUEST_RSSFEED
        ServerCommunication.getInstance().makeXmlReadRequest(getActivity(), "${Constants.BASE_URL}/XML/news.xml?username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&userGroup=" + GlobalClass.marketMapGroup + "&Source=" + rssSourceString + "&Company=" + rssInstrumentString + "&MaxLines=100", this)
    }

    private fun makeRSSFeedApiCallRefresh() {
        REQUEST_TYPE = REQUEST_RSSFEED
        showIosDialog(getActivity())
        // Removes spaces and encodes commas, so "DJN, BBCN" is sent as "DJN%2CBBCN".
        ServerCommunication.getInstance().makeXmlReadRequest(getActivity(), "${Constants.BASE_URL}/XML/news.xml?username=${GlobalClass.marketMapUserName}&password=${GlobalClass.marketMapPassword}&userGroup=" + GlobalClass.marketMapGroup + "&Source=" + rssSourceString.replace(" ", "").replace(",", "%2C") + "&Company=" + rssInstrumentString + "&MaxLines=100", this)
    }

    private fun setAdapter(dataList: ArrayList<IndexNewsModel.HEADLINE>) {
        try {
            // A new adapter is built on every reply, and the same list is passed in all three list
            // positions.
            newsFeedAdapter = NewsFeedAdapterNew(getActivity()!!, dataList, 1, newsInstrumentMap, dataList, dataList)
            newsRecylerview!!.setAdapter(newsFeedAdapter)
            // Row clicks from the adapter come back to onClick here.
            newsFeedAdapter.setOnClicked { this.onClick(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Asks HomeActivity to open a web view child fragment for the clicked headline, passing the
     * logged-in user.
     */
    fun loadNextFragment(itemlistData: IndexNewsModel.HEADLINE) {
        (getActivity() as HomeActivity?)!!.OnLoadChildFragment(getString(R.string.lbl_activitydetail),
                "FRAGMENT_MARKET_NEWS_WEB", "FRAGMENT_MARKET_TAB",
                MarketNewsWebViewfragment.InstantiateFragment(loginData, null, itemlistData))
    }

    /*
     * Click Events
     * */
    override fun onClick(v: View?) {
        // Routes clicks by view id; ids not listed here are ignored.
        when (v?.getId()) {
            R.id.row_layout -> {
                // The adapter stores the headline for each row in the view's tag.
                val clickedArticle: IndexNewsModel.HEADLINE = v!!.getTag() as IndexNewsModel.HEADLINE
                loadNextFragment(clickedArticle)
            }
            R.id.subscribed_news_img -> {
                openFilterPop()
            }
            R.id.sourceDoneCTA -> {
                // The pop-up's done button carries the selected codes in its tag; an empty
                // selection keeps the current sources and sends no request.
                val s = v!!.getTag() as String
                if (s.length > 0) {
                    rssSourceString = s
                    news_title!!.setText(rssSourceString)
                    makeRSSFeedApiCallRefresh()
                }
            }
        }
    }

    private fun openFilterPop() {
        // Opens next to the filter icon with the label map and the current selection; the callback
        // sends the done click back to this fragment's onClick.
        val newsFilterPopUp = InstrumentNewsFilterPopUpFragment(getActivity()!!)
        newsFilterPopUp.show(subscribed_news_img, sourceMap, rssSourceString)
        newsFilterPopUp.setCallback(this)
    }

    private fun addPopUp(view: View) {
    }

    companion object {
        fun InstantiateFragment(): MarketNewsFragment {
            return MarketNewsFragment()
        }
    }
}
