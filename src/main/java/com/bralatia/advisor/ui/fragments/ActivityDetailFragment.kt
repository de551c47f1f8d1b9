/*
 * Shows one portfolio, client or account activity so it can be viewed, created or edited, and then
 * posts it to the server. InstantiateFragment puts the activity list, position, edit flag and
 * refresh listener in companion fields that every instance shares, while the arguments carry the
 * login data and the owner's JSON. onCreateView and onActivityCreated read both and fill the form
 * through loadDataToView. Lookup lists are fetched on demand with getData, and each reply is
 * routed by the REQUEST_TYPE value set just before the request, then handed to a selection screen
 * whose result comes back through onActivityResult. The full detail record takes a separate
 * listener path keyed by REQUEST_DETAIL_CODE, and saving builds a JSON body from the form, then
 * refreshes the caller and pops the back stack.
 */
package com.bralatia.advisor.ui.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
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
import android.widget.RelativeLayout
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
import com.bralatia.advisor.models.AttachmentData
import com.bralatia.advisor.models.AttachmentListData
import com.bralatia.advisor.models.ClientListModel
import com.bralatia.advisor.models.ConsolidationListModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PendingTaskModel
import com.bralatia.advisor.models.PortfolioActivityModel
import com.bralatia.advisor.models.PortfolioListModel
import com.bralatia.advisor.models.TypeModel
import com.bralatia.advisor.requestmodels.Attachment
import com.bralatia.advisor.ui.activties.ActivityKeywordRecycler
import com.bralatia.advisor.ui.activties.AudioRecordingActivity
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.PendingTaskActivity
import com.bralatia.advisor.ui.activties.PortfolioActivitiesAttachmentActivity
import com.bralatia.advisor.ui.activties.PortfolioSelectionActivityRecycler
import com.bralatia.advisor.ui.fragments.master.MDBaseFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.ResponseManualParser
import com.bralatia.advisor.utils.Utility
import com.bralatia.advisor.viewmodels.MarketViewModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet

/**
 * Implements two listener interfaces. APIResponseListener receives the lookup, save, delete and
 * task replies. ApiResponseListenerWIthRefrence receives the detail request, whose code travels
 * with the reply instead of being read from REQUEST_TYPE.
 */
class ActivityDetailFragment : MDBaseFragment(), APIResponseListener,
    ApiResponseListenerWIthRefrence {
    @BindView(R.id.nextPreviousView)
    lateinit var nextPreviousView: RelativeLayout

    @BindView(R.id.timeSeekBar)
    lateinit var timeSeekBar: SeekBar

    @BindView(R.id.title)
    lateinit var titleEdit: EditText

    @BindView(R.id.delete_imageview)
    lateinit var deleteImageView: ImageView

    @BindView(R.id.tvActivityDate)
    lateinit var tvActivityDate: TextView

    @BindView(R.id.tvGiftDate)
    lateinit var tvGiftDate: TextView

    @BindView(R.id.tvValidDateUpto)
    lateinit var tvValidDateUpto: TextView

    @BindView(R.id.view1)
    lateinit var view1: LinearLayout

    @BindView(R.id.view2)
    lateinit var view2: LinearLayout

    @BindView(R.id.title_2_linear)
    lateinit var view2TitleTextView: TextView

    @BindView(R.id.activity_type_textview)
    lateinit var view2ActivityType: TextView

    @BindView(R.id.description)
    lateinit var descriptionEdit: EditText

    @BindView(R.id.tvContactMedium)
    lateinit var tvContactMedium: TextView

    @BindView(R.id.tvGiftType)
    lateinit var tvGiftType: TextView

    @BindView(R.id.tvMeetingLocation)
    lateinit var tvMeetingLocation: TextView

    @BindView(R.id.attachment_textview)
    lateinit var attachmentTextView: TextView

    @BindView(R.id.llGiftCartView)
    lateinit var llGiftCartView: LinearLayout

    @BindView(R.id.callVisitView)
    lateinit var callVisitView: LinearLayout


    @BindView(R.id.etGiftCost)
    lateinit var etGiftCost: EditText

    @BindView(R.id.etHours)
    lateinit var etHours: EditText

    @BindView(R.id.etMinute)
    lateinit var etMinute: EditText

    private var progessDialogFragment: ProgressDialogFragment? = null
    /**
     * The blocking progress dialog shown by getData, deleteActivity and saveActivities. The plain
     * listener's reply and error handlers dismiss it, and the detail error handlers dismiss it too
     * if it is still showing.
     */
    private var dialog: ProgressDialog? = null
    /**
     * A single Intent aimed at PortfolioSelectionActivityRecycler. onCreateView builds it and
     * every selection launcher except callKeywordType reuses it, so extras put by one launcher are
     * still on it when the next launcher runs.
     */
    private var intent: Intent? = null
    private var loginData: LoginModel.Data? = null
    /**
     * Owner kind read from the arguments. "Portfolio" and "Client" choose portFolioData or
     * clientData, and any other value, including empty, falls through to consolidationData.
     */
    private var type: String? = ""
    /**
     * Only one of these three owner models is filled, depending on type. The other two stay null
     * for the life of the fragment.
     */
    private var portFolioData: PortfolioListModel.Datum? = null
    private var clientData: ClientListModel.Datum? = null
    private var consolidationData: ConsolidationListModel.Datum? = null
    /**
     * Starts as an empty TypeModel rather than null and is replaced by the user picker's result.
     */
    private var selectedUserModel: TypeModel? = TypeModel()
    private var selectedContactMediumModel: TypeModel? = null
    private var selectedGiftModel: TypeModel? = null
    /**
     * Keywords picked in ActivityKeywordRecycler. saveActivities turns each one into a
     * PortfolioActivityModel.ActivityKeyword carrying its id and description.
     */
    private var selectedKeywordModelList : ArrayList<TypeModel> ?= null
    private var selectedMeetingModel: TypeModel? = null
    private var selectedActivityModel: TypeModel? = null
    /**
     * Each lookup list stays null until its first reply. The click handlers test for null to
     * choose between fetching the list and opening the picker at once, so a second click reuses
     * the list already held.
     */
    private var userModelList: ArrayList<TypeModel>? = null
    private var contactMediumModelList: ArrayList<TypeModel>? = null
    private var giftTypeModelList: ArrayList<TypeModel>? = null
    private var meetingLocationModelList: ArrayList<TypeModel>? = null
    private var activityTypeModelList: ArrayList<TypeModel>? = null
    private var keywordModelList: ArrayList<TypeModel>? = null
    private var transactionModelList: ArrayList<TypeModel>? = null
    /**
     * Attachments added in this screen, either recorded audio or the list returned by the
     * attachment screen. They are sent in the save body and counted in attachmentTextView.
     */
    private var audioFileAttachments: ArrayList<Attachment>? = ArrayList<Attachment>()
    private var selectedTransactionModel: TypeModel? = null
    private var mUnbinder: Unbinder? = null
    /**
     * Code of the last plain request sent. onResponse reads it to decide how to parse the reply,
     * so it must be set before getData or deleteActivity is called.
     */
    private var REQUEST_TYPE = 0
    /**
     * These codes serve both as startActivityForResult request codes and as REQUEST_TYPE values,
     * so each value must stay unique.
     */
    private val REQUEST_ACTIVITY_MORE = 99
    private val REQUEST_ACTIVITY_RECORDER = 100
    private val REQUEST_ACTIVITY_TYPE_CODE = 101
    private val REQUEST_GIFT_TYPE_CODE = 102
    private val REQUEST_CONTACT_MEDIUM_CODE = 103
    private val REQUEST_MEET_LOCATION_CODE = 104
    private val REQUEST_ACTIVITY_SAVE = 105
    private val REQUEST_ACTIVITY_DELETE = 106
    private val REQUEST_CURRENCY_CODE = 107
    private val REQUEST_DIRECTION_CODE = 108
    private val REQUEST_TRANSACTION_CODE = 109
    private val REQUEST_DETAIL_CODE = 110
    private val REQUEST_USER_CODE = 111
    private val REQUEST_ACTIVITY_KEYWORD_CODE = 112
    private val REQUEST_SEND_FOR_APPROVAL_CODE = 113
    private val REQUEST_LINK_TASK_CODE = 114
    private val REQUEST_UNLINK_TASK_CODE = 115
    private val objectType = "Account"
    /**
     * One calendar shared by all three date pickers, so each picker opens on whichever date was
     * chosen last, whatever field that date was for.
     */
    private var myCalendar: Calendar? = Calendar.getInstance()
    private var selectedDirectionModel: TypeModel? = null
    private var selectedCurrencyModel: TypeModel? = null
    private var currencyModelList: ArrayList<TypeModel>? = null
    private var directionModelList: ArrayList<TypeModel>? = null
    /**
     * Set by the handler that opens a picker, so the shared date listener knows which text view to
     * write.
     */
    private var isGiftDateClicked = false
    /**
     * Public flag that the title watcher clears once the title reaches exactly 30 characters.
     */
    var isTitleByDesc = false
    private var mMarketViewModel: MarketViewModel? = null
    /**
     * Passed to the attachment screen as SERVER_CALL when it opens and replaced by the value that
     * screen returns.
     */
    private var isAttachmentServerCallDone = false

    /**
     * Writes the picked date into the shared calendar. For the gift picker it then writes the gift
     * date. Otherwise it writes both the activity date and the valid-until date, because the two
     * non-gift pickers share this branch.
     */
    private var date = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
        myCalendar!![Calendar.YEAR] = year
        myCalendar!![Calendar.MONTH] = monthOfYear
        myCalendar!![Calendar.DAY_OF_MONTH] = dayOfMonth
        if (isGiftDateClicked) {
            tvGiftDate.text =
                Utility.getInstance().getSelectedDateFromCalander(myCalendar!!)
        } else {
            tvActivityDate.text =
                Utility.getInstance().getSelectedDateFromCalander(myCalendar!!)
            tvValidDateUpto.text =
                Utility.getInstance().getSelectedDateFromCalander(myCalendar!!)
        }
    }

    @OnClick(R.id.tvPrevious)
    fun onPreviousClick() {
        // Moves back only when the position is not already the first item. For example, from
        // position 2 in a three-item list it loads item 1.
        if (selectedPosition != 0 && selectedPosition < activityDataModelList!!.size) {

            activityDataModel = activityDataModelList!![--selectedPosition]
            // Locally added attachments belong to the previous activity, so they are dropped
            // before the next one is shown.
            audioFileAttachments?.clear()
            // Type 3 activities show a user, so the user list is fetched. onResponse then writes
            // the matching name into tvUser.
            if (activityDataModel!!.activityTypeId != null && activityDataModel!!.activityTypeId == 3) {
                REQUEST_TYPE = REQUEST_USER_CODE
                getData(Constants.BASE_URL + "/api/Lookups/Users?sortOrder=ASC&pageSize=50&pageIndex=1&orderBy=LastName")
            }
            // In edit mode the full record for the new item is requested. loadDataToView below
            // fills the form at once, and the reply, which arrives later through the reference
            // listener, overwrites the bodies and task buttons.
            if (isEdit!!) {
                ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                    activity as Context?,
                    Constants.BASE_URL + "/api/Activities/"
                            + activityDataModel?.activityId, loginData!!.token, REQUEST_DETAIL_CODE, this as ApiResponseListenerWIthRefrence
                )

                deleteImageView.visibility = View.VISIBLE
            } else {
                deleteImageView.visibility = View.GONE
            }
            if (activityDataModel != null) {
                loadDataToView()
            }
        }
    }

    @OnClick(R.id.tvNext)
    fun onNextClick() {
        // Returns when the position is already at or past the list size. loadDataToView hides the
        // Next button on the last item.
        if (selectedPosition >= activityDataModelList!!.size) {
            return
        }

        // Pre-increment moves the position first and then reads that item, so from position 0 the
        // item loaded is index 1.
        activityDataModel = activityDataModelList!![++selectedPosition]
        audioFileAttachments?.clear()
        if (activityDataModel!!.activityTypeId != null && activityDataModel!!.activityTypeId == 3) {
            REQUEST_TYPE = REQUEST_USER_CODE
            getData(Constants.BASE_URL + "/api/Lookups/Users?sortOrder=ASC&pageSize=50&pageIndex=1&orderBy=LastName")
        }
        if (isEdit!!) {
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity as Context?,
                Constants.BASE_URL + "/api/Activities/"
                        + activityDataModel?.activityId, loginData!!.token, REQUEST_DETAIL_CODE, this as ApiResponseListenerWIthRefrence
            )
            deleteImageView.visibility = View.VISIBLE
        } else {
            deleteImageView.visibility = View.GONE
        }
        if (activityDataModel != null) {
            loadDataToView()
        }
    }

    @OnClick(R.id.recorder)
    fun OnRecorderClick() {
        // The recorder returns its attachment as JSON under RESULT, which onActivityResult handles
        // with REQUEST_ACTIVITY_RECORDER.
        startActivityForResult(
            Intent(activity, AudioRecordingActivity::class.java),
            REQUEST_ACTIVITY_RECORDER
        )
    }

    @OnClick(R.id.delete_imageview)
    fun OnDeleteClick() {
        // Set before the call so that onResponse treats the reply as a delete result.
        REQUEST_TYPE = REQUEST_ACTIVITY_DELETE
        // Builds /api/Activities/{activityId}/Delete/{object type}/{owner id}, using the account
        // id when the activity has an account and the client id otherwise. If neither is set, no
        // request is sent, although REQUEST_TYPE has already changed.
        if (activityDataModel!!.account != null) {
            deleteActivity(
                Constants.BASE_URL + "/api/Activities/" + activityDataModel!!.activityId
                        .toString() + "/Delete/" + Constants.OBJECT_TYPE["Account"].toString() + "/" + activityDataModel!!.account!!.accountId
            )
        } else if (activityDataModel!!.client != null) {
            deleteActivity(
                Constants.BASE_URL + "/api/Activities/" + activityDataModel!!.activityId
                    .toString() + "/Delete/" + Constants.OBJECT_TYPE["Client"].toString() + "/" + activityDataModel!!.client!!.clientId
            )
        }
    }

    /**
     * The getter and setter let the date listener be replaced. Each picker reads the field when it
     * opens, so a replacement takes effect on the next click.
     */
    fun getDate(): DatePickerDialog.OnDateSetListener {
        return date
    }

    fun setDate(date: DatePickerDialog.OnDateSetListener) {
        this.date = date
    }

    @OnClick(R.id.activity_date)
    fun OnClickActivityDate() {
        // The activity date picker and the valid-until picker both clear the gift flag, so the
        // listener writes the same date to both of their text views.
        isGiftDateClicked = false
        DatePickerDialog(
            activity!!,
            R.style.DialogTheme,
            date,
            myCalendar!![Calendar.YEAR],
            myCalendar!![Calendar.MONTH],
            myCalendar!![Calendar.DAY_OF_MONTH]
        ).show()
    }

    @OnClick(R.id.valid_date_upto)
    fun OnClickActivityDateAml() {
        isGiftDateClicked = false
        DatePickerDialog(
            activity!!,
            R.style.DialogTheme,
            date,
            myCalendar!![Calendar.YEAR],
            myCalendar!![Calendar.MONTH],
            myCalendar!![Calendar.DAY_OF_MONTH]
        ).show()
    }

    @OnClick(R.id.gift_date)
    fun OnClickGiftDate() {
        // The gift picker sets the flag so that the shared listener writes only tvGiftDate.
        isGiftDateClicked = true
        DatePickerDialog(
            activity!!,
            R.style.DialogTheme,
            date,
            myCalendar!![Calendar.YEAR],
            myCalendar!![Calendar.MONTH],
            myCalendar!![Calendar.DAY_OF_MONTH]
        ).show()
    }

    @OnClick(R.id.activity_type_linear)
    fun OnClickActivityType() {
        // Opens the picker from the cached list when one is held. Otherwise it requests the list,
        // and onResponse opens the picker once the list arrives.
        if (activityTypeModelList != null) {
            callActivityType()
        } else {
            REQUEST_TYPE = REQUEST_ACTIVITY_TYPE_CODE
            getData(Constants.BASE_URL + "/api/Lookups/ActivityTypes")
        }
    }


    @OnClick(R.id.gift_transaction_linear)
    fun OnClickTransaction() {
        // Transactions are fetched for the owner chosen by type: the portfolio id, the client id
        // or the consolidation account id, each under /api/Portfolios/{id}/AMLTransactions. The
        // page size is the largest Long value, so the request asks for the biggest page possible.
        if (transactionModelList != null) {
            callAllTransaction()
        } else {
            REQUEST_TYPE = REQUEST_TRANSACTION_CODE
            if (type != null && type == "Portfolio") {
                getData(
                    Constants.BASE_URL + "/api/Portfolios/"
                            + portFolioData?.portfolioId + "/AMLTransactions?pageSize=9223372036854775807&pageIndex=1"
                )
            } else if (type != null && type == "Client") {
                getData(
                    Constants.BASE_URL + "/api/Portfolios/"
                            + clientData?.clientId + "/AMLTransactions?pageSize=9223372036854775807&pageIndex=1"
                )
            }
            else {
                getData(
                    Constants.BASE_URL + "/api/Portfolios/"
                            + consolidationData?.accountId + "/AMLTransactions?pageSize=9223372036854775807&pageIndex=1"
                )
            }
        }
    }

    @OnClick(R.id.gift_type_linear)
    fun OnClickGiftType() {
        if (giftTypeModelList != null) {
            callGiftType()
        } else {
            REQUEST_TYPE = REQUEST_GIFT_TYPE_CODE
            getData(Constants.BASE_URL + "/api/Lookups/GiftTypes")
        }
    }

    @OnClick(R.id.attachment_link)
    fun onClickAttachment() {
        // Sends the current attachments as JSON, together with the login data, the SERVER_CALL
        // flag and, when an activity is loaded, its id. The edited list comes back under
        // REQUEST_ACTIVITY_MORE.
        val activityListData: AttachmentListData? = AttachmentListData(audioFileAttachments!!)
        val intent = Intent(activity, PortfolioActivitiesAttachmentActivity::class.java)
        intent.putExtra("KEY_DATA", Utility.getInstance().gsonObject.toJson(activityListData))
        intent.putExtra("KEY_USER_DETAILS", loginData as Parcelable?)
        intent.putExtra("SERVER_CALL", isAttachmentServerCallDone)
        if(activityDataModel != null){
            intent.putExtra("KEY_IDs", activityDataModel?.activityId as Serializable?)
        }

        startActivityForResult(intent, REQUEST_ACTIVITY_MORE)
    }

    @OnClick(R.id.button_phone)
    fun OnClickContactMedium() {
        if (contactMediumModelList != null) {
            callContactMedium()
        } else {
            REQUEST_TYPE = REQUEST_CONTACT_MEDIUM_CODE
            getData(Constants.BASE_URL + "/api/Lookups/ContactMediums")
        }
    }


    /**
     * Currency and direction have no fetch step. They open the picker directly with the lists that
     * loadDataToView builds for type 1 activities, and those lists are still null if no type 1
     * activity has been loaded.
     */
    @OnClick(R.id.tvCurrency)
    fun OnClickCurrency() {
        REQUEST_TYPE = REQUEST_CURRENCY_CODE
        callCurrency()
    }

    @OnClick(R.id.tvDirection)
    fun OnClickDIRECTION() {
        REQUEST_TYPE = REQUEST_DIRECTION_CODE
        callDirection()
    }

    @OnClick(R.id.btn_meet_location)
    fun OnClickMeetLocation() {
        if (meetingLocationModelList != null) {
            callMeetingLocation()
        } else {
            REQUEST_TYPE = REQUEST_MEET_LOCATION_CODE
            getData(Constants.BASE_URL + "/api/Lookups/MeetingLocations")
        }
    }

    @OnClick(R.id.btnUser)
    fun onClickUsers() {
        if (userModelList != null) {
            callUsers()
        } else {
            REQUEST_TYPE = REQUEST_USER_CODE
            getData(Constants.BASE_URL + "/api/Lookups/Users?sortOrder=ASC&pageSize=50&pageIndex=1&orderBy=LastName")
        }
    }

    @OnClick(R.id.tvKeywordLabel)
    fun onKeywordsClick() {
        if (keywordModelList != null) {
            callKeywordType()
        } else {
            REQUEST_TYPE = REQUEST_ACTIVITY_KEYWORD_CODE
            getData(Constants.BASE_URL + "/api/Lookups/ActivityKeywords")
        }
    }

    @OnClick(R.id.tvLinkUnlinkTask)
    fun linkOrUnlinkTask(){
        // A linked task is an amlTaskId that is neither null nor zero. Zero counts as no task
        // because the detail reply stores optInt's default of 0 when the field is missing. A
        // linked task is unlinked on the server; otherwise PendingTaskActivity opens so one can be
        // picked.
        if (activityDataModel?.amlTaskId != null && activityDataModel?.amlTaskId != 0) {
            REQUEST_TYPE = REQUEST_UNLINK_TASK_CODE
            getData(
                Constants.BASE_URL +
                        "/api/Activities/UnLinkAMLTaskWithActivity?activityId=" + activityDataModel?.activityId
                            .toString() + "&taskId=" + activityDataModel?.amlTaskId
            )
        }else{
            val intent = Intent(activity, PendingTaskActivity::class.java)
            intent.putExtra("KEY_USER_DETAILS", loginData as Parcelable?)
            startActivityForResult(intent, REQUEST_LINK_TASK_CODE)
        }

    }

    @OnClick(R.id.tvSendForApproval)
    fun sendForApproval(){
        // Calls the link endpoint with the activity id and amlTaskId currently held.
        // onActivityResult calls this right after a task is picked, and that call is what links
        // the task on the server.
        REQUEST_TYPE = REQUEST_SEND_FOR_APPROVAL_CODE
        getData(
            Constants.BASE_URL + "/api/Activities/LinkAMLTaskWithActivity?activityId=" +
                    activityDataModel?.activityId.toString() + "&taskId=" + activityDataModel?.amlTaskId);

    }

    @OnCheckedChanged(R.id.amlSwitch)
    fun OnCheckedChangeListener(buttonView: CompoundButton, isChecked: Boolean) {
        // The switch shows only one of the two sections. Each time it flips, the trimmed title is
        // copied into the second section's header.
        if (isChecked) {
            view1.visibility = View.GONE
            view2.visibility = View.VISIBLE
        } else {
            view1.visibility = View.VISIBLE
            view2.visibility = View.GONE
        }
        view2TitleTextView.text = titleEdit.text.toString().trim { it <= ' ' }
    }

    /**
     * onActivityCreated fetches the view model from the host activity and overwrites any value set
     * through this setter.
     */
    fun getMMarketViewModel(): MarketViewModel? {
        return mMarketViewModel
    }

    fun setMMarketViewModel(mMarketViewModel: MarketViewModel?) {
        this.mMarketViewModel = mMarketViewModel
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds the annotated views. The unbinder is released in onDestroyView.
        val view = inflater.inflate(R.layout.fragment_client_activity_detail, container, false)
        mUnbinder = ButterKnife.bind(this, view)
        // Shows the locally held attachment count, which is 0 on a fresh view. loadDataToView
        // later adds the server count.
        attachmentTextView.text = "" + audioFileAttachments!!.size
        intent = Intent(activity, PortfolioSelectionActivityRecycler::class.java)
        // Arguments are required here. They come from InstantiateFragment, and a fragment created
        // without them throws on this line.
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        type = if (arguments != null) {
            arguments!!.getString("type") ?: ""
        }else {
            ""
        }
        // KEY_DATA holds the owner serialized as JSON, which is decoded into the model that
        // matches type.
        val strObj = arguments!!.getString("KEY_DATA")
        if (type != null && type == "Portfolio") {
            portFolioData =  Gson().fromJson(strObj, PortfolioListModel.Datum::class.java)
        } else if (type != null && type == "Client") {
            clientData =  Gson().fromJson(strObj, ClientListModel.Datum::class.java)
        }
        else{
            consolidationData = Gson().fromJson(strObj, ConsolidationListModel.Datum::class.java)
        }

        titleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Runs on every change but acts only when the title is exactly 30 characters long.
                if (titleEdit.text.toString().length == 30) {
                    isTitleByDesc = false
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        // A maximum of 720 minutes is 12 hours, the longest duration the slider can express.
        timeSeekBar.max = 720

        timeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Splits minutes into the hour and minute fields, so progress 90 gives 1 and 30.
            // Typing in those fields does not move the slider, and saveActivities reads the
            // fields, not the slider.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val hr: Int = progress / 60
                val minute: Int = progress % 60
                etHours.setText("" + hr)
                etMinute.setText("" + minute)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // A type 3 activity needs the user list so that its user name can be shown. The same
        // request also runs when paging.
        if (activityDataModel != null && activityDataModel!!.activityTypeId != null
            && activityDataModel!!.activityTypeId == 3
        ) {
            REQUEST_TYPE = REQUEST_USER_CODE
            getData(Constants.BASE_URL + "/api/Lookups/Users?sortOrder=ASC&pageSize=50&pageIndex=1&orderBy=LastName")
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Puts this screen's title back when the user returns to it.
        mMarketViewModel?.updateMarketActionBarTitle("Activity Details")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both sections start visible. The AML switch hides one of them once it is toggled.
        view1.visibility = View.VISIBLE
        view2.visibility = View.VISIBLE

        // A non-zero GlobalClass.bgColor is applied as a tint to the icons and as the background
        // of the headers and buttons. Zero leaves the layout's own colours.
        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(
                view!!.findViewById<ImageView>(R.id.recorder).drawable,
                GlobalClass.bgColor
            )
            DrawableCompat.setTint(
                view!!.findViewById<ImageView>(R.id.delete_imageview).drawable,
                GlobalClass.bgColor
            )
            view?.findViewById<TextView>(R.id.title_linear)!!.setBackgroundColor(GlobalClass.bgColor)
            view?.findViewById<TextView>(R.id.title_2_linear)!!.setBackgroundColor(GlobalClass.bgColor)
            view?.findViewById<TextView>(R.id.tvNext)!!.setBackgroundColor(GlobalClass.bgColor)
            view?.findViewById<TextView>(R.id.tvPrevious)!!.setBackgroundColor(GlobalClass.bgColor)
            view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.setBackgroundColor(GlobalClass.bgColor)
            view?.findViewById<TextView>(R.id.tvSendForApproval)!!.setBackgroundColor(GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.ivContactMedium)!!.drawable , GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.ivTransaction)!!.drawable , GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.ivCurrency)!!.drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.ivDirection)!!.drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.ivGiftType)!!.drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.ivActivityType)!!.drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.ivArrowAttachment)!!.drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.ivArrowKeyword)!!.drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.ivUser)!!.drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(view?.findViewById<ImageView>(R.id.ivMeetingLocation)!!.drawable, GlobalClass.bgColor)
        }
        // The view model is scoped to the host activity, so the title update goes to the instance
        // that activity shares. The casts below require the host to be HomeActivity, whose done
        // view becomes this screen's save button.
        mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)
        mMarketViewModel?.updateMarketActionBarTitle("Activity Details")
        (activity as HomeActivity).settingIconLinear?.visibility = View.GONE
        (activity as HomeActivity).findViewById<TextView>(R.id.activity_done).visibility = View.VISIBLE
        (activity as HomeActivity).findViewById<TextView>(R.id.activity_done).setOnClickListener {
            // Saving requires a title and an activity type. loadDataToView fills
            // selectedActivityModel from the loaded activity, so while the view is alive only the
            // title can be missing.
            if (titleEdit.text.toString().isEmpty() || selectedActivityModel == null) {
                val strMsg = getString(R.string.msg_title_enter)
                Utility.getInstance().showAlertPopUp(strMsg, activity!!)
            } else
                saveActivities()
        }
        // In edit mode the full record is fetched with REQUEST_DETAIL_CODE and the paging bar is
        // shown. New activities hide delete, paging and task linking.
        if (isEdit!!) {
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(
                activity as Context?,
                Constants.BASE_URL + "/api/Activities/"
                        + activityDataModel?.activityId, loginData!!.token, REQUEST_DETAIL_CODE, this as ApiResponseListenerWIthRefrence
            )
            deleteImageView.visibility = View.VISIBLE
            nextPreviousView.visibility = View.VISIBLE
        } else {
            deleteImageView.visibility = View.GONE
            nextPreviousView.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.visibility = View.GONE
        }
        if (activityDataModel != null) {
            loadDataToView()
        }
        setHasOptionsMenu(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Before leaving, restores the action bar title of the owner this screen was opened from,
        // chosen by the same type rule as onCreateView. It then shows the host's settings icon
        // again and hides its done view.
        if (type != null && type == "Portfolio" && mMarketViewModel != null) {
            mMarketViewModel?.updateActionBarTitle(
                portFolioData?.portfolioName ?: ""
            )
        } else if (type != null && type == "Client" && mMarketViewModel != null) {
            mMarketViewModel?.updateActionBarTitle(
                clientData?.clientFullName ?: ""
            )
        } else if (mMarketViewModel != null) {
            mMarketViewModel?.updateActionBarTitle(
                consolidationData?.accountName ?: ""
            )
        }
        (activity as HomeActivity).settingIconLinear?.visibility = View.VISIBLE
        (activity as HomeActivity).findViewById<TextView>(R.id.activity_done).visibility = View.GONE
    }

    /**
     * Adds a done item whose handler in onOptionsItemSelected runs the same checks as the host's
     * done view.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_done, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.btnDone) {
            if (titleEdit.text.toString().isEmpty() || selectedActivityModel == null) {
                val strMsg = getString(R.string.msg_title_enter)
                Utility.getInstance().showAlertPopUp(strMsg, activity!!)
            } else
                saveActivities()
        }
        // Every item is reported as handled, including items other than btnDone.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen changes nothing. Each request code maps to exactly one picker or
        // screen launched from this fragment.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ACTIVITY_RECORDER) {

                // The recorder returns one AttachmentData as JSON, and its attachment is appended.
                // The label shows local plus server counts, so 1 new attachment and 2 stored ones
                // give 3.
                val attachmentData = Gson().fromJson(
                    data?.getStringExtra("RESULT"),
                    AttachmentData::class.java
                )
                audioFileAttachments?.add(attachmentData.attachment!!)
                attachmentTextView.text =
                    "" + (if (activityDataModel != null && activityDataModel!!.attachmentCount != null) audioFileAttachments!!.size + activityDataModel!!.attachmentCount!! else audioFileAttachments!!.size)

            } else if (requestCode == REQUEST_ACTIVITY_MORE) {
                // The attachment screen returns the whole edited list, so it replaces the local
                // list instead of extending it. The label then shows that list's size without the
                // server count.
                audioFileAttachments!!.clear()
                val attachmentListData = Gson().fromJson(
                    data?.getStringExtra("RESULT"),
                    AttachmentListData::class.java
                )
                audioFileAttachments!!.addAll(attachmentListData?.table!!)
                isAttachmentServerCallDone = data?.getBooleanExtra("SERVER_CALL", false)!!
                attachmentTextView.text = "" + audioFileAttachments!!.size
            } else if (requestCode == REQUEST_ACTIVITY_TYPE_CODE) {
                // An activity type whose name contains "gift", in any case, switches the form to
                // the gift card. Every other type shows the call and visit fields.
                selectedActivityModel = data!!.getParcelableExtra("RESULT")
                view2ActivityType.text = selectedActivityModel!!.name
                if(selectedActivityModel!!.name!!.toLowerCase().contains("gift")){
                    llGiftCartView.visibility = View.VISIBLE
                    callVisitView.visibility = View.GONE
                }else{
                    callVisitView.visibility = View.VISIBLE
                    llGiftCartView.visibility = View.GONE
                }

            } else if (requestCode == REQUEST_GIFT_TYPE_CODE) {
                selectedGiftModel = data!!.getParcelableExtra("RESULT")
                tvGiftType.text = selectedGiftModel!!.name
            } else if (requestCode == REQUEST_TRANSACTION_CODE) {
                // The picked transaction is only stored; no text view shows it.
                selectedTransactionModel = data!!.getParcelableExtra("RESULT")
            } else if (requestCode == REQUEST_CURRENCY_CODE) {
                selectedCurrencyModel = data!!.getParcelableExtra("RESULT")
                view?.findViewById<TextView>(R.id.tvCurrency)!!.text = selectedCurrencyModel!!.name
                view?.findViewById<TextView>(R.id.tvCurrency)!!.tag = selectedCurrencyModel!!.id
            } else if (requestCode == REQUEST_DIRECTION_CODE) {
                // Direction names IN and OUT are shown as Deposit and Withdrawal, and
                // saveActivities maps that display text back. The id is kept as the view's tag.
                selectedDirectionModel = data?.getParcelableExtra("RESULT")
                if (selectedDirectionModel?.name.equals("IN")) {
                    view?.findViewById<TextView>(R.id.tvDirection)?.text = "Deposit"
                } else if (selectedDirectionModel?.name.equals("OUT"))
                    view?.findViewById<TextView>(R.id.tvDirection)?.text = "Withdrawal"
                view?.findViewById<TextView>(R.id.tvDirection)?.tag = selectedDirectionModel?.id
            } else if (requestCode == REQUEST_CONTACT_MEDIUM_CODE) {
                selectedContactMediumModel = data!!.getParcelableExtra("RESULT")
                tvContactMedium.text = selectedContactMediumModel!!.name
            } else if (requestCode == REQUEST_MEET_LOCATION_CODE) {
                selectedMeetingModel = data!!.getParcelableExtra("RESULT")
                tvMeetingLocation.text = selectedMeetingModel!!.name
            } else if (requestCode == REQUEST_USER_CODE) {
                selectedUserModel = data!!.getParcelableExtra("RESULT")
                view?.findViewById<TextView>(R.id.tvUser)!!.text = selectedUserModel!!.name

            } else if (requestCode == REQUEST_ACTIVITY_KEYWORD_CODE) {
                // Keywords come back as a list. A non-empty list hides the placeholder label and
                // shows the keywords as hashtags, so a and b become " #a #b". An empty list leaves
                // the previous text as it was.
                selectedKeywordModelList = data?.getParcelableArrayListExtra("RESULT")
                Log.d("TAG", "onActivityResult: $selectedKeywordModelList")
                if (selectedKeywordModelList?.size!! > 0) {
                    view?.findViewById<TextView>(R.id.tvKeywordLabel)!!.visibility = View.GONE
                    var keyword = ""
                    selectedKeywordModelList?.map { "#${it.name}" }?.forEach {
                        keyword += " $it"
                    }
                    view?.findViewById<TextView>(R.id.tvKeyword)!!.text = keyword
                }
            } else if (requestCode == REQUEST_LINK_TASK_CODE) {
                // The picked task arrives as a Serializable. When it has a task id, the activity
                // is marked as linked, the unlink and approval buttons are shown, and
                // sendForApproval links the task on the server.
                val taskData = data?.getSerializableExtra("RESULT") as PendingTaskModel.Datum
                taskData.taskId?.let{

                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.text = "Unlink Task"
                    view?.findViewById<TextView>(R.id.tvSendForApproval)!!.visibility = View.VISIBLE

                    activityDataModel?.amlTaskId = taskData.taskId
                    activityDataModel?.amlTaskStatusId = taskData.taskStatusId
                    sendForApproval()
                }
            }
        }
    }

    private fun saveActivities() {
        // HTML escaping is turned off, so characters such as < and = in attachment and keyword
        // text are kept as written in the JSON arrays.
        val gson = GsonBuilder().disableHtmlEscaping().create()
        // REQUEST_TYPE and the progress dialog are set first so that onResponse treats the reply
        // as a save and can dismiss the dialog.
        REQUEST_TYPE = REQUEST_ACTIVITY_SAVE
        dialog = ProgressDialog.show(activity as Context?, "", "Please wait...", true)
        val obj = JSONObject()
        try {
            // Owner ids come from the loaded activity's account when it has one. Otherwise they
            // come from the owner in KEY_DATA: a portfolio sends its original account id and
            // portfolio id, a client sends its client id, and a consolidation sends its account id
            // and its portfolio manager's portfolio id.
            if(activityDataModel?.account?.accountId != null)
                obj.put("AccountId", activityDataModel?.account?.accountId)
            else if(type != null && type == "Portfolio"){
                obj.put("AccountId", portFolioData?.originalAccountId)
                obj.put("PortfolioId", portFolioData?.portfolioId)
            }
            else if(type != null && type == "Client"){
                obj.put("ClientId", clientData!!.clientId!!)
            }
            else{
                obj.put("AccountId", consolidationData?.accountId)
                obj.put("PortfolioId", consolidationData?.portfolioManagerData?.portfolioId)
            }

            // Fields whose value is null, such as a missing user id or activity type id, are
            // removed by Android's JSONObject.put rather than sent as JSON null.
            obj.put("Title", titleEdit.text.toString().trim { it <= ' ' })
            obj.put("ActiveFlag", "true")
            obj.put("SaveOnly", "true")
            obj.put("UserId", activityDataModel?.userId)
            obj.put("ActivityTypeId", selectedActivityModel?.id)
            // Rebuilds minutes from the two fields. For example, "2" and "15" give 135. An
            // empty or non-numeric field counts as 0.
            val hrsMins =
                (etHours.text.toString().trim { it <= ' ' }.toIntOrNull() ?: 0) * 60 + (
                    etMinute.text.toString().trim { it <= ' ' }.toIntOrNull() ?: 0
                )
            var strDate: String
            // The schedule date comes from a field chosen by the loaded activity's type id, not by
            // the type picked in this screen. Type 7 uses the gift date and sends the gift fields,
            // type 1 uses the valid-until date and sends the currency, and any other type uses the
            // activity date and sends duration, contact medium and meeting location.
            if (activityDataModel!!.activityTypeId != null && activityDataModel!!.activityTypeId == 7) {
                strDate = tvGiftDate.text.toString()
                obj.put("GiftTypeId", selectedGiftModel?.id)
                obj.put("GiftPicture", null)
                obj.put("GiftCost", etGiftCost?.text.toString().trim { it <= ' ' })
            } else if (activityDataModel!!.activityTypeId != null && activityDataModel!!.activityTypeId == 1) {
                strDate = tvValidDateUpto.text.toString()
                obj.put("AmlCurrencyId", selectedCurrencyModel?.id)
            } else {
                strDate = tvActivityDate.text.toString()
                obj.put("Duration", hrsMins)
                if (selectedContactMediumModel != null)
                    obj.put("ContactMediumId", selectedContactMediumModel!!.id!!)
                if (selectedMeetingModel != null) obj.put(
                    "MeetingLocationId",
                    selectedMeetingModel!!.id!!
                )
            }
            // Utility converts the displayed short date before it is sent as both ScheduleDate and
            // AmlValidUntil.
            strDate = Utility.getInstance().getShortDateToLngFrmt(strDate)
            obj.put("ScheduleDate", strDate)
            // The AML fields are read from the view and sent for every activity type. The
            // direction is sent only when its label reads exactly Deposit or Withdrawal.
            obj.put(
                "AmlTolerance",
                view?.findViewById<EditText>(R.id.etTolerance)!!.text.toString().trim())
            if (view?.findViewById<TextView>(R.id.tvDirection)!!.text.equals("Deposit"))
                obj.put("AmlDirection", "IN")
            else if (view?.findViewById<TextView>(R.id.tvDirection)!!.text.equals("Withdrawal"))
                obj.put("AmlDirection", "OUT")
            obj.put(
                "AmlAmount",
                view?.findViewById<EditText>(R.id.etAmount)!!.text.toString().trim())
            obj.put("AmlValidUntil", strDate)
            obj.put(
                "ActivityBody",
                descriptionEdit.text.toString().trim { it <= ' ' })
            obj.put(
                "ActivityBody1",
                view?.findViewById<EditText>(R.id.description_2)!!.text.toString().trim { it <= ' ' })
            // The HTML body fields receive the same plain trimmed text as the plain body fields.
            obj.put(
                "ActivityHTMLBody",
                descriptionEdit.text.toString().trim { it <= ' ' })
            obj.put(
                "ActivityHTMLBody1",
                view?.findViewById<EditText>(R.id.description_2)!!.text.toString().trim { it <= ' ' })


            // Attachments and keywords are added only when their lists are non-empty, so an empty
            // selection leaves those keys out of the body.
            if (audioFileAttachments != null && audioFileAttachments!!.size > 0) {
                obj.put(
                    "Attachments",
                    JSONArray(gson.toJson(audioFileAttachments))
                )
            }
            if (selectedKeywordModelList != null && selectedKeywordModelList!!.size > 0) {
                val list = ArrayList<PortfolioActivityModel.ActivityKeyword>()
                for (item in selectedKeywordModelList!!) {
                    val activityKeyword = PortfolioActivityModel().ActivityKeyword()
                    activityKeyword.setActiveFlag(true)
                    activityKeyword.setKeywordId(item.id)
                    activityKeyword.setKeywordDesc(item.description)
                    list.add(activityKeyword)
                }
                obj.put(
                    "Keywords",
                    JSONArray(
                        gson.toJson(list)
                    )
                )
            }
            if (activityDataModel != null) {
                if (activityDataModel?.activityId != null) obj.put(
                    "ActivityId",
                    activityDataModel!!.activityId!!
                )
            }


        } catch (e: JSONException) {
            // A JSONException stops further fields from being added, but the post below still goes
            // out with the fields put so far.
            e.printStackTrace()
        }
            // The reply arrives in onResponse and is handled as REQUEST_ACTIVITY_SAVE.
            ServerCommunication.getInstance().makeServicePostRequest(
                activity as Context?,
                Constants.BASE_URL + "/api/Activities/SaveActivity",
                obj,
                loginData!!.token,
                this@ActivityDetailFragment as APIResponseListener
            )



    }

    /**
     * Shows the progress dialog and sends a GET carrying the login token. The caller must set
     * REQUEST_TYPE first, because the reply carries no code of its own.
     */
    private fun getData(url: String) {
        dialog = ProgressDialog.show(activity as Context?, "", "Please wait...", true)
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity as Context?,
            url,
            loginData!!.token,
            this@ActivityDetailFragment as APIResponseListener
        )
    }

    /**
     * Sends the delete as a GET to the URL built in OnDeleteClick, in the same way as getData.
     */
    private fun deleteActivity(url: String) {
        dialog = ProgressDialog.show(activity as Context?, "", "Please wait...", true)
        ServerCommunication.getInstance().makeServiceGetRequest(
            activity as Context?,
            url,
            loginData!!.token,
            this@ActivityDetailFragment as APIResponseListener
        )
    }

    /**
     * Dispatches on REQUEST_TYPE. Lookup replies are parsed, cached in their list and passed to
     * the matching picker. Save and delete replies refresh the caller and close this screen. Task
     * replies update the task buttons.
     */
    override fun onResponse(response: JSONObject) {
        dialog!!.dismiss()
        if (REQUEST_TYPE == REQUEST_ACTIVITY_TYPE_CODE) {
            activityTypeModelList = ResponseManualParser.getInstance().parseActivityType(response)
            callActivityType()
        } else if (REQUEST_TYPE == REQUEST_GIFT_TYPE_CODE) {
            giftTypeModelList = ResponseManualParser.getInstance().parseGiftType(response)
            callGiftType()
        } else if (REQUEST_TYPE == REQUEST_TRANSACTION_CODE) {
            Log.d("TAG", "onResponse: $response")
            transactionModelList = ResponseManualParser.getInstance().parseAML(response)
            callAllTransaction()
        } else if (REQUEST_TYPE == REQUEST_MEET_LOCATION_CODE) {
            meetingLocationModelList = ResponseManualParser.getInstance().parseMeetingLocation(response)
            callMeetingLocation()
        } else if (REQUEST_TYPE == REQUEST_USER_CODE) {
            // The user reply is cached without opening the picker. It only writes into tvUser the
            // name whose id equals the activity's userId.
            userModelList = ResponseManualParser.getInstance().parseUsers(response)
            userModelList?.forEachIndexed { _, item ->
                if(activityDataModel?.userId != null && activityDataModel?.userId == item.id){
                    view?.findViewById<TextView>(R.id.tvUser)!!.text = item.name
                }

            }
            val byName = HashSet<Any>()
            val people = ArrayList<Any>()
            for (person in userModelList.orEmpty()) {
                if (byName.add(Unit))
                    people.add(person)
            }
        } else if (REQUEST_TYPE == REQUEST_ACTIVITY_KEYWORD_CODE) {
            keywordModelList = ResponseManualParser.getInstance().parseKeywords(response)
            callKeywordType()
        } else if (REQUEST_TYPE == REQUEST_CONTACT_MEDIUM_CODE) {
            contactMediumModelList = ResponseManualParser.getInstance().parseContactMedium(response)
            callContactMedium()
        } else if (REQUEST_TYPE == REQUEST_ACTIVITY_SAVE) {
            // The save reply is not checked for success. Any reply that reaches this branch
            // refreshes the caller and pops this fragment.
            val responseObj = response.optJSONObject("Data")
            val id = responseObj.optInt("Id")
            mRefreshListener?.onRefreshData()
            activity!!.supportFragmentManager.popBackStack()
        } else if (REQUEST_TYPE == REQUEST_ACTIVITY_DELETE) {
            val responseObj = response.optJSONObject("Data")
            // Only a true SuccessStatus inside Data closes the screen. False shows a short toast
            // and keeps the screen open.
            val success = responseObj.optBoolean("SuccessStatus")
            if (success) {
                mRefreshListener?.onRefreshData()
                activity!!.supportFragmentManager.popBackStack()
            } else {
                Utility.getInstance().displayToastMsg(
                    activity as Context?,
                    getString(R.string.operation_unsuccessful),
                    Toast.LENGTH_SHORT
                )
            }
        }else if (REQUEST_TYPE == REQUEST_SEND_FOR_APPROVAL_CODE) {
            // A true SuccessStatus shows a long toast, and any other value shows nothing.
            val responseObj = response.optJSONObject("Data")
            val success = responseObj.optBoolean("SuccessStatus")
            if (success) {
                Toast.makeText(
                    activity as Context?,
                    "Successfully send for approval",
                    Toast.LENGTH_LONG
                ).show()
            }
        }else if (REQUEST_TYPE == REQUEST_UNLINK_TASK_CODE) {
            // On success the button returns to Link Task, the approval button is hidden and both
            // task fields are cleared, so the next tap on the link button opens the task picker.
            val responseObj = response.optJSONObject("Data")
            val success = responseObj.optBoolean("SuccessStatus")
            if (success) {
                view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.text = "Link Task"
                view?.findViewById<TextView>(R.id.tvSendForApproval)!!.visibility = View.GONE

                activityDataModel?.amlTaskId = null
                activityDataModel?.amlTaskStatusId = null
            }
        }
    }

    /**
     * Errors only dismiss the dialog and report the problem. Cached lists and selections are left
     * unchanged.
     */
    override fun onVolleyError(error: VolleyError) {
        dialog!!.dismiss()
        Utility.getInstance().handleVolleyError(error, activity!!)
    }

    override fun onError(error: String) {
        dialog!!.dismiss()
        Utility.getInstance().showAlertPopUp(error, activity!!)
    }

    /**
     * Each launcher puts its list, request code and title on the shared intent and starts the
     * selection screen, which returns one TypeModel under RESULT. This one puts KEY_SELECTED only
     * when a gift type is selected, so a value left by another launcher can stay on the intent.
     */
    private fun callGiftType() {
        intent!!.putParcelableArrayListExtra("KEY_DATA", giftTypeModelList)
        intent!!.putExtra("KEY_TYPE", REQUEST_GIFT_TYPE_CODE)
        intent!!.putExtra("KEY_TITLE", getString(R.string.gift_type))
        if (selectedGiftModel != null) intent!!.putExtra(
            "KEY_SELECTED",
            selectedGiftModel as Parcelable?
        )
        startActivityForResult(intent, REQUEST_GIFT_TYPE_CODE)
    }

    /**
     * Transactions open with KEY_HIDE_SELECTION set to true. Because the intent is shared, that
     * value stays for callGiftType and callActivityType, which do not set it.
     */
    private fun callAllTransaction() {
        intent!!.putParcelableArrayListExtra("KEY_DATA", transactionModelList)
        intent!!.putExtra("KEY_TYPE", REQUEST_TRANSACTION_CODE)
        intent!!.putExtra("KEY_TITLE", getString(R.string.transactions))
        intent!!.putExtra("KEY_HIDE_SELECTION", true)
        intent!!.putExtra(
            "KEY_SELECTED",
            selectedGiftModel as Parcelable?
        )
        startActivityForResult(intent, REQUEST_TRANSACTION_CODE)
    }

    private fun callContactMedium() {
        intent!!.putParcelableArrayListExtra("KEY_DATA", contactMediumModelList)
        intent!!.putExtra("KEY_TYPE", REQUEST_CONTACT_MEDIUM_CODE)
        intent!!.putExtra("KEY_TITLE", getString(R.string.contact_medium))
        intent!!.putExtra("KEY_HIDE_SELECTION", false)
        intent!!.putExtra("KEY_SELECTED", selectedContactMediumModel as Parcelable?)
        startActivityForResult(intent, REQUEST_CONTACT_MEDIUM_CODE)
    }

    private fun callCurrency() {
        intent!!.putParcelableArrayListExtra("KEY_DATA", currencyModelList)
        intent!!.putExtra("KEY_TYPE", REQUEST_CURRENCY_CODE)
        intent!!.putExtra("KEY_TITLE", getString(R.string.lbl_currency))
        intent!!.putExtra("KEY_HIDE_SELECTION", false)
        intent!!.putExtra("KEY_SELECTED", selectedCurrencyModel as Parcelable?)
        startActivityForResult(intent, REQUEST_CURRENCY_CODE)
    }

    private fun callDirection() {
        intent!!.putParcelableArrayListExtra("KEY_DATA", directionModelList)
        intent!!.putExtra("KEY_TYPE", REQUEST_DIRECTION_CODE)
        // The title removes every colon from the direction label.
        intent!!.putExtra("KEY_TITLE", getString(R.string.direction).replace(":", ""))
        intent!!.putExtra("KEY_HIDE_SELECTION", false)
        intent!!.putExtra("KEY_SELECTED", selectedDirectionModel as Parcelable?)
        startActivityForResult(intent, REQUEST_DIRECTION_CODE)
    }

    private fun callMeetingLocation() {
        intent!!.putParcelableArrayListExtra("KEY_DATA", meetingLocationModelList)
        intent!!.putExtra("KEY_TYPE", REQUEST_MEET_LOCATION_CODE)
        intent!!.putExtra("KEY_TITLE", getString(R.string.meet_location))
        intent!!.putExtra("KEY_HIDE_SELECTION", false)
        intent!!.putExtra("KEY_SELECTED", selectedMeetingModel as Parcelable?)
        startActivityForResult(intent, REQUEST_MEET_LOCATION_CODE)
    }

    private fun callUsers() {
        intent!!.putParcelableArrayListExtra("KEY_DATA", userModelList)
        intent!!.putExtra("KEY_TYPE", REQUEST_USER_CODE)
        intent!!.putExtra("KEY_TITLE", getString(R.string.users))
        intent!!.putExtra("KEY_HIDE_SELECTION", false)
        intent!!.putExtra("KEY_SELECTED", selectedUserModel as Parcelable?)
        startActivityForResult(intent, REQUEST_USER_CODE)
    }

    private fun callActivityType() {
        intent!!.putParcelableArrayListExtra("KEY_DATA", activityTypeModelList)
        intent!!.putExtra("KEY_TYPE", REQUEST_ACTIVITY_TYPE_CODE)
        intent!!.putExtra("KEY_TITLE", getString(R.string.activity_type))
        intent!!.putExtra("KEY_SELECTED", selectedActivityModel as Parcelable?)
        startActivityForResult(intent, REQUEST_ACTIVITY_TYPE_CODE)
    }

    /**
     * Keywords use their own screen and a new intent, and the current multi-selection is passed
     * under KEY_SELECTED.
     */
    private fun callKeywordType() {
        val intent = Intent(activity, ActivityKeywordRecycler::class.java)
        intent.putParcelableArrayListExtra("KEY_DATA", keywordModelList)
        intent.putExtra("KEY_TYPE", REQUEST_ACTIVITY_KEYWORD_CODE)
        intent.putExtra("KEY_TITLE", getString(R.string.lbl_activity_keywords))
        intent.putParcelableArrayListExtra("KEY_SELECTED", selectedKeywordModelList as ArrayList<out Parcelable?>?)
        startActivityForResult(intent, REQUEST_ACTIVITY_KEYWORD_CODE)
    }

    /**
     * Fills the form from activityDataModel and seeds the selected models, so a form saved without
     * changes sends the stored values. activityTypeId chooses one of three layouts: 7 for gifts, 1
     * for AML transactions, and any other value for calls and visits.
     */
    private fun loadDataToView() {
        if (activityDataModel != null) {
            // Paging buttons follow the position. A single item hides the whole bar, the first
            // item shows only Next, a middle item shows both, and the last item shows only
            // Previous. In a list of 3, position 1 shows both and position 2 shows only Previous.
            if (selectedPosition == 0 && (activityDataModelList != null && activityDataModelList!!.size == 1)) {
                nextPreviousView.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tvPrevious)!!.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tvNext)!!.visibility = View.GONE
            } else if (selectedPosition == 0) {
                view?.findViewById<TextView>(R.id.tvPrevious)!!.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tvNext)!!.visibility = View.VISIBLE
            } else if (selectedPosition < activityDataModelList!!.size - 1) {
                view?.findViewById<TextView>(R.id.tvPrevious)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tvNext)!!.visibility = View.VISIBLE
            } else if (selectedPosition == activityDataModelList!!.size - 1) {
                view?.findViewById<TextView>(R.id.tvPrevious)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tvNext)!!.visibility = View.GONE
            }

            titleEdit.setText(activityDataModel!!.activityText)
            view2TitleTextView.text = activityDataModel!!.activityText
            view2ActivityType.text = activityDataModel!!.activityTypeDesc
            view?.findViewById<RelativeLayout>(R.id.attachmentView)!!.visibility = View.VISIBLE
            if (activityDataModel!!.activityTypeId != null && activityDataModel!!.activityTypeId == 7
            ) {
                // The gift model is rebuilt from the stored id and description, so saving without
                // reopening the picker keeps the same gift type.
                selectedGiftModel = TypeModel()
                selectedGiftModel!!.id = activityDataModel!!.giftTypeId
                if (activityDataModel!!.giftDesc!= null) {
                    selectedGiftModel!!.name = activityDataModel!!.giftDesc.toString()
                    tvGiftType.text = activityDataModel!!.giftDesc.toString()
                }
                if (activityDataModel!!.giftCost != null)
                    etGiftCost.setText(activityDataModel!!.giftCost.toString())
                if (activityDataModel!!.meetingStart != null) {
                    tvGiftDate.text =
                        Utility.getInstance().getConvertedTime(activityDataModel!!.meetingStart.toString())
                }

                llGiftCartView.visibility = View.VISIBLE
                callVisitView.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.amlTransactionView)!!.visibility = View.GONE
                view?.findViewById<EditText>(R.id.description_2)!!.visibility = View.GONE
                view?.findViewById<TextView>(R.id.title_2_linear)!!.visibility = View.GONE
                view?.findViewById<TextView>(R.id.title_linear)!!.text = getString(R.string.activity_text)

            } else if (activityDataModel!!.activityTypeId != null && activityDataModel!!.activityTypeId == 1
            ) {
                view?.findViewById<EditText>(R.id.description_2)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.title_2_linear)!!.visibility = View.VISIBLE
                // Task linking is offered only for saved activities (an id other than 0) in edit
                // mode. The detail reply applies the same rule again later.
                if(activityDataModel?.activityId != 0)
                {
                    if(isEdit!!){
                        view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.visibility = View.VISIBLE
                    }else{
                        view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.visibility = View.GONE
                    }

                }else
                {
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.tvSendForApproval)!!.visibility = View.GONE
                }
                // Statuses 2, 4 and 5 show Send for approval, and other statuses hide it. The
                // detail reply repeats this check after reading the current task fields.
                if(activityDataModel?.amlTaskId != null) {
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.text = "Unlink Task"
                    if(2 == activityDataModel?.amlTaskStatusId
                        || 4 == activityDataModel?.amlTaskStatusId || 5 == activityDataModel?.amlTaskStatusId ){
                        view?.findViewById<TextView>(R.id.tvSendForApproval)!!.visibility = View.VISIBLE
                    }else{
                        view?.findViewById<TextView>(R.id.tvSendForApproval)!!.visibility = View.GONE
                    }

                }
                view?.findViewById<TextView>(R.id.title_linear)!!.text = getString(R.string.lbl_purposeofthetransaction)
                view?.findViewById<TextView>(R.id.title_2_linear)!!.text = getString(R.string.lbl_originoffunds)
                view?.findViewById<LinearLayout>(R.id.amlTransactionView)!!.visibility = View.VISIBLE
                // Any stored direction other than IN is shown as Withdrawal.
                if (activityDataModel!!.amlDirection != null) {
                    if (activityDataModel!!.amlDirection == "IN") {
                        view?.findViewById<TextView>(R.id.tvDirection)!!.text = "Deposit"
                    } else {
                        view?.findViewById<TextView>(R.id.tvDirection)!!.text = "Withdrawal"
                    }
                }
                if (activityDataModel!!.amlAmount != null)
                    view?.findViewById<EditText>(R.id.etAmount)!!.setText(activityDataModel!!.amlAmount.toString())
                if (activityDataModel!!.amlCurrencyShort != null)
                    view?.findViewById<TextView>(R.id.tvCurrency)!!.text = activityDataModel!!.amlCurrencyShort.toString()
                if (activityDataModel!!.amlTolerance != null)
                    view?.findViewById<EditText>(R.id.etTolerance)!!.setText(activityDataModel!!.amlTolerance.toString())
                if (activityDataModel!!.amlValidUntil != null)
                    if (tvValidDateUpto != null)
                        tvValidDateUpto.text =
                            Utility.getInstance().getConvertedTime(activityDataModel!!.amlValidUntil.toString())
                // The currency picker's list is rebuilt from GlobalClass.currencyList each time a
                // type 1 activity loads. Each entry uses the short code as its name and the long
                // form as its description.
                this.currencyModelList = ArrayList()
                if (GlobalClass.currencyList != null) {
                    for (item in GlobalClass.currencyList!!) {
                        val typeModel = TypeModel()
                        typeModel.id = item.currencyId
                        typeModel.name = item.currencyShort
                        typeModel.description = item.currencyLong
                        currencyModelList!!.add(
                            typeModel
                        )
                    }
                }
                // The direction list is fixed at two entries, id 1 IN and id 2 OUT, which match
                // the ids set on selectedDirectionModel below.
                this.directionModelList = ArrayList()
                var i = 0
                while (i < 2) {
                    val typeModel = TypeModel()
                    if (i == 0) {
                        typeModel.id = 1
                        typeModel.name = "IN"
                    } else {
                        typeModel.id = 2
                        typeModel.name = "OUT"
                    }
                    directionModelList!!.add(
                        typeModel
                    )
                    i++
                }
                selectedCurrencyModel = TypeModel()
                if (activityDataModel!!.amlCurrencyId != null)
                    // The stored currency id can arrive as a decimal, so ".0" is removed from its
                    // text before parsing; 3.0 becomes 3.
                    selectedCurrencyModel!!.id =
                        activityDataModel!!.amlCurrencyId!!.toString().replace(".0", "").toInt()
                if (activityDataModel!!.amlCurrencyShort != null)
                    selectedCurrencyModel!!.name = activityDataModel!!.amlCurrencyShort.toString()
                selectedDirectionModel = TypeModel()
                if (activityDataModel!!.amlDirection != null) {
                    selectedDirectionModel!!.name =
                        activityDataModel!!.amlDirection.toString()
                    // The direction id is 1 when the stored text contains "in" in any case, and 2
                    // otherwise.
                    if (activityDataModel!!.amlDirection!!.contains("in", ignoreCase = true)) {
                        selectedDirectionModel!!.id = 1
                    } else selectedDirectionModel!!.id = 2
                }
                llGiftCartView.visibility = View.GONE
                callVisitView.visibility = View.GONE
            } else {
                view?.findViewById<EditText>(R.id.description_2)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.title_2_linear)!!.visibility = View.VISIBLE
                llGiftCartView.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.amlTransactionView)!!.visibility = View.GONE
                callVisitView.visibility = View.VISIBLE
                // Contact medium and meeting location are seeded as selections only when their
                // stored description exists.
                if (activityDataModel!!.contactMedium != null) {
                    selectedContactMediumModel =
                        TypeModel()
                    selectedContactMediumModel!!.id = activityDataModel!!.contactMediumId
                    selectedContactMediumModel!!.name =
                        activityDataModel!!.contactMedium.toString()
                    tvContactMedium.text = activityDataModel!!.contactMedium.toString()
                }
                if (activityDataModel!!.meetingLocation != null) {
                    selectedMeetingModel =
                        TypeModel()
                    selectedMeetingModel!!.id = activityDataModel!!.meetingLocationId
                    selectedMeetingModel!!.name =
                        activityDataModel!!.meetingLocation.toString()
                    tvMeetingLocation.text = activityDataModel!!.meetingLocation.toString()
                }
                // Stored keywords appear as hashtags, each with a leading space. With no keywords,
                // the placeholder label comes back and the keyword text is cleared.
                if (activityDataModel?.activityKeywords != null &&
                    activityDataModel?.activityKeywords?.size!! > 0
                )
                {
                    view?.findViewById<TextView>(R.id.tvKeywordLabel)!!.visibility = View.GONE
                    var keyword = ""
                    activityDataModel!!.activityKeywords!!.map { "#${it.keywordDesc}" }.forEach {
                        keyword += " $it"
                    }
                    view?.findViewById<TextView>(R.id.tvKeyword)!!.text = keyword

                }
                else
                {
                    view?.findViewById<TextView>(R.id.tvKeywordLabel)!!.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tvKeyword)!!.text = null

                }

                // The stored duration in minutes sets the slider, and the slider's listener fills
                // the hour and minute fields, so 75 shows 1 and 15.
                if (activityDataModel?.duration != null && timeSeekBar != null)
                    timeSeekBar.progress = Integer.parseInt(activityDataModel?.duration.toString())
                if (activityDataModel!!.activityDate != null)
                    tvActivityDate.text =
                        Utility.getInstance().getConvertedTime(activityDataModel!!.activityDate.toString())
            }
            // The activity type selection is always reset to the stored type, so save validation
            // passes for any loaded activity until another type is picked.
            selectedActivityModel = TypeModel()
            selectedActivityModel!!.name = activityDataModel!!.activityTypeDesc
            selectedActivityModel!!.id = activityDataModel!!.activityTypeId
            // The label shows local additions plus the server's count when that count is known.
            attachmentTextView.text =
                "" + (if (activityDataModel != null && activityDataModel!!.attachmentCount != null) audioFileAttachments!!.size + activityDataModel!!.attachmentCount!! else audioFileAttachments!!.size)
        }
    }

    /**
     * Clears the cached lists, the selections, the intent, the calendar and the attachment list.
     * The refresh listener lives in the companion, so clearing it also affects any other instance.
     * The user, keyword and transaction lists are kept.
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
        selectedUserModel = null
        selectedActivityModel = null

        progessDialogFragment = null
        audioFileAttachments = null
        intent = null
        myCalendar = null
        mRefreshListener = null
        mUnbinder!!.unbind()
        mUnbinder = null
    }

    companion object {
        /**
         * Companion fields are shared by every instance of this fragment and are not kept in the
         * arguments, so InstantiateFragment must run before the fragment's view is created.
         */
        private var activityDataModel: PortfolioActivityModel.Datum? = null
        private var activityDataModelList: List<PortfolioActivityModel.Datum>? = null
        private var mRefreshListener: OnRefreshListener? = null
        private var selectedPosition = 0
        private var isEdit: Boolean? = false

        /**
         * With a non-empty list, position selects the item shown. With a null or empty list, a
         * blank Datum is created and position becomes its activityTypeId, so for a new activity
         * the same argument chooses the form layout.
         */
        fun InstantiateFragment(
            loginData: LoginModel.Data?,
            strObj: String?,
            dataModel: List<PortfolioActivityModel.Datum>?,
            position: Int,
            refreshListener: OnRefreshListener?,
            isEdit: Boolean,
            type: String?
        ): ActivityDetailFragment {
            val frag = ActivityDetailFragment()
            val args = Bundle()
            args.putParcelable("KEY_USER_DETAILS", loginData)
            args.putString("KEY_DATA", strObj)
            args.putString("type", type)
            if (dataModel != null && !dataModel.isEmpty()) {
                selectedPosition = position
                activityDataModelList = dataModel
                activityDataModel = dataModel[position]

            } else {
                activityDataModel = PortfolioActivityModel().Datum()
                activityDataModel?.activityTypeId = position
            }
            Companion.isEdit = isEdit
            mRefreshListener = refreshListener
            frag.arguments = args
            return frag
        }
    }

    /**
     * Handles only REQUEST_DETAIL_CODE. It sets the transaction count, both bodies parsed from
     * HTML and, for type 1 activities, the task id and status. It does not dismiss the progress
     * dialog.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if (requestType == REQUEST_DETAIL_CODE) {
            // getJSONObject throws when Data is missing, unlike the opt calls used in onResponse.
            val responseObj = response?.getJSONObject("Data")
            val portfolioTransactions = responseObj?.get("PortfolioTransactions")
            if (portfolioTransactions is JSONArray) {
                view?.findViewById<TextView>(R.id.tvTransaction)!!.text = portfolioTransactions.length().toString()
            }
            if (responseObj?.getString("ActivityBody") != null) {
                descriptionEdit.setText(Html.fromHtml(responseObj.getString("ActivityBody")))
            }
            if (responseObj?.getString("ActivityBody1") != null) {
                view?.findViewById<EditText>(R.id.description_2)!!.setText(Html.fromHtml(responseObj.getString("ActivityBody1")))
            }
            if(activityDataModel!!.activityTypeId != null && activityDataModel!!.activityTypeId == 1) {
                // optInt gives 0 when a field is absent, so a missing task reads as 0 and the
                // non-zero check below treats it as unlinked.
                activityDataModel?.amlTaskId = responseObj?.optInt("AmlTaskId")
                activityDataModel?.amlTaskStatusId = responseObj?.optInt("AmlTaskStatusId")
                if(activityDataModel?.activityId != 0)
                {
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.visibility = View.VISIBLE
                }else
                {
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.tvSendForApproval)!!.visibility = View.GONE
                }
                if(activityDataModel?.amlTaskId != null && activityDataModel?.amlTaskId != 0) {
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.text = "Unlink Task"
                    if(2 == activityDataModel?.amlTaskStatusId
                        || 4 == activityDataModel?.amlTaskStatusId || 5 == activityDataModel?.amlTaskStatusId ){
                        view?.findViewById<TextView>(R.id.tvSendForApproval)!!.visibility = View.VISIBLE
                    }else{
                        view?.findViewById<TextView>(R.id.tvSendForApproval)!!.visibility = View.GONE
                    }

                }
            }else{
                view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)!!.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tvSendForApproval)!!.visibility = View.GONE
            }

        }
    }

    /**
     * Errors on the detail request dismiss any progress dialog still showing and then report the
     * error.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        dialog?.dismiss()
        Utility.getInstance().handleVolleyError(error!!, activity!!)
    }

    override fun onError(error: String?, requestType: Int?) {
        dialog?.dismiss()
        Utility.getInstance().showAlertPopUp(error, activity!!)
    }
}
