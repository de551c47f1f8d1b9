/*
 * Shows one portfolio activity for viewing, creating or editing, then saves it to the server or
 * deletes it. InstantiateFragment puts the login data, a JSON record and the type string into the
 * arguments. It also keeps the activity model, the edit flag and the refresh listener in the
 * companion object. onCreateView parses the record, and onActivityCreated fills the views from the
 * companion model and fetches extra detail when editing. A tapped lookup field opens the picker at
 * once if its list is cached; otherwise it sets REQUEST_TYPE and requests the list, and onResponse
 * caches the list and then opens the picker. Picker results come back through onActivityResult,
 * and saveActivities collects every field into one JSON post.
 */
package com.bralatia.advisor.ui.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.Unbinder

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralatia.advisor.R
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ApiResponseListenerWIthRefrence
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.interfaces.OnRefreshListener
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PortfolioActivityModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.TypeModel
import com.bralatia.advisor.requestmodels.Attachment
import com.bralatia.advisor.ui.activties.ActivityKeywordRecycler
import com.bralatia.advisor.ui.activties.AudioRecordingActivity
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.PortfolioActivitiesAttachmentActivity
import com.bralatia.advisor.ui.activties.PortfolioSelectionActivityRecycler
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.ResponseManualParser
import com.bralatia.advisor.utils.Utility.Companion.getInstance
import com.bralatia.advisor.viewmodels.MarketViewModel

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements both response interfaces. The plain callbacks serve lookups, save and delete, which
 * are routed by REQUEST_TYPE. The callbacks that carry a request type serve only the detail fetch
 * made in edit mode.
 */
class PortfolioActivityDetailFragment : MDBaseFragment(), APIResponseListener, ApiResponseListenerWIthRefrence {
    /**
     * Feeds hourEdit and minEdit only. saveActivities reads those two text fields, not the bar, so
     * text typed into them by hand also counts toward the duration.
     */
    @BindView(R.id.timeseekbar)
    @JvmField var mSeekBar: SeekBar? = null

    /**
     * Shows an attachment count. This is the local list size, plus the server's attachmentCount
     * when a loaded activity has one.
     */
    @BindView(R.id.attachment_textview)
    @JvmField var attachmentTextView: TextView? = null

    /**
     * Save is allowed only when this field has text and an activity type is selected. Its trimmed
     * text becomes the Title field and is copied into view2TitleTextView when the toggle changes.
     */
    @BindView(R.id.title)
    @JvmField var titleEdit: EditText? = null

    /**
     * Shown for activity types whose name does not contain "gift". loadDataToView hides it
     * together with giftViewType for activities with type id 1.
     */
    @BindView(R.id.calltype_view)
    @JvmField var callViewType: LinearLayout? = null

    /**
     * Shown when the selected or loaded activity type name contains "gift", case-insensitively.
     */
    @BindView(R.id.gifttype_view)
    @JvmField var giftViewType: LinearLayout? = null

    /**
     * Written by the date listener when isGiftDateClicked is true. For gift activities its text is
     * the date sent as ScheduleDate.
     */
    @BindView(R.id.gift_date_textview)
    @JvmField var giftDateTextView: TextView? = null

    @BindView(R.id.gift_type_textview)
    @JvmField var giftTypeTextView: TextView? = null

    /**
     * Sent trimmed, as a string, in GiftCost.
     */
    @BindView(R.id.gift_cost_edit)
    @JvmField var giftCostEdit: EditText? = null

    /**
     * view1 and view2 are switched by the edit_text_checked toggle, so only one of them is visible
     * after a toggle.
     */
    @BindView(R.id.view1)
    @JvmField var view1: LinearLayout? = null

    @BindView(R.id.view2_)
    @JvmField var view2: LinearLayout? = null

    /**
     * Together with minEdit, gives the duration: hours times 60 plus minutes.
     */
    @BindView(R.id.hours_edit)
    @JvmField var hourEdit: EditText? = null

    @BindView(R.id.min_edit)
    @JvmField var minEdit: EditText? = null

    /**
     * Visible only in edit mode, which onActivityCreated sets from isEdit.
     */
    @BindView(R.id.delete_imageview)
    @JvmField var deleteImageView: ImageView? = null

    /**
     * Mirrors the title after a toggle, and loadDataToView fills it with the stored activity text.
     * The AML branch relabels it with a fixed string instead.
     */
    @BindView(R.id.title_2_linear) @JvmField var view2TitleTextView: TextView? = null
    @BindView(R.id.activity_type_textview) @JvmField var view2ActivityType: TextView? = null

    /**
     * Its trimmed text is sent as both ActivityBody and ActivityHTMLBody. The detail response
     * replaces it with the HTML-parsed body.
     */
    @BindView(R.id.description)
    @JvmField var descriptionEdit: EditText? = null

    @BindView(R.id.contact_medium_textview)
    @JvmField var contactMediumTexView: TextView? = null

    @BindView(R.id.meet_location_textview)
    @JvmField var meetLocationTextView: TextView? = null

    /**
     * The activity date label. The date listener also writes the same text into aml_date_textview.
     */
    @BindView(R.id.activity_date_textview)
    @JvmField var activityDatetTextView: TextView? = null

    @BindView(R.id.activity_aml_date_textview)
    @JvmField var activityAmlDatetTextView: TextView? = null

    /**
     * Created by ButterKnife in onCreateView and released in onDestroyView.
     */
    private var mUnbinder: Unbinder? = null
    /**
     * Scoped to the host activity, so the title updates made here and in onDestroy reach the
     * host's action bar.
     */
    var mMarketViewModel: MarketViewModel? = null
    /**
     * Parsed from the KEY_DATA argument when type is "Portfolio"; otherwise consolidationData is
     * parsed from it instead. Only one of the two is set.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    private var type: String = ""

    /**
     * Attachments added on this screen. A recorder result appends one, and the attachment screen's
     * result replaces the whole list. The list is set to null in onDestroyView.
     */
    private var audioFileAttachments: ArrayList<Attachment?>? = ArrayList()

    /**
     * The lookup lists below act as caches: null means not fetched yet, so the next tap makes a
     * request. currencyModelList and directionModelList are built only in the type-id-1 branch of
     * loadDataToView, never fetched.
     */
    private var giftTypeModelList: ArrayList<TypeModel>? = null
    private var directionModelList: ArrayList<TypeModel>? = null
    private var activityTypeModelList: ArrayList<TypeModel>? = null
    private var contactMediumModelList: ArrayList<TypeModel>? = null
    private var meetingLocationModelList: ArrayList<TypeModel>? = null
    private var currencyModelList: ArrayList<TypeModel>? = null
    private var transactionModelList: ArrayList<TypeModel>? = null
    private var keywordModelList: ArrayList<TypeModel>? = null
    private var selectedKeywordModelList: ArrayList<TypeModel>? = null

    /**
     * The selected values below are sent by saveActivities and passed to each picker as
     * KEY_SELECTED. loadDataToView rebuilds them from the stored activity.
     */
    private var selectedContactMediumModel: TypeModel? = null
    private var selectedGiftModel: TypeModel? = null
    private var selectedMeetingModel: TypeModel? = null
    private var selectedActivityModel: TypeModel? = null
    private var selectedCurrencyModel: TypeModel? = null
    private var selectedDirectionModel: TypeModel? = null
    private var selectedTransactionModel: TypeModel? = null
    private var progessDialogFragment: ProgressDialogFragment? = null
    /**
     * The most recent progress dialog from saveActivities, getData or deleteActivity. The plain
     * onResponse and every error callback dismiss it.
     */
    private var dialog: ProgressDialog? = null
    /**
     * One Intent to PortfolioSelectionActivityRecycler, reused by every single-choice picker. Each
     * call* method overwrites the extras it sets; extras it leaves unset keep the values from
     * earlier launches.
     */
    private var intent: Intent? = null

    /**
     * Its token is sent with every server request made here and handed on to the attachment
     * screen.
     */
    private var loginData: LoginModel.Data? = null
    /**
     * Tells the shared date listener whether to write the gift date or the activity and AML dates.
     */
    private var isGiftDateClicked = false
    /**
     * Sent to the attachment screen and replaced with the SERVER_CALL value that screen returns.
     */
    private var isAttachmentServerCallDone = false

    /**
     * A single slot naming the pending plain request; onResponse branches on it. Callers set it
     * just before each request. A second request started before the first answers changes how the
     * first response is handled.
     */
    private var REQUEST_TYPE: Int = 0

    /**
     * These codes serve three roles: startActivityForResult request codes, REQUEST_TYPE values and
     * the KEY_TYPE extra. Each must stay distinct.
     */
    private val REQUEST_ACTIVITY_MORE: Int = 99
    private val REQUEST_ACTIVITY_RECORDER: Int = 100
    private val REQUEST_ACTIVITY_TYPE_CODE: Int = 101
    private val REQUEST_GIFT_TYPE_CODE: Int = 102
    private val REQUEST_CONTACT_MEDIUM_CODE: Int = 103
    private val REQUEST_MEET_LOCATION_CODE: Int = 104
    private val REQUEST_ACTIVITY_SAVE: Int = 105
    private val REQUEST_ACTIVITY_DELETE: Int = 106
    private val REQUEST_CURRENCY_CODE: Int = 107
    private val REQUEST_DIRECTION_CODE: Int = 108
    private val REQUEST_TRANSACTION_CODE: Int = 109
    private val REQUEST_DETAIL_CODE: Int = 110
    private val REQUEST_ACTIVITY_KEYWORD_CODE: Int = 111

    private val objectType = "Account"

    /**
     * Shared by all three date pickers, so each picker opens on the last date picked in any of
     * them. Set to null in onDestroyView.
     */
    private var myCalendar: Calendar? = Calendar.getInstance()

    var isTitleByDesc: Boolean = false

    /**
     * Stores the picked year, month and day in myCalendar and formats it with
     * getSelectedDateFromCalander. Outside gift mode, one pick sets both the activity date and the
     * AML valid-until date to the same text.
     */
    var date: DatePickerDialog.OnDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        myCalendar!![Calendar.YEAR] = year
        myCalendar!![Calendar.MONTH] = month
        myCalendar!![Calendar.DAY_OF_MONTH] = day

        if (isGiftDateClicked) {
            giftDateTextView?.text = getInstance().getSelectedDateFromCalander(myCalendar!!)
        } else {
            activityDatetTextView?.text = getInstance().getSelectedDateFromCalander(myCalendar!!)
            view?.findViewById<TextView>(R.id.aml_date_textview)?.text = getInstance().getSelectedDateFromCalander(myCalendar!!)
        }
    }

    /**
     * The result arrives under REQUEST_ACTIVITY_RECORDER, and onActivityResult appends it to
     * audioFileAttachments.
     */
    @OnClick(R.id.recorder)
    fun OnRecorderClick() {
        val intent = Intent(activity as Context?, AudioRecordingActivity::class.java)
        startActivityForResult(intent, REQUEST_ACTIVITY_RECORDER)
    }

    /**
     * Builds BASE_URL/api/Activities/{activityId}/Delete/{object type}/{owner id}. The account
     * owner wins over the client. If the loaded activity has neither, no request is sent, although
     * REQUEST_TYPE is still set.
     */
    @OnClick(R.id.delete_imageview)
    fun OnDeleteClick() {
        REQUEST_TYPE = REQUEST_ACTIVITY_DELETE
        if (activityDataModel?.account != null) {
            deleteActivity(("${Constants.BASE_URL}/api/Activities/${activityDataModel?.activityId}/Delete/" + "${Constants.OBJECT_TYPE["Account"]}/" + "${activityDataModel?.account?.accountId}"))
        } else if (activityDataModel?.client != null) {
            deleteActivity(("${Constants.BASE_URL}/api/Activities/${activityDataModel?.activityId}/Delete/" + "${Constants.OBJECT_TYPE["Client"]}/" + "${activityDataModel?.client?.clientId}"))
        }
    }

    /**
     * Clears the gift flag so the picked date goes to the activity and AML date views.
     */
    @OnClick(R.id.activity_date_textview)
    fun OnClickActivityDate() {
        isGiftDateClicked = false
        DatePickerDialog(activity!! as Context, R.style.DialogTheme, date, myCalendar!![Calendar.YEAR], myCalendar!![Calendar.MONTH], myCalendar!![Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * Same path as the activity date: both labels share the same listener and the same calendar.
     */
    @OnClick(R.id.activity_aml_date_textview)
    fun OnClickActivityDateAml() {
        isGiftDateClicked = false
        DatePickerDialog(activity!! as Context, R.style.DialogTheme, date, myCalendar!![Calendar.YEAR], myCalendar!![Calendar.MONTH], myCalendar!![Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * Sets the gift flag so the shared listener writes only giftDateTextView.
     */
    @OnClick(R.id.gift_date_textview)
    fun OnClickGiftDate() {
        isGiftDateClicked = true
        DatePickerDialog(activity!! as Context, R.style.DialogTheme, date, myCalendar!![Calendar.YEAR], myCalendar!![Calendar.MONTH], myCalendar!![Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * Opens the picker at once if the list is cached. Otherwise it fetches the list; onResponse
     * caches it and then opens the picker.
     */
    @OnClick(R.id.activity_type_textview)
    fun OnClickActivityType() {
        if (activityTypeModelList != null) {
            callActivityType()
        } else {
            REQUEST_TYPE = REQUEST_ACTIVITY_TYPE_CODE
            getData(("${Constants.BASE_URL}/api/Lookups/ActivityTypes"))
        }
    }
    /**
     * Same cache-or-fetch path, but the result is a list of keywords from ActivityKeywordRecycler.
     */
    @OnClick(R.id.tvActivityKeywords)
    fun OnClickActivityKeywords() {
        if (keywordModelList != null) {
            callKeywordType()
        } else {
            REQUEST_TYPE = REQUEST_ACTIVITY_KEYWORD_CODE
            getData(("${Constants.BASE_URL}/api/Lookups/ActivityKeywords"))
        }
    }
    /**
     * Fetches the AML transactions of portFolioData's portfolio as page 1; parseAML turns the
     * response into the list.
     */
    @OnClick(R.id.tvTransaction)
    fun OnClickTransaction() {
        if (transactionModelList != null) {
            callAllTransaction()
        } else {
            REQUEST_TYPE = REQUEST_TRANSACTION_CODE
            getData("${Constants.BASE_URL}/api/Portfolios/${portFolioData?.portfolioId}/AMLTransactions?pageSize=9223372036854775807&pageIndex=1")
        }
    }

    /**
     * Same cache-or-fetch path for gift types.
     */
    @OnClick(R.id.gift_type_textview)
    fun OnClickGiftType() {
        if (giftTypeModelList != null) {
            callGiftType()
        } else {
            REQUEST_TYPE = REQUEST_GIFT_TYPE_CODE
            getData(("${Constants.BASE_URL}/api/Lookups/GiftTypes"))
        }
    }

    /**
     * Hands over the current attachment list, login data and server-call flag, plus the activity
     * id when one is loaded. The result under REQUEST_ACTIVITY_MORE replaces the local list.
     */
    @OnClick(R.id.attachment_textview)
    fun OnClickAttachment() {
        val intent = Intent(activity as Context?, PortfolioActivitiesAttachmentActivity::class.java)
        intent.putParcelableArrayListExtra("KEY_DATA", audioFileAttachments)
        intent.putExtra("KEY_USER_DETAILS", loginData)
        intent.putExtra("SERVER_CALL", isAttachmentServerCallDone)
        if (activityDataModel != null) {
            intent.putExtra("KEY_IDs", activityDataModel?.activityId)
        }
        startActivityForResult(intent, REQUEST_ACTIVITY_MORE)
    }

    /**
     * Same cache-or-fetch path for contact mediums.
     */
    @OnClick(R.id.contact_medium_textview)
    fun OnClickContactMedium() {
        if (contactMediumModelList != null) {
            callContactMedium()
        } else {
            REQUEST_TYPE = REQUEST_CONTACT_MEDIUM_CODE
            getData(("${Constants.BASE_URL}/api/Lookups/ContactMediums"))
        }
    }

    /**
     * Makes no request: the picker gets currencyModelList as it stands. Only loadDataToView's
     * type-id-1 branch fills that list.
     */
    @OnClick(R.id.currency_textview)
    fun OnClickCurrency() {
        REQUEST_TYPE = REQUEST_CURRENCY_CODE
        callCurrency()
    }

    /**
     * Makes no request either: the list holds the IN and OUT entries built in loadDataToView's
     * type-id-1 branch, if that branch ran.
     */
    @OnClick(R.id.tvDirection)
    fun OnClickDIRECTION() {
        REQUEST_TYPE = REQUEST_DIRECTION_CODE
        callDirection()
    }

    /**
     * Same cache-or-fetch path for meeting locations.
     */
    @OnClick(R.id.meet_location_textview)
    fun OnClickMeetLocation() {
        if (meetingLocationModelList != null) {
            callMeetingLocation()
        } else {
            REQUEST_TYPE = REQUEST_MEET_LOCATION_CODE
            getData(("${Constants.BASE_URL}/api/Lookups/MeetingLocations"))
        }
    }

    /**
     * Checked shows view2 and hides view1; unchecked does the reverse. In both cases the trimmed
     * title is copied into the second title view.
     */
    @OnCheckedChanged(R.id.edit_text_checked)
    fun OnCheckedChangeListener(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            view1?.visibility = View.GONE
            view2?.visibility = View.VISIBLE
        } else {
            view1?.visibility = View.VISIBLE
            view2?.visibility = View.GONE
        }
        view2TitleTextView?.setText("" + titleEdit?.text.toString().trim { it <= ' ' })
    }

    /**
     * Binds the views and reads the arguments. The "type" argument chooses which model the
     * KEY_DATA JSON is parsed into. It also creates the shared picker Intent, which the call*
     * methods rely on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_portfolio_activity_detail, container, false)

        mUnbinder = ButterKnife.bind(this, view)
        if (attachmentTextView != null) {
            // Shows the starting attachment count, which is 0 for a new fragment.
            attachmentTextView!!.text = "" + audioFileAttachments?.size
        }
        intent = Intent(activity as Context?, PortfolioSelectionActivityRecycler::class.java)
        loginData = arguments?.getParcelable("KEY_USER_DETAILS")
        val data: String? = arguments?.getString("KEY_DATA")

        type = arguments?.getString("type") ?: ""
        if (type != null && type == "Portfolio") {
            portFolioData = Gson().fromJson(data, PortfolioListModel.Datum::class.java)
        } else {
            consolidationData = Gson().fromJson(data, ConsolidationListModel.Datum::class.java)
        }

        // With four steps per hour, 48 steps cover 0 to 12 hours. For example, progress 10 puts 2
        // in the hour field and 30 in the minute field.
        mSeekBar?.max = 48
        // Clears isTitleByDesc whenever a change leaves the title exactly 30 characters long.
        if (titleEdit != null) {
            titleEdit!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
                    if (titleEdit?.text.toString().length == 30) {
                        isTitleByDesc = false
                    }
                }

                override fun afterTextChanged(p0: Editable) {
                }
            })
        }

        if (mSeekBar != null) mSeekBar!!.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Each step of the seek bar is a quarter hour; hours and minutes are shown separately
                    val currentProgress: Int = progress
                    // For example, progress 7 gives hour 1 and minute 45, and progress 48 gives 12
                    // and 0.
                    val hour: Int = currentProgress / 4
                    val minute: Int = (currentProgress % 4) * 15
                    if (hourEdit != null) hourEdit!!.setText("" + hour)
                    if (minEdit != null) minEdit!!.setText("" + minute)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        return view
    }

    /**
     * Styles the views, sets the host title, and wires the host's done view to the same save check
     * the menu uses. In edit mode it starts the detail fetch, then loads the stored activity into
     * the views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view1?.visibility = View.VISIBLE
        view2?.visibility = View.VISIBLE

        // A bgColor of 0 leaves the default tint and background untouched.
        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint((view?.findViewById<View>(R.id.recorder) as ImageView).drawable, GlobalClass.bgColor)
            DrawableCompat.setTint((view?.findViewById<View>(R.id.delete_imageview) as ImageView).drawable, GlobalClass.bgColor)

            view?.findViewById<TextView>(R.id.title_linear)!!.setBackgroundColor(GlobalClass.bgColor)
            view?.findViewById<TextView>(R.id.title_2_linear)!!.setBackgroundColor(GlobalClass.bgColor)
        }

        mMarketViewModel = ViewModelProviders.of(activity!!)[MarketViewModel::class.java]
        mMarketViewModel?.updateMarketActionBarTitle("Activity Details")
        (activity as HomeActivity).settingIconLinear?.visibility = View.GONE
        var text_done = (activity as HomeActivity).findViewById(R.id.activity_done) as TextView?
        text_done?.visibility = View.VISIBLE
        text_done?.setOnClickListener(View.OnClickListener { v ->
            if (titleEdit?.text.toString().length > 0 && (selectedActivityModel != null)) {
                saveActivities()
            } else {
                getInstance().showAlertPopUp(getString(R.string.msg_title_enter), activity!! as Context)
            }
        })

        // The detail request goes through the reference listener with REQUEST_DETAIL_CODE, so it
        // does not use REQUEST_TYPE or the progress dialog.
        if (isEdit!!) {
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity as Context?, Constants.BASE_URL + "/api/Activities/" + activityDataModel?.activityId, loginData?.token, REQUEST_DETAIL_CODE, this)
            deleteImageView?.visibility = View.VISIBLE
        } else {
            deleteImageView?.visibility = View.GONE
        }

        if (activityDataModel != null) {
            loadDataToView()
        }

        // With the options menu turned off, saving runs through the host's activity_done view. The
        // menu callbacks below repeat the same check.
        setHasOptionsMenu(false)
    }

    /**
     * Puts the host title back to the portfolio name in Portfolio mode, or the account name
     * otherwise, with an empty string when missing. It also hides the done view again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (type != null && type == "Portfolio") {
            mMarketViewModel?.updateActionBarTitle(portFolioData?.portfolioName ?: "")
        } else {
            mMarketViewModel?.updateActionBarTitle(consolidationData?.accountName ?: "")
        }
        (activity as HomeActivity).settingIconLinear?.visibility = View.VISIBLE
        (activity as HomeActivity).findViewById<TextView>(R.id.activity_done)?.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_done, menu)
    }

    /**
     * Returns true for every item, with or without saving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_done -> {
                if (titleEdit?.text.toString().length > 0 && selectedActivityModel != null) {
                    saveActivities()
                    return true
                } else {
                    getInstance().showAlertPopUp(getString(R.string.msg_title_enter), activity!! as Context)
                    return true
                }
            }
        }
        return true
    }

    /**
     * Handles only RESULT_OK; cancelled pickers leave every selection as it was. Results are
     * routed by requestCode, not by REQUEST_TYPE.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ACTIVITY_RECORDER) {
                val attachment: Attachment? = data?.getParcelableExtra("RESULT")
                // Every recorded attachment gets attachmentTypeId 2 before it is added.
                attachment?.attachmentTypeId = 2

                audioFileAttachments?.add(attachment)

                if (activityDataModel != null && activityDataModel?.attachmentCount != null) {
                    attachmentTextView ?: return
                    // When editing, the count adds server-side attachments: 2 local ones and an
                    // attachmentCount of 3 show 5.
                    val size = (audioFileAttachments?.size ?: 0) + (activityDataModel!!.attachmentCount!!.toInt())
                    attachmentTextView?.text = "" + size
                } else {
                    attachmentTextView ?: return
                    attachmentTextView?.text = "" + audioFileAttachments?.size
                }
            } else if (requestCode == REQUEST_ACTIVITY_MORE) {
                //Attachment List
                audioFileAttachments?.clear()
                // The attachment screen must return a RESULT list; it replaces the local list
                // rather than adding to it.
                audioFileAttachments?.addAll(data?.getParcelableArrayListExtra<Attachment>("RESULT")!!)
                isAttachmentServerCallDone = data?.getBooleanExtra("SERVER_CALL", false) ?: false
                if (attachmentTextView != null) {
                    attachmentTextView!!.text = "" + audioFileAttachments?.size
                }
            } else if (requestCode == REQUEST_ACTIVITY_TYPE_CODE) {
                val model: TypeModel? = data?.getParcelableExtra<TypeModel>("RESULT")
                selectedActivityModel = model
                view2ActivityType?.setText(model?.name)
                // Chooses the panel by name, e.g. "Gift sent" shows the gift panel and "Call"
                // shows the call panel.
                if (selectedActivityModel?.name != null && selectedActivityModel!!.name!!.lowercase(Locale.getDefault()).contains("gift")) {
                    giftViewType?.visibility = View.VISIBLE
                    callViewType?.visibility = View.GONE
                } else {
                    callViewType?.visibility = View.VISIBLE
                    giftViewType?.visibility = View.GONE
                }
            } else if (requestCode == REQUEST_GIFT_TYPE_CODE) {
                val model: TypeModel? = data?.getParcelableExtra<TypeModel>("RESULT")
                selectedGiftModel = model
                if (giftTypeTextView != null) giftTypeTextView!!.setText(model?.name)
            } else if (requestCode == REQUEST_TRANSACTION_CODE) {
                val model: TypeModel? = data?.getParcelableExtra<TypeModel>("RESULT")
                selectedGiftModel = model
                if (giftTypeTextView != null) giftTypeTextView!!.setText(model?.name)
            } else if (requestCode == REQUEST_CURRENCY_CODE) {
                // The label's tag keeps the chosen currency id next to its display name.
                selectedCurrencyModel = data?.getParcelableExtra<TypeModel>("RESULT")
                view?.findViewById<TextView>(R.id.currency_textview)?.setText(selectedCurrencyModel?.name)
                view?.findViewById<TextView>(R.id.currency_textview)?.tag = selectedCurrencyModel?.id
            } else if (requestCode == REQUEST_DIRECTION_CODE) {
                selectedDirectionModel = (data?.getParcelableExtra<TypeModel>("RESULT"))
                view?.findViewById<TextView>(R.id.tvDirection)?.setText(selectedDirectionModel?.name)
                view?.findViewById<TextView>(R.id.tvDirection)?.tag = selectedDirectionModel?.id
            } else if (requestCode == REQUEST_CONTACT_MEDIUM_CODE) {
                val model: TypeModel? = data?.getParcelableExtra<TypeModel>("RESULT")
                selectedContactMediumModel = model
                contactMediumTexView?.setText(model?.name)
            } else if (requestCode == REQUEST_ACTIVITY_KEYWORD_CODE) {
                // The whole keyword selection is replaced; there is no merge with earlier picks.
                selectedKeywordModelList = if (data != null) data.getParcelableArrayListExtra<TypeModel>("RESULT") else null
                Log.d("TAG", "onActivityResult: " + selectedKeywordModelList)
            } else if (requestCode == REQUEST_MEET_LOCATION_CODE) {
                val model: TypeModel? = data?.getParcelableExtra<TypeModel>("RESULT")
                selectedMeetingModel = model
                if (meetLocationTextView != null) meetLocationTextView!!.setText(model?.name)
            }
        }
    }

    /**
     * Collects all fields into one JSON object and posts it to SaveActivity. REQUEST_TYPE is set
     * first so onResponse takes the save branch.
     */
    private fun saveActivities() {
        REQUEST_TYPE = REQUEST_ACTIVITY_SAVE
        dialog = ProgressDialog.show(activity as Context?, "", "Please wait...", true);
        val jsonObject = JSONObject()
        try {
            // Owner ids: a loaded activity's account wins. Otherwise Portfolio mode sends the
            // portfolio's original account id and portfolio id, and any other mode sends the
            // consolidation's.
            if (activityDataModel?.account != null && activityDataModel?.account?.accountId != null) {
                jsonObject.put("AccountId", activityDataModel?.account?.accountId)
            } else if (type != null && type == "Portfolio") {
                jsonObject.put("AccountId", portFolioData?.originalAccountId)
                jsonObject.put("PortfolioId", portFolioData?.portfolioId)
            } else {
                jsonObject.put("AccountId", consolidationData?.accountId)
                jsonObject.put("PortfolioId", consolidationData?.portfolioManagerData?.portfolioId)
            }
            jsonObject.put("Title", titleEdit?.text.toString().trim { it <= ' ' })
            jsonObject.put("ActivityTypeId", selectedActivityModel?.id)
            // Blank or non-numeric text in the hour or minute field counts as zero. Duration is
            // hours times 60 plus the minute field, so 2 and 30 give 150.
            val duration: Int = ((hourEdit?.text.toString().trim { it <= ' ' }.toIntOrNull() ?: 0) * 60) + (minEdit?.text.toString().trim { it <= ' ' }.toIntOrNull() ?: 0)
            // Picks the date and the type-specific fields. A gift type sends gift fields and the
            // gift date. A loaded activity of type id 1 sends the currency and the AML date.
            // Anything else sends duration, medium, location and the activity date.
            val date: String = if (selectedActivityModel?.name != null && selectedActivityModel!!.name!!.lowercase(Locale.getDefault()).contains("gift")) {
                jsonObject.put("GiftTypeId", selectedGiftModel?.id)
                jsonObject.put("GiftPicture", null)
                jsonObject.put("GiftCost", giftCostEdit?.text.toString().trim { it <= ' ' })
                giftDateTextView?.text.toString()
            } else {
                if (activityDataModel?.activityTypeId != null && activityDataModel?.activityTypeId == 1) {
                    jsonObject.put("AmlCurrencyId", selectedCurrencyModel?.id)
                    view?.findViewById<TextView>(R.id.aml_date_textview)?.text.toString()
                } else {
                    jsonObject.put("Duration", duration)
                    if (selectedContactMediumModel != null) jsonObject.put("ContactMediumId", selectedContactMediumModel?.id)
                    if (selectedMeetingModel != null) jsonObject.put("MeetingLocationId", selectedMeetingModel?.id)
                    activityDatetTextView?.text.toString()
                }
            }
            // The date shown on screen is converted by getShortDateToLngFrmt before it is sent.
            jsonObject.put("ScheduleDate", getInstance().getShortDateToLngFrmt(date))

            // The AML fields are read from their views and sent for every activity type, even
            // while their panel is hidden. These views must exist in the layout.
            var tolerance_amt = view?.findViewById<EditText>(R.id.tolerance_amt_edit)!!.text.toString()
            jsonObject.put("AmlTolerance", tolerance_amt.trim())

            var direction = view?.findViewById<TextView>(R.id.tvDirection)!!.text.toString()
            jsonObject.put("AmlDirection", direction.trim())

            var amount = view?.findViewById<EditText>(R.id.aml_amount_edit)!!.text.toString()
            jsonObject.put("AmlAmount", amount.trim())

            // AmlValidUntil gets the same converted date as ScheduleDate.
            jsonObject.put("AmlValidUntil", getInstance().getShortDateToLngFrmt(date))

            // The same trimmed text is sent as the plain and HTML body, for both the first and
            // second description.
            jsonObject.put("ActivityBody", descriptionEdit?.text.toString().trim { it <= ' ' })
            jsonObject.put("ActivityBody1", view?.findViewById<EditText>(R.id.description_2)?.text.toString().trim { it <= ' ' }.toString())
            jsonObject.put("ActivityHTMLBody", descriptionEdit?.text.toString().trim { it <= ' ' }.toString())
            jsonObject.put("ActivityHTMLBody1", view?.findViewById<EditText>(R.id.description_2)?.text.toString().trim { it <= ' ' }.toString())

            // The attachments are serialised with HTML escaping turned off, then parsed back into
            // a JSONArray so they nest inside the org.json object.
            val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
            val jsonElement = gson.toJson(audioFileAttachments)
            jsonObject.put("Attachments", JSONArray(jsonElement))

            val array = JSONArray()
            // Each keyword becomes an object holding its name and id, with fixed values for the
            // other fields.
            selectedKeywordModelList?.forEach {
                val obj = JSONObject()
                obj.put("KeywordDesc", it.name)
                obj.put("CreateTime", "")
                obj.put("KeywordId", it.id)
                obj.put("CreateUser", 0)
                obj.put("ActivityId", 0)
                obj.put("ActiveFlag", true)
                obj.put("RecordId", 0)
                array.put(obj)
            }
            Log.d("TAG", "saveActivities: " + array)
            jsonObject.put("Keywords", array)

            // ActivityId is added only when an existing activity is loaded.
            if (activityDataModel?.activityId != null) {
                jsonObject.put("ActivityId", activityDataModel?.activityId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ServerCommunication.getInstance().makeServicePostRequest(activity as Context?, Constants.BASE_URL + "/api/Activities/SaveActivity", jsonObject, loginData?.token, this)
    }

    /**
     * Shows a progress dialog and sends a GET. The caller must set REQUEST_TYPE first, because
     * onResponse branches on it.
     */
    private fun getData(url: String) {
        dialog = ProgressDialog.show(activity as Context?, "", "Please wait...", true)
        ServerCommunication.getInstance().makeServiceGetRequest(activity as Context?, url, loginData?.token, this)
    }

    /**
     * Sends the delete URL the same way as getData, so onResponse takes the delete branch that
     * OnDeleteClick chose.
     */
    private fun deleteActivity(url: String) {
        dialog = ProgressDialog.show(activity as Context?, "", "Please wait...", true)
        ServerCommunication.getInstance().makeServiceGetRequest(activity as Context?, url, loginData?.token, this)
    }

    /**
     * Dismisses the dialog and branches on REQUEST_TYPE. Lookup branches parse and cache a list,
     * then open its picker. Save refreshes the caller and pops back. Delete does the same only
     * when SuccessStatus is true, and shows a toast otherwise.
     */
    override fun onResponse(response: JSONObject) {
        dialog?.dismiss()
        if (REQUEST_TYPE == REQUEST_ACTIVITY_TYPE_CODE) {
            activityTypeModelList = ResponseManualParser.getInstance().parseActivityType(response)
            callActivityType()
        } else if (REQUEST_TYPE == REQUEST_GIFT_TYPE_CODE) {
            giftTypeModelList = ResponseManualParser.getInstance().parseGiftType(response)
            callGiftType()
        } else if (REQUEST_TYPE == REQUEST_TRANSACTION_CODE) {
            Log.d("TAG", "onResponse: " + response)
            transactionModelList = ResponseManualParser.getInstance().parseAML(response)
            callAllTransaction()
        } else if (REQUEST_TYPE == REQUEST_MEET_LOCATION_CODE) {
            meetingLocationModelList = ResponseManualParser.getInstance().parseMeetingLocation(response)
            callMeetingLocation()
        } else if (REQUEST_TYPE == REQUEST_CONTACT_MEDIUM_CODE) {
            contactMediumModelList = ResponseManualParser.getInstance().parseContactMedium(response)
            callContactMedium()
        } else if (REQUEST_TYPE == REQUEST_ACTIVITY_KEYWORD_CODE) {
            keywordModelList = ResponseManualParser.getInstance().parseKeywords(response)
            callKeywordType()
        } else if (REQUEST_TYPE == REQUEST_ACTIVITY_SAVE) {
            // Any response to the save request counts as done: the caller's list is refreshed and
            // this screen is popped.
            val data: JSONObject = response.optJSONObject("Data")
            val id = data.optInt("Id")
            mRefreshListener?.let { it.onRefreshData() }
            activity?.supportFragmentManager?.popBackStack()
        } else if (REQUEST_TYPE == REQUEST_ACTIVITY_DELETE) {
            val data: JSONObject = response.optJSONObject("Data")
            val msg = data.optBoolean("SuccessStatus")
            if (msg) {
                mRefreshListener?.let { it.onRefreshData() }
                activity?.supportFragmentManager?.popBackStack()
            } else {
                getInstance().displayToastMsg(activity as Context?, getString(R.string.operation_unsuccessful), Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Lookup, save and delete failures all end up here or in onError, which dismiss the dialog and
     * show the error.
     */
    override fun onVolleyError(error: VolleyError) {
        dialog?.dismiss()
        getInstance().handleVolleyError(error, activity!! as Context)
    }

    override fun onError(error: String) {
        dialog?.dismiss()
        getInstance().showAlertPopUp(error, activity!! as Context)
    }

    /**
     * KEY_SELECTED is added only once a gift type has been chosen.
     */
    private fun callGiftType() {
        intent?.putParcelableArrayListExtra("KEY_DATA", giftTypeModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_GIFT_TYPE_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.gift_type))
        if (selectedGiftModel != null) {
            intent?.putExtra("KEY_SELECTED", selectedGiftModel)
        }
        startActivityForResult(intent, REQUEST_GIFT_TYPE_CODE)
    }

    /**
     * Also sets KEY_HIDE_SELECTION to true, and that value stays on the shared Intent until
     * another picker overwrites it.
     */
    private fun callAllTransaction() {
        intent?.putParcelableArrayListExtra("KEY_DATA", transactionModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_TRANSACTION_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.transactions))
        intent?.putExtra("KEY_HIDE_SELECTION", true)
        intent?.putExtra("KEY_SELECTED", selectedTransactionModel)
        startActivityForResult(intent, REQUEST_TRANSACTION_CODE)
    }

    private fun callContactMedium() {
        intent?.putParcelableArrayListExtra("KEY_DATA", contactMediumModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_CONTACT_MEDIUM_CODE)
        intent?.putExtra("KEY_HIDE_SELECTION", false)
        intent?.putExtra("KEY_TITLE", getString(R.string.contact_medium))
        intent?.putExtra("KEY_SELECTED", selectedContactMediumModel)
        startActivityForResult(intent, REQUEST_CONTACT_MEDIUM_CODE)
    }

    private fun callCurrency() {
        intent?.putParcelableArrayListExtra("KEY_DATA", currencyModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_CURRENCY_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.lbl_currency))
        intent?.putExtra("KEY_HIDE_SELECTION", false)
        intent?.putExtra("KEY_SELECTED", selectedCurrencyModel)
        startActivityForResult(intent, REQUEST_CURRENCY_CODE)
    }

    private fun callDirection() {
        intent?.putParcelableArrayListExtra("KEY_DATA", directionModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_DIRECTION_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.direction).replace(":", ""))
        intent?.putExtra("KEY_HIDE_SELECTION", false)
        intent?.putExtra("KEY_SELECTED", selectedDirectionModel)
        startActivityForResult(intent, REQUEST_DIRECTION_CODE)
    }

    private fun callMeetingLocation() {
        intent?.putParcelableArrayListExtra("KEY_DATA", meetingLocationModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_MEET_LOCATION_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.meet_location))
        intent?.putExtra("KEY_HIDE_SELECTION", false)
        intent?.putExtra("KEY_SELECTED", selectedMeetingModel)
        startActivityForResult(intent, REQUEST_MEET_LOCATION_CODE)
    }

    private fun callActivityType() {
        intent?.putParcelableArrayListExtra("KEY_DATA", activityTypeModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_ACTIVITY_TYPE_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.activity_type))
        intent?.putExtra("KEY_SELECTED", selectedActivityModel)
        startActivityForResult(intent, REQUEST_ACTIVITY_TYPE_CODE)
    }

    /**
     * Uses its own Intent to the keyword screen and passes the current selection as a list in
     * KEY_SELECTED.
     */
    private fun callKeywordType() {
        val intent = Intent(activity as Context?, ActivityKeywordRecycler::class.java)
        intent.putParcelableArrayListExtra("KEY_DATA", keywordModelList)
        intent.putExtra("KEY_TYPE", REQUEST_ACTIVITY_KEYWORD_CODE)
        intent.putExtra("KEY_TITLE", getString(R.string.lbl_keywords))
        intent.putParcelableArrayListExtra("KEY_SELECTED", selectedKeywordModelList)
        startActivityForResult(intent, REQUEST_ACTIVITY_KEYWORD_CODE)
    }

    /**
     * Fills the views from the companion model along one of three branches. A type description
     * containing "gift" gives gift fields. Type id 1 gives the AML fields. Anything else gives
     * call fields. At the end it rebuilds selectedActivityModel, so a loaded activity passes the
     * save check.
     */
    private fun loadDataToView() {
        if (activityDataModel != null) {
            if (titleEdit != null) {
                titleEdit!!.setText(activityDataModel!!.activityText)
            }
            view2TitleTextView?.text = activityDataModel!!.activityText
            view2ActivityType?.text = activityDataModel!!.activityTypeDesc

            // The gift branch hides the AML panel, the second description and the second title,
            // and relabels the first title.
            if (activityDataModel!!.activityTypeDesc != null && activityDataModel!!.activityTypeDesc!!.lowercase(Locale.ROOT).contains("gift")) {
                selectedGiftModel = TypeModel()
                selectedGiftModel?.id = activityDataModel?.giftTypeId
                if (activityDataModel?.giftDesc != null) {
                    selectedGiftModel?.name = activityDataModel?.giftDesc.toString()
                    if (giftTypeTextView != null) giftTypeTextView!!.text = activityDataModel?.giftDesc.toString()
                }
                if (activityDataModel?.giftCost != null) {
                    if (giftCostEdit != null) giftCostEdit!!.setText(activityDataModel?.giftCost.toString())
                }
                if (activityDataModel?.meetingStart != null) {
                    if (giftDateTextView != null) giftDateTextView!!.text = getInstance().getConvertedTime(activityDataModel?.meetingStart.toString())
                }
                giftViewType?.visibility = View.VISIBLE
                callViewType?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.amltype_view)?.visibility = View.GONE
                view?.findViewById<EditText>(R.id.description_2)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.title_2_linear)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.title_linear)?.text = getString(R.string.activity_text)
            } else if (activityDataModel?.activityTypeId != null && activityDataModel?.activityTypeId == 1) {
                view?.findViewById<TextView>(R.id.title_linear)?.text = getString(R.string.lbl_purposeofthetransaction)
                view?.findViewById<TextView>(R.id.title_2_linear)?.text = getString(R.string.lbl_originoffunds)

                view?.findViewById<LinearLayout>(R.id.amltype_view)!!.visibility = View.VISIBLE
                if (activityDataModel?.amlDirection != null) {
                    view?.findViewById<TextView>(R.id.tvDirection)?.text = activityDataModel?.amlDirection
                }
                if (activityDataModel?.amlAmount != null) {
                    view?.findViewById<EditText>(R.id.aml_amount_edit)!!.setText(activityDataModel?.amlAmount.toString())
                }
                if (activityDataModel?.amlCurrencyShort != null) {
                    view?.findViewById<TextView>(R.id.currency_textview)?.text = activityDataModel?.amlCurrencyShort.toString()
                }
                if (activityDataModel?.amlTolerance != null) {
                    view?.findViewById<EditText>(R.id.tolerance_amt_edit)?.setText(activityDataModel?.amlTolerance.toString())
                }
                if (activityDataModel?.amlValidUntil != null) {
                    view?.findViewById<TextView>(R.id.aml_date_textview)!!.text = getInstance().getConvertedTime(activityDataModel?.amlValidUntil.toString())
                }
                // Builds the currency picker list from GlobalClass.currencyList, using each
                // currency's id and short name.
                currencyModelList = ArrayList()
                if (GlobalClass.currencyList != null) {
                    GlobalClass.currencyList.forEach {
                        val model = TypeModel()
                        model.id = it.currencyId
                        model.name = it.currencyShort
                        currencyModelList?.add(model)
                    }
                }
                // Builds the two direction entries: id 1 named IN and id 2 named OUT.
                directionModelList = ArrayList()
                var i = 0
                while (i < 2) {
                    var model = TypeModel()
                    if (i == 0) {
                        model.id = 1
                        model.name = "IN"
                    } else {
                        model.id = 2
                        model.name = "OUT"
                    }
                    directionModelList?.add(model)
                    i++
                }

                selectedCurrencyModel = TypeModel()
                if (activityDataModel?.amlCurrencyId != null) {
                    // Removes ".0" before parsing, so a stored 3.0 becomes "3" and then 3, and
                    // 10.0 becomes 10.
                    selectedCurrencyModel?.id = activityDataModel?.amlCurrencyId.toString().replace(".0", "").toInt()
                }
                if (activityDataModel?.amlCurrencyShort != null) {
                    selectedCurrencyModel?.name = activityDataModel?.amlCurrencyShort.toString()
                }
                selectedDirectionModel = TypeModel()
                if (activityDataModel?.amlDirection != null) {
                    selectedDirectionModel?.name = activityDataModel?.amlDirection.toString()
                    // The id is 1 when the stored direction contains "in" in any case and 2
                    // otherwise, using the ids of the IN and OUT entries built above.
                    if (activityDataModel?.amlDirection?.contains("in", ignoreCase = true) == true) {
                        selectedDirectionModel?.id = 1
                    } else {
                        selectedDirectionModel?.id = 2
                    }
                }

                giftViewType?.visibility = View.GONE
                callViewType?.visibility = View.GONE
            } else {
                giftViewType?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.amltype_view)?.visibility = View.GONE
                callViewType?.visibility = View.VISIBLE

                if (activityDataModel?.contactMedium != null) {
                    selectedContactMediumModel = TypeModel()
                    selectedContactMediumModel?.id = activityDataModel?.contactMediumId
                    selectedContactMediumModel?.name = activityDataModel?.contactMedium.toString()
                    if (contactMediumTexView != null) contactMediumTexView!!.text = activityDataModel?.contactMedium.toString()
                }
                if (activityDataModel?.meetingLocation != null) {
                    selectedMeetingModel = TypeModel()
                    selectedMeetingModel?.id = activityDataModel?.meetingLocationId
                    selectedMeetingModel?.name = activityDataModel?.meetingLocation.toString()
                    if (meetLocationTextView != null) meetLocationTextView!!.text = activityDataModel?.meetingLocation.toString()
                }

                if (activityDataModel?.activityDate != null) {
                    if (activityDatetTextView != null) activityDatetTextView!!.text = getInstance().getConvertedTime(activityDataModel?.activityDate.toString())
                }
            }
            selectedActivityModel = TypeModel()
            selectedActivityModel?.name = activityDataModel?.activityTypeDesc
            if (selectedActivityModel != null) selectedActivityModel?.id = activityDataModel?.activityTypeId
            // Same sum as the recorder result: local attachments plus the server's count.
            if (activityDataModel?.attachmentCount != null) {
                attachmentTextView ?: return
                attachmentTextView?.text = "" + ((audioFileAttachments?.size ?: 0) + (activityDataModel!!.attachmentCount!!.toInt()))
            } else {
                attachmentTextView ?: return
                attachmentTextView?.text = "" + audioFileAttachments?.size
            }
        }
    }

    /**
     * Drops the fetched lists and selections so the next view fetches them again. It also clears
     * the shared refresh listener and unbinds the views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        contactMediumModelList = null
        giftTypeModelList = null
        activityTypeModelList = null
        meetingLocationModelList = null
        selectedContactMediumModel = null
        selectedGiftModel = null
        selectedMeetingModel = null
        selectedActivityModel = null
        progessDialogFragment = null
        audioFileAttachments = null
        intent = null
        myCalendar = null
        mRefreshListener = null
        mUnbinder?.unbind()
        mUnbinder = null
    }

    /**
     * Handles only the detail fetch. The length of the PortfolioTransactions array goes into
     * transaction_textview. ActivityBody and ActivityBody1 are HTML-parsed into the two
     * description fields.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if (requestType != null && requestType == REQUEST_DETAIL_CODE) {
            val data: Any? = response?.getJSONObject("Data")?.get("PortfolioTransactions")
            if (data is JSONArray) {
                view?.findViewById<TextView>(R.id.transaction_textview)?.text = data.length().toString()
            }

            if (response?.getJSONObject("Data")?.getString("ActivityBody") != null) {
                descriptionEdit?.setText(Html.fromHtml(response.getJSONObject("Data").getString("ActivityBody")))
            }
            if (response?.getJSONObject("Data")?.getString("ActivityBody1") != null) {
                view?.findViewById<EditText>(R.id.description_2)?.setText(Html.fromHtml(response.getJSONObject("Data").getString("ActivityBody1")))
            }
        }
    }

    /**
     * Error callbacks for the detail fetch show the error the same way the plain ones do.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        dialog?.dismiss()
        getInstance().handleVolleyError(error!!, activity!! as Context)
    }

    override fun onError(error: String?, requestType: Int?) {
        dialog?.dismiss()
        getInstance().showAlertPopUp(error, activity!! as Context)
    }

    /**
     * These values live on the companion, so every instance shares them. Each InstantiateFragment
     * call overwrites them, and onDestroyView clears only the listener.
     */
    companion object {
        private var isEdit: Boolean? = false
        private var activityDataModel: PortfolioActivityModel.Datum? = null
        private var mRefreshListener: OnRefreshListener? = null
        /**
         * strObj is the JSON of a portfolio or consolidation record, parsed in onCreateView
         * according to type. dataModel, isEdit and refreshListener go into the shared companion
         * fields, not the arguments.
         */
        fun InstantiateFragment(loginData: LoginModel.Data?, strObj: String?, dataModel: PortfolioActivityModel.Datum?, refreshListener: OnRefreshListener?, isEdit: Boolean, type: String?): PortfolioActivityDetailFragment {
            val f = PortfolioActivityDetailFragment()
            val args = Bundle()
            args.putParcelable("KEY_USER_DETAILS", loginData)
            args.putString("KEY_DATA", strObj)
            args.putString("type", type)
            activityDataModel = dataModel
            this.isEdit = isEdit
            mRefreshListener = refreshListener
            f.arguments = args
            return f
        }
    }
}
