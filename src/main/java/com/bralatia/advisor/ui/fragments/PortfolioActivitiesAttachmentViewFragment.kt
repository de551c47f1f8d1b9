/*
 * Lists the attachments of one portfolio activity and opens a report for a chosen attachment. The
 * companion factory puts the login data and the activity (as JSON) into the arguments.
 * onCreateView reads them back, binds the views, and initialise sets up the RecyclerView and sends
 * a GET for that activity's attachments. That response comes back through the fragment's own
 * listener methods, which refill the shared list and build a new adapter. A download uses its own
 * anonymous listener, which passes the returned bytes to Utility.openFile. Both kinds of request
 * overwrite REQUEST_TYPE and the shared progress dialog before they start.
 */
package com.bralatia.advisor.ui.fragments

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.PortfolioActivitiesAttachmentAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.APIStringResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.interfaces.OnRefreshListener
import com.bralatia.advisor.models.ActivityAttachmentModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioActivityModel
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.Utility

import java.io.FileOutputStream
import java.io.OutputStream

import org.json.JSONObject

class PortfolioActivitiesAttachmentViewFragment : Fragment(), APIResponseListener,
    OnRefreshListener {
    private var mUnbinder: Unbinder? = null
    private var dialog: ProgressDialog? = null

    @JvmField
    @BindView(R.id.activities_recyclerview)
    var mActivitiesRecyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.progres_layout)
    var mProgressLayout: View? = null
    private var portfolioActivitiesAttachmentAdapter: PortfolioActivitiesAttachmentAdapter? = null
    private var loginData: LoginModel.Data? = null
    private var mAttachmentList: MutableList<ActivityAttachmentModel.Datum?>? = null
    private var progessDialogFragment: ProgressDialogFragment? = null
    /**
     * Holds the last parsed attachments response; only its data list is copied into
     * mAttachmentList.
     */
    private var activityAttachmentModel: ActivityAttachmentModel? = null
    /**
     * Read from this instance's arguments, so a restored fragment, or one of several, loads its
     * own activity's attachments.
     */
    private var activityDataModel: PortfolioActivityModel.Datum? = null
    /**
     * Set just before each request; onResponse rebuilds the list only while this still equals
     * LOAD_REQUEST.
     */
    private var REQUEST_TYPE = 0
    private val LOAD_REQUEST = 101

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.fragment_portfolio_activities_attachmentview, container, false)
        // Binding must come before initialise, because the @BindView fields stay null until this
        // call and initialise dereferences them with !!.
        mUnbinder = ButterKnife.bind(this, view)
        (activity as HomeActivity).titleText!!.setText(R.string.activity_detail)
        val arguments: Bundle = requireArguments()
        loginData = arguments.getParcelable("KEY_USER_DETAILS")
        // The activity comes back as a JSON string, which Gson turns into a Datum; its activityId
        // is read later in makeInitialRequest.
        activityDataModel = Utility.getInstance().getGsonObject().fromJson(arguments.getString("KEY_DATA"), PortfolioActivityModel.Datum::class.java)
        initialise()
        return view
    }

    private fun initialise() {
        mAttachmentList = ArrayList<ActivityAttachmentModel.Datum?>()
        mActivitiesRecyclerView!!.setHasFixedSize(true)
        mActivitiesRecyclerView!!.setLayoutManager(
            LinearLayoutManager(
                activity
            )
        )
        mActivitiesRecyclerView!!.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        // The load starts as soon as the view exists, so each time the view is recreated the
        // attachments are fetched again.
        makeInitialRequest()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mUnbinder!!.unbind()
        portfolioActivitiesAttachmentAdapter = null
        // Nulling the list makes onResponse skip the parse-and-bind step if a load finishes after
        // the view is gone.
        mAttachmentList = null
        mUnbinder = null
    }

    override fun onResponse(response: JSONObject) {
        if (REQUEST_TYPE == LOAD_REQUEST && mAttachmentList != null) {
            activityAttachmentModel = Utility.getInstance().getGsonObject().fromJson(
                response.toString(),
                ActivityAttachmentModel::class.java
            )
            // Clearing before addAll makes a refresh replace the rows instead of appending a
            // second copy.
            mAttachmentList!!.clear()
            mAttachmentList!!.addAll(activityAttachmentModel!!.getData())
            // A new adapter is built on every load and given the fragment itself as its third
            // argument.
            portfolioActivitiesAttachmentAdapter = PortfolioActivitiesAttachmentAdapter(
                activity,
                mAttachmentList,
                this
            )
            mActivitiesRecyclerView!!.setAdapter(portfolioActivitiesAttachmentAdapter)
        }
        // The dialog is dismissed whatever REQUEST_TYPE is, including when the list step was
        // skipped.
        dialog!!.dismiss()
    }

    override fun onVolleyError(error: VolleyError) {
        dialog!!.dismiss()
        Utility.getInstance().handleVolleyError(error, activity!!)
    }

    override fun onError(error: String) {
        dialog!!.dismiss()
        Utility.getInstance().showAlertPopUp(error, activity!!)
    }

    private fun makeInitialRequest() {
        REQUEST_TYPE = LOAD_REQUEST
        // The dialog is kept in the shared field so that onResponse, onVolleyError or onError can
        // dismiss it.
        dialog = ProgressDialog.show(activity, "Advisor App", "Please wait...", true)
        // The URL takes the form BASE_URL + "/api/Activities/{activityId}/Attachments", and the
        // token from the login data goes with the request.
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity,
            Constants.BASE_URL + "/api/Activities/" + activityDataModel!!.activityId + "/Attachments",
            loginData!!.token,
            this
        )
    }

    /**
     * A refresh repeats the same load, resetting REQUEST_TYPE and showing a new dialog.
     */
    override fun onRefreshData() {
        makeInitialRequest()
    }

    fun reportDownload(datum: ActivityAttachmentModel.Datum) {
        makeOverViewDownloadReportPackageCall(datum)
    }

    private val REQUEST_VIEW_DOC = 10222

    /**
     * Builds the report download URL for the attachment's activity, then fetches its bytes through
     * a separate listener, so the fragment's own onResponse is not used for this request.
     */
    fun makeOverViewDownloadReportPackageCall(mDataItems: ActivityAttachmentModel.Datum) {
        REQUEST_TYPE = REQUEST_VIEW_DOC
        var url: String? = null
        Log.d("&&&&&&", "Onclick-Frag" + mDataItems)
        dialog = ProgressDialog.show(activity, "", "Please wait...", true)
        Log.d(
            "&&&&&&",
            "URL::" + Constants.BASE_URL + "/api/Reports/" + Constants.ReportName.Activity + "/Download?ActivityId=" + mDataItems.activityId.toInt()
        )
        // Take the extension from the attachment, falling back to the file name
        var extension: String? = null
        // An extension is looked for only when attachment is non-null, non-empty and not the text
        // "null". For example, "plan.v2.docx" gives ".docx" from its last dot. If attachment is
        // "abc" with no dot, the fileName is tried, so "notes.pptx" gives ".pptx".
        if (mDataItems.attachment != null && !mDataItems.attachment.equals("null", true) && mDataItems.attachment.length > 0) {
            val index = mDataItems.attachment!!.lastIndexOf(".")
            if (index == -1) {
                if (mDataItems.fileName!!.lastIndexOf(".") != -1) {
                    extension = mDataItems.fileName!!.substring(mDataItems.fileName!!.lastIndexOf("."))
                }
            } else {
                extension = mDataItems.attachment!!.substring(index)
            }
        }
        // Only .docx and .pptx add a format parameter, with the dot removed: ".docx" becomes
        // "&format=docx". Any other extension, or none, gets the plain URL.
        url = if (extension == ".docx" || extension == ".pptx") {
            Constants.BASE_URL + "/api/Reports/" + Constants.ReportName.Activity + "/Download?ActivityId=" + mDataItems.activityId.toInt() + "&format=" + extension.replace(
                ".",
                ""
            )
        } else {
            Constants.BASE_URL + "/api/Reports/" + Constants.ReportName.Activity + "/Download?ActivityId=" + mDataItems.activityId.toInt()
        }

        Log.e("URL", "" + url)
        // The extension is copied into a val, so the callback captures the value it had when the
        // request was sent.
        val finalExtension = extension
        ServerCommunication.getInstance().makeRequestGetReport(
            context,
            url,
            object : APIStringResponseListener {
                override fun onResponse(response: ByteArray?) {
                    // The dialog is dismissed once and then set to null, so a later callback or a
                    // new request doesn't dismiss a dialog that is already gone.
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    // A null extension is passed as an empty string, so openFile always receives a
                    // non-null extension.
                    Utility.getInstance().openFile(finalExtension ?: "", response, activity)
                }
                override fun onVolleyError(error: VolleyError?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    Utility.getInstance().handleVolleyError(error!!, activity!!)
                }

                override fun onError(error: String?) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                        dialog = null
                    }
                    Utility.getInstance().showAlertPopUp(error!!, activity!!)
                }
            })
    }


    fun writeByte(bytes: ByteArray) {
        try {
            val file = activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
            val stream: OutputStream = FileOutputStream(file)
            stream.write(bytes)
            println("Successfully byte inserted")
            stream.close()
        } catch (e: Exception) {
            println("Exception: $e")
        }
    }

    companion object {
        /**
         * Builds the fragment with the login data as a Parcelable under "KEY_USER_DETAILS" and the
         * activity under "KEY_DATA". onCreateView reads both back from these same keys, so the
         * keys here and there must match.
         */
        fun InstantiateFragment(
            dataModel: PortfolioActivityModel.Datum?,
            loginData: LoginModel.Data?
        ): PortfolioActivitiesAttachmentViewFragment {
            val portfolioActivitiesAttachmentViewFragment =
                PortfolioActivitiesAttachmentViewFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_USER_DETAILS", loginData)
            // Sent as a JSON string; makeInitialRequest reads its activity id to build the
            // attachments URL.
            bundle.putString("KEY_DATA", Utility.getInstance().getGsonObject().toJson(dataModel))
            portfolioActivitiesAttachmentViewFragment.arguments = bundle
            return portfolioActivitiesAttachmentViewFragment
        }
    }
}
