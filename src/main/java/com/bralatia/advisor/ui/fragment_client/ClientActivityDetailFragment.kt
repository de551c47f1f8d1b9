package com.bralatia.advisor.ui.fragment_client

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
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.PendingTaskModel
import com.bralatia.advisor.models.PortfolioActivityModel
import com.bralatia.advisor.models.TypeModel
import com.bralatia.advisor.requestmodels.Attachment
import com.bralatia.advisor.ui.activties.ActivityKeywordRecycler
import com.bralatia.advisor.ui.activties.AudioRecordingActivity
import com.bralatia.advisor.ui.activties.HomeActivity
import com.bralatia.advisor.ui.activties.PendingTaskActivity
import com.bralatia.advisor.ui.activties.PortfolioActivitiesAttachmentActivity
import com.bralatia.advisor.ui.activties.PortfolioSelectionActivityRecycler
import com.bralatia.advisor.ui.fragments.ProgressDialogFragment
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

/**
 * The suppression covers the deprecated platform calls used below, such as ProgressDialog,
 * Html.fromHtml, ViewModelProviders, the untyped getParcelableExtra calls and the
 * onActivityCreated and startActivityForResult overrides.
 */
@Suppress("DEPRECATION")
class ClientActivityDetailFragment : MDBaseFragment(), APIResponseListener, ApiResponseListenerWIthRefrence {

    /**
     * Parsed in onCreateView from the KEY_DATA argument JSON. Its clientId builds the transactions
     * URL and is sent as ClientId when the activity has no account, and its name restores the
     * action bar title in onDestroy.
     */
    private var clientData: ClientListModel.Datum? = null
    /**
     * Read from the KEY_USER_DETAILS argument. Its token goes with every request, so any call made
     * before onCreateView runs would fail on the non-null assertions.
     */
    private var loginData: LoginModel.Data? = null
    /**
     * A single Intent to PortfolioSelectionActivityRecycler that every call* picker reuses. Extras
     * persist between launches, so a key that one picker sets and another does not, such as
     * KEY_HIDE_SELECTION (set to true by callAllTransaction) or KEY_SELECTED, carries over to the
     * next picker.
     */
    private var intent: Intent? = null
    private var mUnbinder: Unbinder? = null
    /**
     * Cleared only when the title reaches exactly 30 characters. Nothing in this class sets it
     * back to true.
     */
    var isTitleByDesc = false
    /**
     * Created by getData, deleteActivity and saveActivities. onResponse, onVolleyError and onError
     * dismiss it without checking that it exists, so those callbacks assume one of the three
     * methods ran first.
     */
    private lateinit var dialog: ProgressDialog
    /**
     * Holds the request code of the plain request in flight. It is read only when the reply
     * arrives, so if a second request is started before the first one returns, both replies go
     * through the branch of the later code.
     */
    private var REQUEST_TYPE: Int = 0
    /**
     * The lookup caches below stay null until their first load. Each click handler fetches the
     * list when its cache is null and opens the picker directly when it is not. The currency and
     * direction lists are never fetched: loadDataToView builds them for activity type 1.
     */
    private var userModelList: ArrayList<TypeModel>? = null
    private var activityTypeModelList: ArrayList<TypeModel>? = null
    private var contactMediumModelList: ArrayList<TypeModel>? = null
    private var meetingLocationModelList: ArrayList<TypeModel>? = null
    private var giftTypeModelList: ArrayList<TypeModel>? = null
    private var currencyModelList: ArrayList<TypeModel>? = null
    private var directionModelList: ArrayList<TypeModel>? = null
    private var keywordModelList: ArrayList<TypeModel>? = null
    private var transactionModelList: ArrayList<TypeModel>? = null
    /**
     * These selections are filled either by picker results in onActivityResult or by
     * loadDataToView from the ids stored on the model. saveActivities reads their ids, and the
     * non-null assertions there need an id whenever a selection exists.
     */
    private var selectedContactMediumModel: TypeModel? = null
    private var selectedGiftModel: TypeModel? = null
    private var selectedMeetingModel: TypeModel? = null
    private var selectedActivityModel: TypeModel? = null
    private var selectedCurrencyModel: TypeModel? = null
    private var selectedDirectionModel: TypeModel? = null
    private var selectedKeywordModelList: ArrayList<TypeModel>? = null
    private var selectedTransactionModel: TypeModel? = null
    /**
     * Starts as an empty TypeModel so the user picker always gets a KEY_SELECTED value.
     * saveActivities sends activityDataModel.userId and does not read this field.
     */
    private var selectedUserModel: TypeModel? = TypeModel()
    private var progessDialogFragment: ProgressDialogFragment? = null
    /**
     * Attachments added in this screen only: recordings, or the list returned by the attachment
     * screen. The counter shows this list's size plus the server's attachmentCount, and the list
     * is cleared whenever Previous or Next changes the activity.
     */
    private var audioFileAttachments: ArrayList<Attachment>? = ArrayList()
    var mMarketViewModel: MarketViewModel? = null

    /**
     * Tells the shared date listener which label to write. The three date click handlers set it
     * right before opening their picker.
     */
    private var isGiftDateClicked = false
    /**
     * Passed to the attachment screen as SERVER_CALL and replaced by the value that screen
     * returns.
     */
    private var isAttachmentServerCallDone = false

    /**
     * These codes serve both as startActivityForResult request codes and as REQUEST_TYPE values.
     * onActivityResult and onResponse compare against them, so each one must stay distinct.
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

    /**
     * A key into Constants.OBJECT_TYPE, used for the delete URL of account-owned activities.
     * Client-owned activities use the "Client" key instead.
     */
    private val objectType = "Account"
    /**
     * Holds the last date picked. All three date dialogs open at this date, so picking a gift date
     * also moves where the activity date dialog starts. It is set to null in onDestroyView.
     */
    private var myCalendar: Calendar? = Calendar.getInstance()

    /**
     * The fields below are filled by ButterKnife.bind in onCreateView. The lateinit ones throw if
     * they are used before binding or after unbinding.
     */
    @BindView(R.id.title)
    lateinit var titleEdit: EditText

    @BindView(R.id.title_textview)
    lateinit var view2TitleTextView: TextView

    @BindView(R.id.activity_type_textview)
    lateinit var view2ActivityType: TextView

    @BindView(R.id.view1)
    lateinit var view1: LinearLayout

    @BindView(R.id.view2)
    lateinit var view2: LinearLayout

    @BindView(R.id.llGiftCartView)
    lateinit var llGiftCartView: LinearLayout

    @BindView(R.id.callVisitView)
    lateinit var callVisitView: LinearLayout

    @BindView(R.id.description)
    lateinit var descriptionEdit: EditText

    @BindView(R.id.timeSeekBar)
    lateinit var timeSeekBar: SeekBar

    @BindView(R.id.tvContactMedium)
    lateinit var tvContactMedium: TextView

    @BindView(R.id.tvGiftType)
    lateinit var tvGiftType: TextView

    @BindView(R.id.tvMeetingLocation)
    lateinit var tvMeetingLocation: TextView

    @BindView(R.id.tvValidDateUpto)
    lateinit var tvValidDateUpto: TextView

    @BindView(R.id.tvActivityDate)
    lateinit var tvActivityDate: TextView

    @BindView(R.id.tvGiftDate)
    lateinit var tvGiftDate: TextView

    @BindView(R.id.etHours)
    lateinit var etHours: EditText

    @BindView(R.id.etMinute)
    lateinit var etMinute: EditText

    @BindView(R.id.attachment_textview)
    lateinit var attachmentTextView: TextView

    @JvmField
    @BindView(R.id.delete_imageview)
    var deleteImageView: ImageView? = null

    @JvmField
    @BindView(R.id.etGiftCost)
    var etGiftCost: EditText? = null

    @JvmField
    @BindView(R.id.nextPreviousView)
    var nextPreviousView: RelativeLayout? = null

    /**
     * Writes the picked day into myCalendar and formats it with getSelectedDateFromCalander.
     * Activity date and valid-until share one branch, so picking a date from either label sets
     * both labels to the same text.
     */
    var date: DatePickerDialog.OnDateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar!!.set(Calendar.YEAR, year)
                myCalendar!!.set(Calendar.MONTH, monthOfYear)
                myCalendar!!.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                if (isGiftDateClicked) {
                    tvGiftDate.text = Utility.getInstance().getSelectedDateFromCalander(myCalendar!!)
                } else {
                    tvActivityDate.text = Utility.getInstance().getSelectedDateFromCalander(myCalendar!!)
                    tvValidDateUpto.text = Utility.getInstance().getSelectedDateFromCalander(myCalendar!!)
                }

            }

    /**
     * Steps back one entry and reloads the form. It does nothing at index 0.
     */
    @OnClick(R.id.tvPrevious)
    fun onPreviousClick() {
        if (selectedPosition != 0 && selectedPosition < activityDataModelList!!.size) {
            selectedPosition -= 1
            activityDataModel = activityDataModelList?.get(selectedPosition)
            // Drops the attachments collected for the previous activity so they are not saved with
            // this one.
            audioFileAttachments?.clear()
            // For type 3 the users list is fetched so that onResponse can write the matching user
            // name into tvUser. That request goes through REQUEST_TYPE, while the detail request
            // below uses the reference callback, so the two replies are handled separately.
            if (activityDataModel!!.activityTypeId == 3) {
                REQUEST_TYPE = REQUEST_USER_CODE
                getData(Constants.BASE_URL + "/api/Lookups/Users?sortOrder=ASC&pageSize=50&pageIndex=1&orderBy=LastName")
            }
            // isEdit is the static flag set by InstantiateFragment. In edit mode the full detail
            // (bodies, transactions, task state) is fetched again for the new entry.
            if (isEdit!!) {
                ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity as Context,
                        Constants.BASE_URL + "/api/Activities/" + (activityDataModel?.activityId),
                        loginData!!.token, REQUEST_DETAIL_CODE, this)
                deleteImageView?.visibility = View.VISIBLE
            } else {
                deleteImageView?.visibility = View.GONE
            }
            if (activityDataModel != null) {
                loadDataToView()
            }
        }
    }

    /**
     * Steps forward one entry, following the same steps as onPreviousClick. The guard lets the
     * index reach size-1 and then add one, and loadDataToView hides tvNext at the last index so
     * the button cannot be pressed there.
     */
    @OnClick(R.id.tvNext)
    fun onNextClick() {
        if (selectedPosition < activityDataModelList!!.size) {

            selectedPosition += 1
            activityDataModel = activityDataModelList?.get(selectedPosition)
            audioFileAttachments?.clear()
            if (activityDataModel!!.activityTypeId == 3) {
                REQUEST_TYPE = REQUEST_USER_CODE
                getData(Constants.BASE_URL + "/api/Lookups/Users?sortOrder=ASC&pageSize=50&pageIndex=1&orderBy=LastName")
            }
            if (isEdit!!) {
                ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity as Context,
                        Constants.BASE_URL + "/api/Activities/" + (activityDataModel?.activityId),
                        loginData!!.token, REQUEST_DETAIL_CODE, this)
                deleteImageView?.visibility = View.VISIBLE
            } else {
                deleteImageView?.visibility = View.GONE
            }
            if (activityDataModel != null) {
                loadDataToView()
            }
        }
    }

    /**
     * The recorder returns one attachment as JSON under RESULT. onActivityResult appends it to
     * audioFileAttachments.
     */
    @OnClick(R.id.recorder)
    fun OnRecorderClick() {
        startActivityForResult(Intent(activity as Context,
                AudioRecordingActivity::class.java), REQUEST_ACTIVITY_RECORDER)
    }

    /**
     * Builds a URL of the form /api/Activities/{id}/Delete/{objectTypeCode}/{ownerId}. The account
     * owner takes priority over the client. If neither is set, REQUEST_TYPE still changes but no
     * request is sent.
     */
    @OnClick(R.id.delete_imageview)
    fun OnDeleteClick() {
        REQUEST_TYPE = REQUEST_ACTIVITY_DELETE
        if (activityDataModel!!.account != null) {
            deleteActivity(Constants.BASE_URL + "/api/Activities/" + activityDataModel!!.activityId.toString() + "/Delete/"
                    + Constants.OBJECT_TYPE[objectType].toString() + "/" + activityDataModel!!.account!!.accountId)
        } else if (activityDataModel!!.client != null) {
            deleteActivity(Constants.BASE_URL + "/api/Activities/" + activityDataModel!!.activityId.toString() + "/Delete/"
                    + Constants.OBJECT_TYPE["Client"].toString() + "/" + activityDataModel!!.client!!.clientId)
        }
    }

    /**
     * Clears the gift flag so the shared listener writes both the activity date and the
     * valid-until label.
     */
    @OnClick(R.id.tvActivityDate)
    fun OnClickActivityDate() {
        isGiftDateClicked = false
        DatePickerDialog(activity as Context, R.style.DialogTheme, date,
                myCalendar!![Calendar.YEAR],
                myCalendar!![Calendar.MONTH],
                myCalendar!![Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * Works the same as OnClickActivityDate. The listener writes the same pair of labels.
     */
    @OnClick(R.id.tvValidDateUpto)
    fun OnClickActivityDateAml() {
        isGiftDateClicked = false
        DatePickerDialog(activity as Context, R.style.DialogTheme, date,
                myCalendar!![Calendar.YEAR],
                myCalendar!![Calendar.MONTH],
                myCalendar!![Calendar.DAY_OF_MONTH]).show()

    }

    /**
     * Sets the gift flag so the listener writes only tvGiftDate.
     */
    @OnClick(R.id.tvGiftDate)
    fun OnClickGiftDate() {
        isGiftDateClicked = true
        DatePickerDialog(activity as Context, R.style.DialogTheme, date,
                myCalendar!![Calendar.YEAR],
                myCalendar!![Calendar.MONTH],
                myCalendar!![Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * The first tap fetches the list and onResponse opens the picker. Later taps open the cached
     * list right away.
     */
    @OnClick(R.id.tv_select_activity_type)
    fun OnClickActivityType() {
        if (activityTypeModelList != null) {
            callActivityType()
        } else {
            REQUEST_TYPE = REQUEST_ACTIVITY_TYPE_CODE
            getData(Constants.BASE_URL + "/api/Lookups/ActivityTypes")
        }
    }

    /**
     * The page size is Long.MAX_VALUE, so all of the client's transactions come back in one page.
     */
    @OnClick(R.id.tvTransaction)
    fun OnClickTransaction() {
        if (transactionModelList != null) {
            callAllTransaction()
        } else {
            REQUEST_TYPE = REQUEST_TRANSACTION_CODE
            getData(Constants.BASE_URL + "/api/Portfolios/" + clientData?.clientId + "/AMLTransactions?pageSize=${Long.MAX_VALUE}&pageIndex=1")
        }
    }

    @OnClick(R.id.tv_select_gift_type)
    fun OnClickGiftType() {
        if (giftTypeModelList != null) {
            callGiftType()
        } else {
            REQUEST_TYPE = REQUEST_GIFT_TYPE_CODE
            getData(Constants.BASE_URL + "/api/Lookups/GiftTypes")
        }
    }

    /**
     * The current new attachments go to the attachment screen as AttachmentListData JSON, together
     * with the login data and the server-call flag. Its result replaces the whole list.
     */
    @OnClick(R.id.et_attachment)
    fun onClickAttachment() {
        startActivityForResult(
                Intent(activity as Context, PortfolioActivitiesAttachmentActivity::class.java).apply {
                    putExtra("KEY_DATA", Utility.getInstance().getGsonObject()
                            .toJson(AttachmentListData(audioFileAttachments as ArrayList)))
                    putExtra("KEY_USER_DETAILS", loginData)
                    putExtra("SERVER_CALL", isAttachmentServerCallDone)
                    // The activity id is passed only when a model exists. The value is cast to
                    // Serializable for putExtra.
                    activityDataModel?.let { putExtra("KEY_IDs", it.activityId as Serializable?) }
                }, REQUEST_ACTIVITY_MORE)
    }

    @OnClick(R.id.tv_select_contact_medium)
    fun OnClickContactMedium() {
        if (contactMediumModelList != null) {
            callContactMedium()
        } else {
            REQUEST_TYPE = REQUEST_CONTACT_MEDIUM_CODE
            getData(Constants.BASE_URL + "/api/Lookups/ContactMediums")
        }
    }

    /**
     * No fetch happens here. The picker gets currencyModelList, which loadDataToView builds only
     * for type 1 activities, so for other types a null list is passed.
     */
    @OnClick(R.id.tvCurrency)
    fun OnClickCurrency() {
        REQUEST_TYPE = REQUEST_CURRENCY_CODE
        callCurrency()
    }

    /**
     * Like currency, the direction picker relies on the fixed IN/OUT list that loadDataToView
     * builds for type 1 activities.
     */
    @OnClick(R.id.tvDirection)
    fun OnClickDIRECTION() {
        REQUEST_TYPE = REQUEST_DIRECTION_CODE
        callDirection()
    }

    @OnClick(R.id.tv_select_meet_location)
    fun OnClickMeetLocation() {
        if (meetingLocationModelList != null) {
            callMeetingLocation()
        } else {
            REQUEST_TYPE = REQUEST_MEET_LOCATION_CODE
            getData(Constants.BASE_URL + "/api/Lookups/MeetingLocations")
        }
    }

    @OnClick(R.id.tvUser)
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

    /**
     * A task counts as linked when amlTaskId is neither null nor 0, and then the unlink request is
     * sent. Otherwise the pending-task screen opens, and its result links the chosen task.
     */
    @OnClick(R.id.tvLinkUnlinkTask)
    fun linkOrUnlinkTask() {
        if (activityDataModel?.amlTaskId != null && activityDataModel?.amlTaskId != 0) {
            REQUEST_TYPE = REQUEST_UNLINK_TASK_CODE
            getData(Constants.BASE_URL + "/api/Activities/UnLinkAMLTaskWithActivity?activityId=${activityDataModel?.activityId}&taskId=${activityDataModel?.amlTaskId}")
        } else {
            startActivityForResult(Intent(activity as Context, PendingTaskActivity::class.java).apply {
                putExtra("KEY_USER_DETAILS", loginData)
            }, REQUEST_LINK_TASK_CODE)
        }
    }

    /**
     * Sends LinkAMLTaskWithActivity with the current activity and task ids. onActivityResult calls
     * it right after a task is picked, and the tvSendForApproval button sends the same request
     * again.
     */
    @OnClick(R.id.tvSendForApproval)
    fun sendForApproval() {
        REQUEST_TYPE = REQUEST_SEND_FOR_APPROVAL_CODE
        getData(Constants.BASE_URL + "/api/Activities/LinkAMLTaskWithActivity?activityId=${activityDataModel?.activityId}&taskId=${activityDataModel?.amlTaskId}")

    }

    /**
     * When checked, the switch shows view2 and hides view1, and unchecked does the reverse. Either
     * way the typed title is copied into view2's title label.
     */
    @OnCheckedChanged(R.id.switch_title_desc)
    fun OnCheckedChangeListener(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            view1.visibility = View.GONE
            view2.visibility = View.VISIBLE
        } else {
            view1.visibility = View.VISIBLE
            view2.visibility = View.GONE
        }
        // trim { it <= ' ' } strips spaces and ASCII control characters from both ends.
        view2TitleTextView.text = titleEdit.text.toString().trim { it <= ' ' }
    }

    /**
     * Binds the views, reads the arguments, wires the title watcher and the duration slider, and
     * for type 3 activities starts the user lookup.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_client_activity_detail, container, false)

        mUnbinder = ButterKnife.bind(this, view!!)

        // At this point the counter shows only the in-memory attachments. loadDataToView later
        // adds the server's attachmentCount.
        attachmentTextView.text = "" + audioFileAttachments!!.size


        intent = Intent(activity as Context, PortfolioSelectionActivityRecycler::class.java)
        // The non-null assertion needs arguments, which only InstantiateFragment sets, so the
        // fragment must be created through that factory.
        loginData = arguments!!.getParcelable("KEY_USER_DETAILS")
        val clientaDataStr = arguments!!.getString("KEY_DATA")
        clientData = Gson().fromJson<ClientListModel.Datum>(clientaDataStr, ClientListModel.Datum::class.java)
        titleEdit.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The check is for exactly 30 characters, so pasting past 30 in one step skips it.
                if (titleEdit.text.toString().length == 30) {
                    isTitleByDesc = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // The slider position is a number of minutes. A maximum of 720 allows durations up to 12
        // hours.
        timeSeekBar.max = 720

        timeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Splits the minutes into the two fields. For example, progress 135 gives 2 hours
                // and 15 minutes. Typing in the fields does not move the slider.
                val hours = progress / 60
                val minutes = progress % 60
                etHours.setText("" + hours)
                etMinute.setText("" + minutes)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // activityDataModel is the static model that InstantiateFragment set before this view was
        // created.
        if (activityDataModel?.activityTypeId == 3) {
            REQUEST_TYPE = REQUEST_USER_CODE
            getData(Constants.BASE_URL + "/api/Lookups/Users?sortOrder=ASC&pageSize=50&pageIndex=1&orderBy=LastName")
        }
        return view
    }

    /**
     * Applies the theme colour, takes over HomeActivity's done button, fetches details in edit
     * mode and fills the form.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both views start out visible. The title/description switch later shows one of them.
        view1.visibility = View.VISIBLE
        view2.visibility = View.VISIBLE
        // Tinting and background colours apply only when GlobalClass.bgColor is non-zero.
        // Otherwise the layout's own colours stay.
        if (GlobalClass.bgColor != 0) {
            DrawableCompat.setTint(view!!.findViewById<ImageView>(R.id.recorder).drawable, GlobalClass.bgColor)
            DrawableCompat.setTint(view!!.findViewById<ImageView>(R.id.delete_imageview).drawable, GlobalClass.bgColor)
            view!!.findViewById<TextView>(R.id.title_linear).setBackgroundColor(GlobalClass.bgColor)
            view!!.findViewById<TextView>(R.id.title_2_linear).setBackgroundColor(GlobalClass.bgColor)
            view!!.findViewById<TextView>(R.id.tvNext).setBackgroundColor(GlobalClass.bgColor)
            view!!.findViewById<TextView>(R.id.tvPrevious).setBackgroundColor(GlobalClass.bgColor)
            view!!.findViewById<TextView>(R.id.tvLinkUnlinkTask).setBackgroundColor(GlobalClass.bgColor)
            view!!.findViewById<TextView>(R.id.tvSendForApproval).setBackgroundColor(GlobalClass.bgColor)
        }

        // The ViewModel is scoped to the hosting activity, so the title change reaches the shared
        // action bar. onDestroy restores the client name through the same ViewModel.
        mMarketViewModel = ViewModelProviders.of(activity!!).get(MarketViewModel::class.java)
        mMarketViewModel?.updateMarketActionBarTitle("Activity Details")
        (activity as HomeActivity).settingIconLinear?.visibility = View.GONE
        (activity as HomeActivity).findViewById<TextView>(R.id.activity_done).visibility = View.VISIBLE
        (activity as HomeActivity).findViewById<TextView>(R.id.activity_done).setOnClickListener {
            // Saving needs a non-empty title and an activity type. Otherwise the msg_title_enter
            // alert is shown.
            if (titleEdit.text.toString().isNotEmpty() && selectedActivityModel != null) {
                saveActivities()
            } else {
                Utility.getInstance().showAlertPopUp(getString(R.string.msg_title_enter), activity as Context)
            }
        }
        // The detail reply comes through onResponse(response, requestType) with
        // REQUEST_DETAIL_CODE and fills the bodies, the transaction count and the task buttons.
        if (isEdit!!) {
            ServerCommunication.getInstance().makeServiceGetRequestWithReference(activity as Context,
                    Constants.BASE_URL + "/api/Activities/" + (activityDataModel?.activityId),
                    loginData!!.token, REQUEST_DETAIL_CODE, this)
            deleteImageView?.visibility = View.VISIBLE
            nextPreviousView?.visibility = View.VISIBLE
        } else {
            deleteImageView?.visibility = View.GONE
            nextPreviousView?.visibility = View.GONE
            // The link/unlink button is hidden when the fragment is not in edit mode.
            view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.visibility = View.GONE
        }
        if (activityDataModel != null) {
            loadDataToView()
        }
        // With the options menu off, onCreateOptionsMenu and onOptionsItemSelected are not called.
        // Saving goes through HomeActivity's activity_done view instead.
        setHasOptionsMenu(false)
    }

    /**
     * Gives back what onActivityCreated took from HomeActivity: the title becomes the client name
     * ("" if there is none), the settings icon comes back and the done button is hidden.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mMarketViewModel != null) {
            mMarketViewModel?.updateActionBarTitle(clientData?.clientFullName?:"")
        }
        (activity as HomeActivity).settingIconLinear?.visibility = View.VISIBLE
        (activity as HomeActivity).findViewById<TextView>(R.id.activity_done).visibility = View.GONE
    }

    /**
     * Inflates menu_done. It only takes effect if setHasOptionsMenu is turned on.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_done, menu)

    }

    /**
     * Runs the same check as the done button. It returns true for every item, so no menu item
     * reaches other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.done -> if (titleEdit.text.toString().isNotEmpty() && selectedActivityModel != null) {
                saveActivities()
            } else {
                Utility.getInstance().showAlertPopUp(getString(R.string.msg_title_enter), activity as Context)
            }

        }
        return true
    }

    /**
     * Only RESULT_OK results are handled, so cancelled pickers change nothing. Each request code
     * writes its returned value into the matching selection and label.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ACTIVITY_RECORDER) {
                // The recorder's single attachment is appended. The count adds the server
                // attachmentCount, for example 1 new plus 2 stored gives 3.
                val attachmentData = Gson().fromJson(data?.getStringExtra("RESULT"), AttachmentData::class.java)
                audioFileAttachments?.add(attachmentData.attachment!!)
                if (activityDataModel?.attachmentCount != null) {
                    attachmentTextView.text = "" + (audioFileAttachments!!.size + activityDataModel!!.attachmentCount!!)
                } else {
                    attachmentTextView.text = "" + (audioFileAttachments!!.size)
                }
            } else if (requestCode == REQUEST_ACTIVITY_MORE) {
                // The attachment screen returns the full list, which replaces the current one. The
                // count here is just that list's size, without attachmentCount.
                audioFileAttachments!!.clear()
                val attachmentList = Gson().fromJson(data?.getStringExtra("RESULT"),
                        AttachmentListData::class.java)
                audioFileAttachments!!.addAll(attachmentList.table!!)
                isAttachmentServerCallDone = data?.getBooleanExtra("SERVER_CALL", false)!!
                attachmentTextView.text = "" + (audioFileAttachments!!.size)
            } else if (requestCode == REQUEST_ACTIVITY_TYPE_CODE) {
                selectedActivityModel = data!!.getParcelableExtra("RESULT")
                view2ActivityType.text = selectedActivityModel!!.name
                // The layout choice uses the type name, not its id: any name containing "gift" in
                // any case, such as "Gift", shows the gift panel and hides the call/visit panel.
                if (selectedActivityModel!!.name!!.toLowerCase().contains("gift")) {
                    llGiftCartView.visibility = View.VISIBLE
                    callVisitView.visibility = View.GONE
                } else {
                    callVisitView.visibility = View.VISIBLE
                    llGiftCartView.visibility = View.GONE
                }
            } else if (requestCode == REQUEST_GIFT_TYPE_CODE) {
                selectedGiftModel = data!!.getParcelableExtra("RESULT")
                tvGiftType.text = selectedGiftModel!!.name
            } else if (requestCode == REQUEST_TRANSACTION_CODE) {
                selectedGiftModel = data!!.getParcelableExtra("RESULT")
                tvGiftType.text = selectedGiftModel!!.name
            } else if (requestCode == REQUEST_CURRENCY_CODE) {
                selectedCurrencyModel = data!!.getParcelableExtra("RESULT")
                // The label text shows the short currency name, and the tag holds the currency id.
                val currencyTextView = view!!.findViewById<TextView>(R.id.tvCurrency)
                currencyTextView.text = selectedCurrencyModel!!.name
                (view!!.findViewById<TextView>(R.id.tvCurrency)).tag = selectedCurrencyModel!!.id
            } else if (requestCode == REQUEST_DIRECTION_CODE) {
                selectedDirectionModel = data?.getParcelableExtra("RESULT")
                // The label text decides the direction that saveActivities sends, so IN must show
                // "Deposit" and OUT must show "Withdrawal". Any other name leaves the previous
                // text in place.
                if (selectedDirectionModel?.name.equals("IN")) {
                    val directionTextView = view?.findViewById<TextView>(R.id.tvDirection)
                    directionTextView?.text = "Deposit"
                } else if (selectedDirectionModel?.name.equals("OUT")) {
                    val directionTextView = view?.findViewById<TextView>(R.id.tvDirection)
                    directionTextView?.text = "Withdrawal"
                }
                val directionTextView = view?.findViewById<TextView>(R.id.tvDirection)
                // The tag holds the direction id, or null when nothing was chosen.
                directionTextView?.tag = if(selectedDirectionModel?.id!=null)selectedDirectionModel?.id else null
            } else if (requestCode == REQUEST_CONTACT_MEDIUM_CODE) {
                selectedContactMediumModel = data!!.getParcelableExtra("RESULT")
                tvContactMedium.text = selectedContactMediumModel!!.name
            } else if (requestCode == REQUEST_MEET_LOCATION_CODE) {
                selectedMeetingModel = data!!.getParcelableExtra("RESULT")
                tvMeetingLocation.text = selectedMeetingModel!!.name
            } else if (requestCode == REQUEST_USER_CODE) {
                selectedUserModel = data!!.getParcelableExtra("RESULT")
                val tvUser = view!!.findViewById<TextView>(R.id.tvUser)
                tvUser.text = selectedUserModel!!.name
            } else if (requestCode == REQUEST_ACTIVITY_KEYWORD_CODE) {
                // The keyword picker returns a list of selections.
                selectedKeywordModelList = data?.getParcelableArrayListExtra("RESULT")
                Log.d("TAG", "onActivityResult: $selectedKeywordModelList")
                // An empty selection leaves the keyword label and text as they were.
                if (selectedKeywordModelList!!.size > 0) {
                    view?.findViewById<TextView>(R.id.tvKeywordLabel)?.visibility = View.GONE
                    var str = ""
                    // Builds the display text from the names. For example, A and B give " #A #B",
                    // with a leading space.
                    selectedKeywordModelList!!.map { "#${it.name}" }.forEach { str += " $it" }
                    view?.findViewById<TextView>(R.id.tvKeyword)?.text = str
                }
            } else if (requestCode == REQUEST_LINK_TASK_CODE) {
                // The cast needs RESULT to be a non-null PendingTaskModel.Datum.
                val taskData = data?.getSerializableExtra("RESULT") as PendingTaskModel.Datum
                if (taskData.taskId != null) {
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.text = "Unlink Task"
                    view?.findViewById<TextView>(R.id.tvSendForApproval)?.visibility = View.VISIBLE
                    // The task ids go onto the shared model first, so that sendForApproval puts
                    // them into the link request it sends right after.
                    activityDataModel?.amlTaskId = taskData.taskId
                    activityDataModel?.amlTaskStatusId = taskData.taskStatusId
                    sendForApproval()
                }
            }
        }
    }

    /**
     * Builds the SaveActivity body from the form and the stored model and posts it. The reply is
     * handled by onResponse under REQUEST_ACTIVITY_SAVE.
     */
    private fun saveActivities() {
        // HTML escaping is off, so characters such as < and = in attachment and keyword JSON are
        // written as they are, not as unicode escapes.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.disableHtmlEscaping()
        val gson = gsonBuilder.create()
        REQUEST_TYPE = REQUEST_ACTIVITY_SAVE
        dialog = ProgressDialog.show(activity as Context, "", "Please wait...", true)
        val jsonObject = JSONObject()
        try {
            // An account-owned activity sends AccountId. Otherwise the client from the arguments
            // is sent as ClientId.
            if (activityDataModel?.account?.accountId != null) {
                jsonObject.put("AccountId", activityDataModel?.account?.accountId!!.toInt())
            } else {
                jsonObject.put("ClientId", clientData!!.clientId!!.toInt())
            }
            jsonObject.put("Title", titleEdit.text.toString().trim { it <= ' ' })
            // These flags are sent as the strings "true", not as JSON booleans.
            jsonObject.put("ActiveFlag", "true")
            jsonObject.put("SaveOnly", "true")
            // The user id comes from the stored model, so a user picked in this screen does not
            // reach the request.
            jsonObject.put("UserId", activityDataModel?.userId)
            jsonObject.put("ActivityTypeId", selectedActivityModel?.id)
            // Duration is in minutes, for example hours "2" and minutes "15" give 135. Both fields
            // start at 0 and the slider keeps them filled; a field emptied by hand counts as 0.
            val time = (etHours.text.toString().trim { it <= ' ' }.toIntOrNull() ?: 0) * 60 + (etMinute.text.toString().trim { it <= ' ' }.toIntOrNull() ?: 0)
            val date: String
            // The gift fields follow selectedActivityModel, so picking gift in this screen sends
            // them. The other branches are chosen by the stored activityDataModel.activityTypeId.
            if (selectedActivityModel?.id == 7) {
                date = tvGiftDate.text.toString()
                jsonObject.put("GiftTypeId", selectedGiftModel?.id)
                jsonObject.put("GiftPicture", null)
                jsonObject.put("GiftCost", etGiftCost?.text.toString().trim { it <= ' ' })
            } else if (activityDataModel!!.activityTypeId == 1) {
                date = tvValidDateUpto.text.toString()
                // This branch requires a selected currency with an id. loadDataToView creates
                // selectedCurrencyModel for this type, but its id stays null when
                // amlCurrencyId is null.
                jsonObject.put("AmlCurrencyId", selectedCurrencyModel!!.id!!.toInt())
            } else {
                date = tvActivityDate.text.toString()
                jsonObject.put("Duration", time)
                if (selectedContactMediumModel != null) {
                    jsonObject.put("ContactMediumId", selectedContactMediumModel!!.id!!.toInt())
                }
                if (selectedMeetingModel != null) {
                    jsonObject.put("MeetingLocationId", selectedMeetingModel!!.id!!.toInt())
                }
            }
            // The date chosen by the branch above goes through getShortDateToLngFrmt, and the same
            // result is sent as both ScheduleDate and AmlValidUntil.
            val result = Utility.getInstance().getShortDateToLngFrmt(date)
            jsonObject.put("ScheduleDate", result)
            // Tolerance, direction and amount are read from their views on every save, whatever
            // the type. Hidden fields still send whatever text they hold.
            val tolerance = view!!.findViewById<EditText>(R.id.etTolerance).text.toString().trim()
            jsonObject.put("AmlTolerance", tolerance)
            // The direction is read back from the label text, not from selectedDirectionModel.
            // "Deposit" maps to IN and "Withdrawal" to OUT. Any other text leaves AmlDirection out
            // of the request.
            if (view!!.findViewById<TextView>(R.id.tvDirection).text.equals("Deposit")) {
                jsonObject.put("AmlDirection", "IN")
            } else if (view!!.findViewById<TextView>(R.id.tvDirection).text.equals("Withdrawal")) {
                jsonObject.put("AmlDirection", "OUT")
            }

            val amount = view!!.findViewById<EditText>(R.id.etAmount).text.toString().trim()
            jsonObject.put("AmlAmount", amount)
            jsonObject.put("AmlValidUntil", result)
            // The plain and HTML body fields get the same trimmed text. The text was loaded with
            // Html.fromHtml, so any markup has already become plain text.
            jsonObject.put("ActivityBody", descriptionEdit.text.toString().trim { it <= ' ' })
            jsonObject.put("ActivityBody1", view!!.findViewById<EditText>(R.id.description_2).text.toString().trim { it <= ' ' })
            jsonObject.put("ActivityHTMLBody", descriptionEdit.text.toString().trim { it <= ' ' })
            jsonObject.put("ActivityHTMLBody1", view!!.findViewById<EditText>(R.id.description_2).text.toString().trim { it <= ' ' })

            // Only attachments added in this session are sent, and the key is left out when there
            // are none.
            if (audioFileAttachments != null) {
                if (audioFileAttachments!!.size > 0) {
                    val attachments = gson.toJson(audioFileAttachments)
                    jsonObject.put("Attachments", JSONArray(attachments))
                }
            }

            if (selectedKeywordModelList != null) {
                if (selectedKeywordModelList!!.size > 0) {
                    // Each selected keyword becomes an active ActivityKeyword carrying its id and
                    // description. Keywords is left out when nothing was picked here.
                    val activityKeywords = ArrayList<PortfolioActivityModel.ActivityKeyword>()
                    for (typeModel in selectedKeywordModelList!!) {
                        val activityKeyword = PortfolioActivityModel().ActivityKeyword()
                        activityKeyword.setActiveFlag(true)
                        activityKeyword.setKeywordId(typeModel.id)
                        activityKeyword.setKeywordDesc(typeModel.description)
                        activityKeywords.add(activityKeyword)
                    }
                    jsonObject.put("Keywords", JSONArray(gson.toJson(activityKeywords)))
                }
            }
            // ActivityId is added only when the model has one.
            if (activityDataModel != null) {
                if (activityDataModel!!.activityId != null) {
                    jsonObject.put("ActivityId", activityDataModel!!.activityId!!.toInt())
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ServerCommunication.getInstance().makeServicePostRequest(activity as Context,
                Constants.BASE_URL + "/api/Activities/SaveActivity", jsonObject, loginData!!.token, this)
    }

    /**
     * Shows a modal progress dialog and sends a GET. The reply goes through onResponse, which
     * reads REQUEST_TYPE to decide what it is.
     */
    private fun getData(url: String) {
        dialog = ProgressDialog.show(activity as Context, "", "Please wait...", true)
        ServerCommunication.getInstance().makeServiceGetRequest(activity as Context, url, loginData!!.token, this)
    }

    /**
     * Works the same as getData. The delete is also sent as a GET to the URL built in
     * OnDeleteClick.
     */
    private fun deleteActivity(url: String) {
        dialog = ProgressDialog.show(activity as Context, "", "Please wait...", true)
        ServerCommunication.getInstance().makeServiceGetRequest(activity as Context, url, loginData!!.token, this)
    }

    /**
     * Dismisses the dialog and then handles the reply according to REQUEST_TYPE. Each lookup
     * branch caches the parsed list and opens its picker.
     */
    override fun onResponse(response: JSONObject) {
        dialog.dismiss()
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
            // The user branch does not open a picker. It only writes the name whose id matches the
            // model's userId, and a later tap on tvUser opens the cached list.
            userModelList = ResponseManualParser.getInstance().parseUsers(response)
            if (userModelList != null) {
                for (userModel in userModelList!!) {
                    if (activityDataModel?.userId != null && activityDataModel?.userId == userModel.id) {
                        view?.findViewById<TextView>(R.id.tvUser)?.text = userModel.name
                    }
                }
            }

        } else if (REQUEST_TYPE == REQUEST_ACTIVITY_KEYWORD_CODE) {
            keywordModelList = ResponseManualParser.getInstance().parseKeywords(response)
            callKeywordType()
        } else if (REQUEST_TYPE == REQUEST_CONTACT_MEDIUM_CODE) {
            contactMediumModelList = ResponseManualParser.getInstance().parseContactMedium(response)
            callContactMedium()
        } else if (REQUEST_TYPE == REQUEST_ACTIVITY_SAVE) {
            val id = response.optJSONObject("Data").optInt("Id")
            // After a save, the listener refreshes the list screen and the fragment is popped. The
            // non-null assertion needs a refresh listener from the factory.
            mRefreshListener!!.onRefreshData()
            activity!!.supportFragmentManager.popBackStack()
        } else if (REQUEST_TYPE == REQUEST_ACTIVITY_DELETE) {
            // A missing Data object would throw here. A false SuccessStatus shows the
            // operation_unsuccessful toast and keeps the screen open.
            val isSuccess = response.optJSONObject("Data").optBoolean("SuccessStatus")
            if (isSuccess) {
                mRefreshListener!!.onRefreshData()
                activity!!.supportFragmentManager.popBackStack()
            } else {
                Utility.getInstance().displayToastMsg(activity as Context, getString(R.string.operation_unsuccessful), 0)
            }
        } else if (REQUEST_TYPE == REQUEST_SEND_FOR_APPROVAL_CODE) {
            // On failure nothing is shown.
            val isSuccess = response.optJSONObject("Data").optBoolean("SuccessStatus")
            if (isSuccess) {
                Toast.makeText(activity as Context, "Successfully send for approval", Toast.LENGTH_LONG).show()
            }
        } else if (REQUEST_TYPE == REQUEST_UNLINK_TASK_CODE) {
            // A successful unlink switches the button to "Link Task", hides send-for-approval and
            // clears both task ids, so the next tap opens the task picker.
            val isSuccess = response.optJSONObject("Data").optBoolean("SuccessStatus")
            if (isSuccess) {
                view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.text = "Link Task"
                view?.findViewById<TextView>(R.id.tvSendForApproval)?.visibility = View.GONE
                activityDataModel?.amlTaskId = null
                activityDataModel?.amlTaskStatusId = null
            }
        }
    }

    /**
     * Errors from the plain requests close the dialog and hand off to the shared error display.
     */
    override fun onVolleyError(error: VolleyError) {
        dialog.dismiss()
        Utility.getInstance().handleVolleyError(error, activity as Context)
    }

    override fun onError(error: String) {
        dialog.dismiss()
        Utility.getInstance().showAlertPopUp(error, activity as Context)
    }

    /**
     * KEY_SELECTED is set only when a gift exists. Otherwise the value left on the shared intent
     * by an earlier picker stays in place.
     */
    private fun callGiftType() {
        intent?.putParcelableArrayListExtra("KEY_DATA", giftTypeModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_GIFT_TYPE_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.gift_type))
        if (selectedGiftModel != null)
            intent?.putExtra("KEY_SELECTED", selectedGiftModel as Parcelable?)
        startActivityForResult(intent, REQUEST_GIFT_TYPE_CODE)
    }

    /**
     * KEY_HIDE_SELECTION is true only for this picker.
     */
    private fun callAllTransaction() {
        intent?.putParcelableArrayListExtra("KEY_DATA", transactionModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_TRANSACTION_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.transactions))
        intent?.putExtra("KEY_HIDE_SELECTION", true)
        intent?.putExtra("KEY_SELECTED", selectedGiftModel as Parcelable?)
        startActivityForResult(intent, REQUEST_TRANSACTION_CODE)
    }

    private fun callContactMedium() {
        intent?.putParcelableArrayListExtra("KEY_DATA", contactMediumModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_CONTACT_MEDIUM_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.contact_medium))
        intent?.putExtra("KEY_HIDE_SELECTION", false)
        intent?.putExtra("KEY_SELECTED", selectedContactMediumModel as Parcelable?)
        startActivityForResult(intent, REQUEST_CONTACT_MEDIUM_CODE)
    }

    private fun callCurrency() {
        intent?.putParcelableArrayListExtra("KEY_DATA", currencyModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_CURRENCY_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.lbl_currency))
        intent?.putExtra("KEY_HIDE_SELECTION", false)
        intent?.putExtra("KEY_SELECTED", selectedCurrencyModel as Parcelable?)
        startActivityForResult(intent,REQUEST_CURRENCY_CODE)
    }


    /**
     * The title has any ":" removed from the direction string before it is shown.
     */
    private fun callDirection() {
        intent?.putParcelableArrayListExtra("KEY_DATA", directionModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_DIRECTION_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.direction).replace(":",""))
        intent?.putExtra("KEY_HIDE_SELECTION", false)
        intent?.putExtra("KEY_SELECTED", selectedDirectionModel as Parcelable?)
        startActivityForResult(intent,REQUEST_DIRECTION_CODE)
    }

    private fun callMeetingLocation() {
        intent?.putParcelableArrayListExtra("KEY_DATA", meetingLocationModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_MEET_LOCATION_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.meet_location))
        intent?.putExtra("KEY_HIDE_SELECTION", false)
        intent?.putExtra("KEY_SELECTED", selectedMeetingModel as Parcelable?)
        startActivityForResult(intent, REQUEST_MEET_LOCATION_CODE)
    }

    private fun callUsers() {
        intent?.putParcelableArrayListExtra("KEY_DATA", userModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_USER_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.users))
        intent?.putExtra("KEY_HIDE_SELECTION", false)
        intent?.putExtra("KEY_SELECTED", selectedUserModel as Parcelable?)
        startActivityForResult(intent, REQUEST_USER_CODE)
    }

    private fun callActivityType() {
        intent?.putParcelableArrayListExtra("KEY_DATA", activityTypeModelList)
        intent?.putExtra("KEY_TYPE", REQUEST_ACTIVITY_TYPE_CODE)
        intent?.putExtra("KEY_TITLE", getString(R.string.activity_type))
        intent?.putExtra("KEY_SELECTED", selectedActivityModel as Parcelable?)
        startActivityForResult(intent, REQUEST_ACTIVITY_TYPE_CODE)
    }

    /**
     * Keywords use a fresh Intent to ActivityKeywordRecycler with list-valued KEY_DATA and
     * KEY_SELECTED, so they are not affected by the shared intent's leftover extras.
     */
    private fun callKeywordType() {
        val intent = Intent(activity as Context,
                ActivityKeywordRecycler::class.java)
        intent.putParcelableArrayListExtra("KEY_DATA", keywordModelList)
        intent.putExtra("KEY_TYPE", REQUEST_ACTIVITY_KEYWORD_CODE)
        intent.putExtra("KEY_TITLE", getString(R.string.lbl_keywords))
        intent.putParcelableArrayListExtra("KEY_SELECTED", selectedKeywordModelList)
        startActivityForResult(intent, REQUEST_ACTIVITY_KEYWORD_CODE)
    }

    /**
     * Fills the form from activityDataModel: the navigation buttons, the title, the type-specific
     * panel, the activity type and the attachment count. Selections already made are overwritten
     * by the model's values.
     */
    private fun loadDataToView() {
        if (activityDataModel != null) {
            // For example, with 3 entries: index 0 shows only Next, index 1 shows both, and index
            // 2 shows only Previous. A single entry hides both. With no list, index 0 falls into
            // the second branch.
            if (selectedPosition == 0 && activityDataModelList?.size == 1) {
                view?.findViewById<TextView>(R.id.tvPrevious)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tvNext)?.visibility = View.GONE
            } else if (selectedPosition == 0) {
                view?.findViewById<TextView>(R.id.tvPrevious)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tvNext)?.visibility = View.VISIBLE
            } else if (selectedPosition < activityDataModelList!!.size - 1) {
                view?.findViewById<TextView>(R.id.tvPrevious)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tvNext)?.visibility = View.VISIBLE
            } else if (selectedPosition == activityDataModelList!!.size - 1) {
                view?.findViewById<TextView>(R.id.tvPrevious)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tvNext)?.visibility = View.GONE
            }
            titleEdit.setText(activityDataModel?.activityText)
            view2TitleTextView.text = (activityDataModel?.activityText)
            view2ActivityType.text = (activityDataModel?.activityTypeDesc)
            view?.findViewById<RelativeLayout>(R.id.attachmentView)?.visibility = View.VISIBLE
            // Type 7 shows the gift panel and hides the AML, call/visit and second-description
            // parts. The gift selection is rebuilt from the stored id and description.
            if (activityDataModel!!.activityTypeId != null && activityDataModel!!.activityTypeId == 7) {
                selectedGiftModel = TypeModel()
                selectedGiftModel!!.id = activityDataModel!!.giftTypeId
                if (activityDataModel!!.giftDesc != null) {
                    selectedGiftModel!!.name = activityDataModel!!.giftDesc.toString()
                    tvGiftType.text = activityDataModel!!.giftDesc.toString()
                }
                if (activityDataModel!!.giftCost != null) {
                    etGiftCost!!.setText(activityDataModel!!.giftCost.toString())
                }
                if (activityDataModel!!.meetingStart != null)
                    tvGiftDate.text = Utility.getInstance().getConvertedTime(activityDataModel!!.meetingStart.toString())
                llGiftCartView.visibility = View.VISIBLE
                callVisitView.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.amlTransactionView)?.visibility = View.GONE
                view?.findViewById<EditText>(R.id.description_2)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.title_2_linear)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.title_linear)?.text = getString(R.string.activity_text)
            }else if (activityDataModel!!.activityTypeId!=null && activityDataModel!!.activityTypeId == 1) {
                view?.findViewById<EditText>(R.id.description_2)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.title_2_linear)?.visibility = View.VISIBLE
                // The link button appears only in edit mode for an activity whose id is not 0.
                if(activityDataModel?.activityId != 0 ){
                    if(isEdit!!)
                        view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.visibility = View.VISIBLE
                    else
                        view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.visibility = View.GONE
                }
                else {
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.tvSendForApproval)?.visibility = View.GONE
                }

                if(activityDataModel?.amlTaskId != null){
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.text = "Unlink Task"
                    // Send-for-approval is shown only when the task status is 2, 4 or 5.
                    if(activityDataModel?.amlTaskStatusId == 2 || activityDataModel?.amlTaskStatusId == 4|| activityDataModel?.amlTaskStatusId == 5)
                        view?.findViewById<TextView>(R.id.tvSendForApproval)?.visibility = View.VISIBLE
                    else
                        view?.findViewById<TextView>(R.id.tvSendForApproval)?.visibility = View.GONE
                }
                view?.findViewById<TextView>(R.id.title_linear)?.text = getString(R.string.lbl_purposeofthetransaction)
                view?.findViewById<TextView>(R.id.title_2_linear)?.text = getString(R.string.lbl_originoffunds)
                view?.findViewById<LinearLayout>(R.id.amlTransactionView)?.visibility = View.VISIBLE
                // Any stored direction other than "IN" is shown as "Withdrawal".
                if (activityDataModel!!.amlDirection != null) {
                    if(activityDataModel!!.amlDirection=="IN") {
                        val directionTextView = view?.findViewById<TextView>(R.id.tvDirection)
                        directionTextView?.text = "Deposit"
                    }else {
                        val directionTextView = view?.findViewById<TextView>(R.id.tvDirection)
                        directionTextView?.text = "Withdrawal"
                    }

                }
                if (activityDataModel!!.amlAmount != null) {
                    val etAmountEditText = view?.findViewById<EditText>(R.id.etAmount)
                    etAmountEditText?.setText(activityDataModel!!.amlAmount.toString())
                }
                if (activityDataModel!!.amlCurrencyShort != null) {
                    val tv = view?.findViewById<TextView>(R.id.tvCurrency)
                    tv?.text = activityDataModel!!.amlCurrencyShort.toString()
                }
                if (activityDataModel!!.amlTolerance != null) {
                    val toleranceEditText = view?.findViewById<EditText>(R.id.etTolerance)
                    toleranceEditText?.setText(activityDataModel!!.amlTolerance.toString())
                }
                if (activityDataModel!!.amlValidUntil != null)
                    tvValidDateUpto.text = Utility.getInstance().getConvertedTime(activityDataModel!!.amlValidUntil.toString())

                // The currency list is rebuilt from GlobalClass.currencyList each time, with the
                // short name as the name and the long name as the description.
                currencyModelList = ArrayList()
                if (GlobalClass.currencyList != null) {
                    GlobalClass.currencyList.forEach {
                        val typeModel = TypeModel()
                        typeModel.id = it.currencyId
                        typeModel.name = it.currencyShort
                        typeModel.description = it.currencyLong
                        currencyModelList!!.add(typeModel)
                    }
                }
                // The direction list is fixed: IN with id 1, then OUT with id 2.
                directionModelList = ArrayList()
                for (iterater in 0..1) {
                    val typeModel = TypeModel()
                    when (iterater) {
                        0 -> {
                            typeModel.id = 1
                            typeModel.name = "IN"
                        }
                        else -> {
                            typeModel.id = 2
                            typeModel.name = "OUT"

                        }
                    }
                    directionModelList!!.add(typeModel)
                }
                selectedCurrencyModel = TypeModel()
                if (activityDataModel!!.amlCurrencyId != null)
                    // The id is turned into a string, every ".0" is removed and the rest is
                    // parsed. For example, 12.0 gives "12" and then 12.
                    selectedCurrencyModel?.id = activityDataModel!!.amlCurrencyId.toString().replace(".0", "").toInt()
                if (activityDataModel!!.amlCurrencyShort != null)
                    selectedCurrencyModel?.name = activityDataModel!!.amlCurrencyShort.toString()
                selectedDirectionModel = TypeModel()
                if (activityDataModel!!.amlDirection != null) {
                    selectedDirectionModel?.name = activityDataModel!!.amlDirection.toString()
                    // Any direction containing "in" in any case gets id 1, and everything else
                    // gets id 2.
                    if (activityDataModel!!.amlDirection!!.contains("in", ignoreCase = true))
                        selectedDirectionModel?.id = 1
                    else
                        selectedDirectionModel?.id = 2
                }
                llGiftCartView.visibility = View.GONE
                callVisitView.visibility = View.GONE
            }else {
                view?.findViewById<EditText>(R.id.description_2)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.title_2_linear)?.visibility = View.VISIBLE
                llGiftCartView.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.amlTransactionView)?.visibility = View.GONE
                callVisitView.visibility = View.VISIBLE
                if (activityDataModel!!.contactMedium != null) {
                    selectedContactMediumModel = TypeModel()
                    selectedContactMediumModel!!.id = activityDataModel!!.contactMediumId
                    selectedContactMediumModel!!.name = activityDataModel!!.contactMedium.toString()
                    tvContactMedium.text = activityDataModel!!.contactMedium.toString()
                }
                if (activityDataModel!!.meetingLocation != null) {
                    selectedMeetingModel = TypeModel()
                    selectedMeetingModel!!.id = activityDataModel!!.meetingLocationId
                    selectedMeetingModel!!.name = activityDataModel!!.meetingLocation.toString()
                    tvMeetingLocation.text = activityDataModel!!.meetingLocation.toString()
                }
                // Stored keywords are shown as " #a #b". With no keywords, the placeholder label
                // comes back and the text is cleared.
                if (activityDataModel?.activityKeywords?.size?:0 > 0){
                    view?.findViewById<TextView>(R.id.tvKeywordLabel)?.visibility = View.GONE
                    val keywordList = activityDataModel!!.activityKeywords!!.map { "#${it.keywordDesc}" }
                    var str = ""
                    keywordList.forEach { str += " $it" }
                    view?.findViewById<TextView>(R.id.tvKeyword)?.text = str
                }else{
                    view?.findViewById<TextView>(R.id.tvKeywordLabel)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tvKeyword)?.text = null

                }
                if (activityDataModel?.duration != null)
                    // Setting the progress fires the slider listener, which fills the hours and
                    // minutes fields. For example, 90 gives 1 and 30. The SeekBar clamps values
                    // above 720.
                    timeSeekBar.progress = Integer.parseInt(activityDataModel?.duration.toString())
                if (activityDataModel!!.activityDate != null)
                    tvActivityDate.text = Utility.getInstance().getConvertedTime(activityDataModel!!.activityDate.toString())
            }
            // The activity type is rebuilt from the model each time, so a type picked earlier is
            // replaced on navigation.
            selectedActivityModel = TypeModel()
            selectedActivityModel!!.name = activityDataModel!!.activityTypeDesc
            selectedActivityModel!!.id = activityDataModel!!.activityTypeId
            // The count is this session's attachments plus the server's attachmentCount.
            if (activityDataModel?.attachmentCount != null) {
                attachmentTextView.text = "" + (audioFileAttachments!!.size + activityDataModel!!.attachmentCount!!)
            } else {
                attachmentTextView.text = "" + (audioFileAttachments!!.size)
            }

        }

    }

    /**
     * Drops the cached lists, selections, attachments, calendar and shared intent, then unbinds
     * the views. The user, keyword, transaction, currency and direction lists and their selections
     * are not cleared here.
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
        // The listener is a static field, so clearing it here also removes it for any other live
        // instance.
        mRefreshListener = null
        mUnbinder!!.unbind()
        mUnbinder = null
    }

    /**
     * Static state shared by every instance. A new InstantiateFragment call replaces it for any
     * fragment that is still alive.
     */
    companion object {

        private var activityDataModel: PortfolioActivityModel.Datum? = null
        private var activityDataModelList: List<PortfolioActivityModel.Datum>? = null
        private var mRefreshListener: OnRefreshListener? = null
        private var selectedPosition = 0
        private var isEdit: Boolean? = false

        /**
         * With a non-empty list, the entry at position becomes the current model. With a null or
         * empty list, a blank model is created and position is stored as its activityTypeId. For
         * example, position 7 opens a new activity with the gift layout.
         */
        fun InstantiateFragment(loginData: LoginModel.Data?, clientData: ClientListModel.Datum?, dataModel: List<PortfolioActivityModel.Datum>?, position: Int, refreshListener: OnRefreshListener?, isEdit: Boolean): ClientActivityDetailFragment {

            val fragment = ClientActivityDetailFragment()
            val mBundle = Bundle()
            mBundle.putParcelable("KEY_USER_DETAILS", loginData)
            mBundle.putString("KEY_DATA", Utility.getInstance().getGsonObject()
                    .toJson(clientData))
            // When the list is empty, activityDataModelList and selectedPosition keep the values
            // from the previous call.
            if (dataModel != null && !dataModel.isEmpty()) {
                selectedPosition = position
                activityDataModelList = dataModel
                activityDataModel = dataModel[position]

            } else {
                activityDataModel = PortfolioActivityModel().Datum()
                activityDataModel?.activityTypeId = position
            }
            this.isEdit = isEdit
            mRefreshListener = refreshListener
            fragment.arguments = mBundle
            return fragment
        }
    }

    /**
     * Only the detail reply is handled. It sets the transaction count, the two bodies and, for
     * type 1, the task state and the buttons.
     */
    override fun onResponse(response: JSONObject?, requestType: Int?) {
        if(requestType!=null &&requestType==REQUEST_DETAIL_CODE){
            val jsonObject = response?.getJSONObject("Data")
            // The label shows the number of entries in PortfolioTransactions, for example "4".
            if(jsonObject?.get("PortfolioTransactions") is JSONArray){
                view?.findViewById<TextView>(R.id.tvTransaction)?.text = (jsonObject?.get("PortfolioTransactions") as JSONArray).length().toString()
            }
            // Body text is sent as HTML and rendered with Html.fromHtml. A null body leaves the
            // field as it is.
            if(jsonObject != null && !jsonObject.isNull("ActivityBody"))
            descriptionEdit.setText(Html.fromHtml(jsonObject.getString("ActivityBody")))
            if(jsonObject != null && !jsonObject.isNull("ActivityBody1"))
                view!!.findViewById<EditText>(R.id.description_2).setText(Html.fromHtml(jsonObject.getString("ActivityBody1")))
            if(activityDataModel!!.activityTypeId!=null && activityDataModel!!.activityTypeId==1) {
                // optInt gives 0 when a key is missing, so 0 means no task. The early return for 0
                // leaves the link label and send-for-approval as they were.
                activityDataModel?.amlTaskId = jsonObject?.optInt("AmlTaskId")
                activityDataModel?.amlTaskStatusId = jsonObject?.optInt("AmlTaskStatusId")
                if(activityDataModel?.activityId != 0 )
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.visibility = View.VISIBLE
                else {
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.tvSendForApproval)?.visibility = View.GONE
                }
                if(activityDataModel?.amlTaskId != null){
                    if(activityDataModel?.amlTaskId==0)return
                    view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.text = "Unlink Task"
                    if(activityDataModel?.amlTaskStatusId == 2 || activityDataModel?.amlTaskStatusId == 4|| activityDataModel?.amlTaskStatusId == 5)
                        view?.findViewById<TextView>(R.id.tvSendForApproval)?.visibility = View.VISIBLE
                    else
                        view?.findViewById<TextView>(R.id.tvSendForApproval)?.visibility = View.GONE
                }
            }else {
                view?.findViewById<TextView>(R.id.tvLinkUnlinkTask)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tvSendForApproval)?.visibility = View.GONE
            }
        }
    }

    /**
     * The detail request shows no dialog of its own, so the dialog is dismissed only if one was
     * ever created.
     */
    override fun onVolleyError(error: VolleyError?, requestType: Int?) {
        if (::dialog.isInitialized) dialog.dismiss()
        Utility.getInstance().handleVolleyError(error!!, activity as Context)
    }

    /**
     * Shows the error text in an alert, after the same dialog check.
     */
    override fun onError(error: String?, requestType: Int?) {
        if (::dialog.isInitialized) dialog.dismiss()
        Utility.getInstance().showAlertPopUp(error, activity as Context)
    }
}
