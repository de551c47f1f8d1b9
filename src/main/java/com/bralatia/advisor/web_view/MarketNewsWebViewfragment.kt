/*
 * Shows one market news item in one of two ways: an RSS item's link opens in a WebView with
 * JavaScript on, while a headline's story URL is fetched through ServerCommunication's XML read
 * request and its STORYTEXT is rendered as HTML in a TextView. The factory stores the login data
 * as a parcelable and the news item as a Gson JSON string in the arguments, and onCreateView reads
 * them back to choose the path. REQUEST_TYPE is set before the request so that onResponse knows
 * which reply it is parsing.
 */
package com.bralatia.advisor.web_view

import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.IndexNewsModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.NewsRssFeedModel
import com.bralatia.advisor.utils.Utility

import org.json.JSONObject

@Suppress("PropertyName")
class MarketNewsWebViewfragment : Fragment(), APIResponseListener {

    private var dialog: ProgressDialog? = null
    /**
     * Holds the kind of request in flight; onResponse only parses a reply when this equals
     * REQUEST_NEWSFEED.
     */
    private var REQUEST_TYPE: Int = 0

    /**
     * ButterKnife -specific
     */
    private var mUnbinder: Unbinder? = null
    @JvmField
    @BindView(R.id.webview)
    var mWebView : WebView? = null

    private var loginData: LoginModel.Data? = null
    private var itemlistData : NewsRssFeedModel.ItemlistData? = null
    private var headLineData : IndexNewsModel.HEADLINE? = null

    private val REQUEST_NEWSFEED = 101

    companion object
    {
        /**
         * Creates the fragment with the user details and the selected news item as arguments
         */
        @JvmStatic
        fun InstantiateFragment (loginData:LoginModel.Data?,
                                 itemlistData: NewsRssFeedModel.ItemlistData?,
                                 headlineData: IndexNewsModel.HEADLINE?) : MarketNewsWebViewfragment
        {
            val fragment = MarketNewsWebViewfragment()
            val args = Bundle()
            args.putParcelable("KEY_USER_DETAILS", loginData)

            // Each item is stored only when it is non-null, so whether its key is present later
            // decides the path in onCreateView; with neither key present, the page stays empty.
            if (itemlistData != null) {
                args.putString("KEY_DATA", Utility.getInstance().gsonObject.toJson(itemlistData))
            }

            if(headlineData != null) {
                args.putString("KEY_DATA_HEADLINE", Utility.getInstance().gsonObject.toJson(headlineData))
            }

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_market_news_webview, container, false)

        mUnbinder = ButterKnife.bind(this, rootView)

        Utility.getInstance().hideKeyboard(activity!!)

        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")

        // The RSS item is checked first, so if both keys are set the headline is ignored.
        if(arguments!!.containsKey("KEY_DATA")) {
            itemlistData = Gson().fromJson(arguments!!.getString("KEY_DATA"), NewsRssFeedModel.ItemlistData::class.java)
            val url = itemlistData!!.link.replace("\n", "")
                mWebView!!.loadUrl(url)
                val webSettings = mWebView!!.settings
                webSettings.javaScriptEnabled = true
                // A plain WebViewClient keeps link taps inside this WebView instead of handing
                // them to an external browser.
                mWebView!!.webViewClient = WebViewClient()

        } else if(arguments!!.containsKey("KEY_DATA_HEADLINE")){
            headLineData = Gson().fromJson(arguments!!.getString("KEY_DATA_HEADLINE"), IndexNewsModel.HEADLINE::class.java)
            val url = headLineData!!.storyurl.replace("\n", "")
            // A headline is not shown in the WebView; its story is fetched and rendered later in
            // onResponse.
            makeRSSFeedApiCall(url)
        }

        return rootView
    }

    private fun makeRSSFeedApiCall(url : String) {
        // Set before the call because the shared listener callbacks receive only the response, not
        // which request produced it.
        REQUEST_TYPE = REQUEST_NEWSFEED
        ServerCommunication.getInstance().makeXmlReadRequest(activity, url, this)
    }

    override fun onResponse(response: JSONObject) {
        try {
            if (dialog != null)
                dialog!!.dismiss()

            if (REQUEST_TYPE == REQUEST_NEWSFEED) {

                // The reply is expected as XML turned into nested JSON, INFOTECXML then STORY then
                // STORYTEXT; a missing key throws JSONException, which the catch below logs, and
                // the content view stays hidden.
                val infotecXML = response.getJSONObject("INFOTECXML")
                val storyObject = infotecXML.getJSONObject("STORY")

                val storyText = storyObject.getString("STORYTEXT")

                view!!.findViewById<TextView>(R.id.content).visibility = View.VISIBLE

                // API 24 and later need the flags overload of Html.fromHtml; older versions fall
                // back to the deprecated single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view!!.findViewById<TextView>(R.id.content).text = Html.fromHtml(storyText, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    view!!.findViewById<TextView>(R.id.content).text = Html.fromHtml(storyText)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onVolleyError(error: VolleyError) {
        try {
            // The dialog is cleared after dismissal so a later callback does not dismiss it twice.
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Skipped when the fragment is no longer attached.
        activity?.let { Utility.getInstance().handleVolleyError(error, it) }
    }

    override fun onError(error: String) {
        try {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen restores the news title.
        activity!!.title = getString(R.string.lbl_news)
        setHasOptionsMenu(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        itemlistData = null

        // Releases the ButterKnife bindings made in onCreateView; the !! assumes onCreateView ran
        // first.
        mUnbinder!!.unbind()
        mUnbinder = null
    }
}
