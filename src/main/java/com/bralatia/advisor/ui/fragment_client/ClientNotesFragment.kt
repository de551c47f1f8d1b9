/*
 * Shows one client's notes in a searchable list and lets the user add, edit and delete them
 * through a notes web API. Each resume reads the client and the login token from the arguments,
 * then fetches colour labels, whose reply fetches the notes, whose reply builds the list adapter.
 * Adding posts an Untitled note and reloads the list on success, edits made in a popup come back
 * through onClick and are posted as an update, and a delete removes the row locally once the
 * server replies. Every reply and error returns through the APIResponseListener methods, which
 * hide the progress bar first.
 */
package com.bralatia.advisor.ui.fragment_client

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ClientNotesAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ClientListModel
import com.bralatia.advisor.models.ColorLabelModel
import com.bralatia.advisor.models.LoginModel
import com.bralatia.advisor.models.NotesModel
import com.bralatia.advisor.ui.fragments.master.MasterMDFragment
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.Utility
import org.json.JSONException
import org.json.JSONObject

/**
 * Every call shares the single REQUEST_TYPE field, which each reply's listener sets to the type of
 * its own request before onResponse dispatches on it. Loading runs as a chain, each started from
 * the previous response: color labels, then notes, and the next notes load only after a successful
 * add.
 */
class ClientNotesFragment : MasterMDFragment(), APIResponseListener, View.OnClickListener {

    /**
     * Request codes that REQUEST_TYPE holds so onResponse can tell the replies apart; the starting
     * value 0 matches no branch there.
     */
    private val GET_CLIENT_REQUEST = 101
    private val GET_COLOR_LABELS = 102
    private val ADD_NOTE_REQUEST = 103
    private val DELETE_NOTE_REQUEST = 104
    private val UPDATE_NOTE_REQUEST = 105
    private var REQUEST_TYPE = 0
    /**
     * Parsed from the KEY_DATA argument on each resume; its clientId names the owning client in
     * the notes URL and in every add or update body.
     */
    private var clientData: ClientListModel.Datum? =null
    private lateinit var clientNotesAdapter: ClientNotesAdapter
    private var loginData: LoginModel.Data? = null
    /**
     * Row of the note being edited, set by onEdit and read by onClick; -1 until an edit starts, as
     * is the delete position until a delete is clicked.
     */
    private var selectedNotesPosition = -1
    private var deleteNotesPosition = -1
    private var notesModel: NotesModel? = null
    private var colorLabelList: ArrayList<ColorLabelModel.Datum>? = null
    /**
     * Replaced wholesale by each notes reply, and setDataInList then builds the new adapter from
     * the replaced list.
     */
    private var notesDataList: ArrayList<NotesModel.Datum> = ArrayList()


    companion object {
        @JvmStatic
        fun instantiateFragment(): ClientNotesFragment {
            return ClientNotesFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_client_notes, container, false)
    }


    override fun onResume() {
        super.onResume()
        // Reading the arguments here rather than once means every return to the fragment parses
        // them again and restarts the whole load chain through initialise; the !! calls throw if
        // the arguments are missing.
        clientData = Utility.getInstance().gsonObject.fromJson(arguments!!.getString("KEY_DATA"),
                ClientListModel.Datum::class.java)
        loginData = arguments!!.getParcelable<LoginModel.Data>("KEY_USER_DETAILS")
        initialise()
    }

    private fun initialise() {
        // Starts the chain; the listeners set below are set again on each resume, each replacing
        // the one set before.
        getColorLabels()
        view?.findViewById<SearchView>(R.id.searchView)!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // clientNotesAdapter is assigned only once the notes response arrives, so typing
                // before then filters nothing.
                if (::clientNotesAdapter.isInitialized) clientNotesAdapter.filter.filter(newText)
                return false
            }
        })
        view?.findViewById<RelativeLayout>(R.id.rlAddNotes)!!.setOnClickListener {
            // A new note takes the "Default" label's colour, so none is added before the labels
            // have arrived.
            if (colorLabelList == null) return@setOnClickListener
            Log.e("SIZEEEEE",""+notesDataList.size)
            // Builds the new note's body: title Untitled, empty content, private, and the Default
            // label's name, id and colour, all sent as text.
            var jsonObject = JSONObject()
            try {
                jsonObject.put("NoteTitle", "Untitled")
                jsonObject.put("ObjectTypeId", Constants.OBJECT_TYPE.get("Client"))
                jsonObject.put("NoteContent", "")
                jsonObject.put("ObjectId", clientData?.clientId.toString())
                jsonObject.put("IsPrivate", "true")
                jsonObject.put("ColorLabel", getSelectedColorObject()?.colorLabel.toString())
                // SortOrder is sent only when the list is empty, so the first note gets 0 and
                // later adds leave the field out.
                if (notesDataList.size == 0) {
                    jsonObject.put("SortOrder", "0")
                }
                jsonObject.put("ColorLabelId", getSelectedColorObject()?.colorLabelId.toString())
                jsonObject.put("Color", getSelectedColorObject()?.color.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Adding does not show the progress bar, though its reply hides it.
            addUpdateNotes(ADD_NOTE_REQUEST, jsonObject)
        }
    }

    // Returns the color label named "Default", or null if there is none.
    private fun getSelectedColorObject(): ColorLabelModel.Datum? {
        // Linear scan in which the first label whose name equals Default wins; the !! throws if
        // labels have not loaded, which the add click guards against.
        for (i in colorLabelList!!.indices) {
            val datum = colorLabelList?.get(i)
            if (datum?.colorLabel.equals("Default")) {
                return datum
            }
        }
        return null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears whatever menu is there before inflating menu_main, so the settings and file-share
        // items are hidden while this fragment sets the menu.
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.settingBtn).isVisible = false
        menu.findItem(R.id.fileshareBtn).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }


    private fun getNotes() {
        REQUEST_TYPE = GET_CLIENT_REQUEST
        view?.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
        // Fetches only the first page of 50 notes for this client, ascending by SortOrder; notes
        // past the fiftieth are not loaded.
        val url: String = "/api/Notes?sortOrder=ASC&pageSize=50&pageIndex=1&orderBy=SortOrder&attachmentOnly=false&ObjectTypeId=3&ObjectId=" + clientData?.clientId
        ServerCommunication.getInstance().makeServiceGetRequest(activity, Constants.BASE_URL + url, loginData!!.token, listenerFor(GET_CLIENT_REQUEST))
    }

    private fun addUpdateNotes(requestType: Int, jsonObject: JSONObject) {
        REQUEST_TYPE = requestType
        // Add and update both post to the same Save endpoint; only the update body carries a
        // NoteId.
        ServerCommunication.getInstance().makeServicePostRequest(activity, Constants.BASE_URL + "/api/Notes/Save", jsonObject, loginData!!.token, listenerFor(requestType))
    }

    private fun deleteNotes() {
        REQUEST_TYPE = DELETE_NOTE_REQUEST
        view?.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
        // deleteNotesPosition is captured at click time. The reply sets it again to the note's
        // row as it then stands (rows may have gone meanwhile), which onResponse removes.
        val note = notesDataList.get(deleteNotesPosition)
        val url: String = "/api/Notes/" + note.noteId + "/Delete"
        ServerCommunication.getInstance().makeServiceGetRequest(activity, Constants.BASE_URL + url, loginData!!.token,
                APIResponseListener.routed(this) { REQUEST_TYPE = DELETE_NOTE_REQUEST; deleteNotesPosition = notesDataList.indexOf(note) })
    }

    private fun getColorLabels() {
        REQUEST_TYPE = GET_COLOR_LABELS
        view?.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
        // First link of the load chain; its reply stores the labels and then calls getNotes.
        ServerCommunication.getInstance().makeServiceGetRequest(activity, Constants.BASE_URL + "api/Lookups/ColorLabels", loginData!!.token, listenerFor(GET_COLOR_LABELS))
    }

    private fun listenerFor(type: Int) = APIResponseListener.routed(this) { REQUEST_TYPE = type }


    override fun onVolleyError(error: VolleyError?) {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        activity?.let { Utility.getInstance().handleVolleyError(error!!, it) }
    }

    override fun onResponse(response: JSONObject) {
        // The whole dispatch sits in one try, so a parse failure or missing key is only printed
        // and leaves the list as it was; the progress bar is hidden first either way.
        try {
            view?.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.GONE
            when (REQUEST_TYPE) {
                GET_CLIENT_REQUEST -> {
                    val gson = Utility.getInstance().gsonObject
                    Utility.getInstance().logging("Notes List", response.toString())
                    notesModel = gson.fromJson(response.toString(), NotesModel::class.java)
                    // The parsed list replaces notesDataList, and setDataInList builds a fresh
                    // adapter on it, so every later row index refers to this new list.
                    notesDataList = notesModel?.data as ArrayList<NotesModel.Datum>
                    setDataInList()
                }
                GET_COLOR_LABELS -> {
                    val gson = Utility.getInstance().gsonObject
                    Utility.getInstance().logging("Color Labels", response.toString())
                    val colorLabelModel = gson.fromJson(response.toString(), ColorLabelModel::class.java)
                    colorLabelList = colorLabelModel.data as ArrayList<ColorLabelModel.Datum>
                    // Notes are fetched only after labels arrive, so colorLabelList is set before
                    // the list appears.
                    getNotes()
                }
                ADD_NOTE_REQUEST -> {
                    val gson = Utility.getInstance().gsonObject
                    Utility.getInstance().logging("NOTE ADDED", response.toString())
                    // The reply nests a Message object whose own Message field must read Success;
                    // any other value leaves the list unchanged, and a missing key throws into the
                    // catch below.
                    val responseObject: JSONObject = response.getJSONObject("Message")
                    if (responseObject.getString("Message") == "Success") {
                        getNotes()
                    }
                }
                DELETE_NOTE_REQUEST -> {
                    Utility.getInstance().logging("NOTE DELETE", response.toString())
                    // The row is removed locally, not reloaded, after the server answers the
                    // delete, from the searched rows shown too.
                    clientNotesAdapter.filterList.remove(notesDataList.removeAt(deleteNotesPosition))
                    clientNotesAdapter.notifyDataSetChanged()
                }
                UPDATE_NOTE_REQUEST -> {
                    Utility.getInstance().logging("NOTE UPDATED", response.toString())
                    // notesDataList was already changed in onClick before the request, so this
                    // branch only redraws; the full refresh after the single-row one redraws every
                    // row.
                    clientNotesAdapter.notifyItemChanged(selectedNotesPosition)
                    clientNotesAdapter.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setDataInList() {
        // Each notes reply builds a new layout manager and adapter, and the search listener from
        // initialise filters whichever adapter is current.
        val layoutManager = LinearLayoutManager(activity)
        view?.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = layoutManager
        clientNotesAdapter = ClientNotesAdapter(activity!!, notesDataList, object : ClientNotesAdapter.ItemClickListener {
            override fun onEdit(position: Int, view: View) {
                // The position given by the adapter is kept and later used as an index into
                // notesDataList by onClick.
                selectedNotesPosition = position
                addOrEditNotesPopup(notesDataList.get(position), view)
            }

            override fun onDelete(position: Int) {
                deleteNotesPosition = position
                deleteNotes()
            }
        })
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = clientNotesAdapter
    }

    private fun addOrEditNotesPopup(notesData: NotesModel.Datum, view: View) {
        val upPop = ClientNotesPopUp(activity!!)
        upPop.show(view, notesData, loginData?.token!!)
        // Registers this fragment with the popup; onClick below handles the ivDone view whose tag
        // carries the edited note.
        upPop.setCallback(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ivDone) {
            // The tag holds the edited note; its fields are copied into the row at
            // selectedNotesPosition before sending, so the list already shows the change when the
            // update reply arrives.
            val datum: NotesModel.Datum = v?.tag as NotesModel.Datum
            // An empty title becomes Untitled, the same title a new note starts with.
            if (datum.noteTitle.length > 0) {
                notesDataList.get(selectedNotesPosition).noteTitle = datum.noteTitle
            } else {
                notesDataList.get(selectedNotesPosition).noteTitle = "Untitled"
            }
            notesDataList.get(selectedNotesPosition).noteContent = datum.noteContent
            notesDataList.get(selectedNotesPosition).color = datum.color
            notesDataList.get(selectedNotesPosition).colorLabel = datum.colorLabel
            notesDataList.get(selectedNotesPosition).colorLabelId = datum.colorLabelId
            var jsonObject = JSONObject()
            try {
                jsonObject.put("NoteTitle", notesDataList.get(selectedNotesPosition).noteTitle)
                jsonObject.put("ObjectTypeId", Constants.OBJECT_TYPE["Client"])
                jsonObject.put("NoteContent", notesDataList.get(selectedNotesPosition).noteContent)
                jsonObject.put("ObjectId", clientData?.clientId.toString())
                // Label fields are sent only when the edit has a label id, and the id goes as a
                // number here, whereas the add sends it as text.
                if (notesDataList.get(selectedNotesPosition).colorLabelId != null) {
                    jsonObject.put("ColorLabel", notesDataList.get(selectedNotesPosition).colorLabel)
                    jsonObject.put("ColorLabelId", notesDataList.get(selectedNotesPosition).colorLabelId!!.toInt())
                    jsonObject.put("Color", notesDataList.get(selectedNotesPosition).color)
                }
                jsonObject.put("IsPrivate", "true")
                jsonObject.put("NoteId", notesDataList.get(selectedNotesPosition).noteId.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The row's NoteId in the body, unlike the add body, names the note that Save is to
            // change.
            addUpdateNotes(UPDATE_NOTE_REQUEST, jsonObject)
        }
    }

    /**
     * Both error paths hide the progress bar and show the message; nothing is retried, so the load
     * chain stops at the step that failed.
     */
    override fun onError(error: String?) {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        activity?.let { Utility.getInstance().showAlertPopUp(error, it) }
    }
}
