/*
 * Shows an editing popup for one note, with title and content fields, a color palette grid and a
 * list of server-side color labels that can be searched, added and deleted. show() binds the
 * views, dims the anchor's root view through its overlay, starts the label fetch and opens a
 * second PopupWindow built around the same content at this instance's width. All three label
 * requests share one REQUEST_TYPE field, and onResponse branches on it to reload, rebuild or trim
 * colorLabelList. Done packs the edits into a new NotesModel.Datum for the callback set through
 * setCallback. Closing the inner window calls dismiss() here, which removes the dim.
 */
package com.bralatia.advisor.ui.fragment_client

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.bralatia.advisor.R
import com.bralatia.advisor.adapters.ColorLabelListAdapter
import com.bralatia.advisor.adapters.ColorPaletteGridAdapter
import com.bralatia.advisor.communication.APIResponseListener
import com.bralatia.advisor.communication.ServerCommunication
import com.bralatia.advisor.models.ColorLabelModel
import com.bralatia.advisor.models.NotesModel
import com.bralatia.advisor.utils.AdvisorPrefManager
import com.bralatia.advisor.utils.AppUtils
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

import kotlin.NotImplementedError

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the click listener for the popup's controls and as the response listener for its label
 * requests; mContext supplies the inflater, adapters, toasts and alerts.
 */
class ClientNotesPopUp(var mContext: FragmentActivity) : PopupWindow(mContext),
    View.OnClickListener, APIResponseListener {
    /**
     * Receives the Done click. It stays null until setCallback is called, and in that case Done
     * only closes the popup.
     */
    private var mCallback: View.OnClickListener? = null
    private var txtCancelCTA: TextView? = null
    private var txtDoneCTA: TextView? = null
    private lateinit var etTitle: EditText
    private lateinit var etValue: EditText
    private lateinit var etCustomLabel: EditText
    private lateinit var rlLabelView: RelativeLayout
    private lateinit var rlCustomLabel: RelativeLayout
    private lateinit var rlTitleBar: RelativeLayout
    private lateinit var llLabel: LinearLayout
    private lateinit var llColorPicker: LinearLayout
    private lateinit var recyclerViewColor: RecyclerView
    private lateinit var recyclerViewLabels: RecyclerView
    private lateinit var progressBar: ProgressBar
    /**
     * Replaced in show() by the shared palette from Utility; positions chosen in the grid index
     * into it.
     */
    private var colorPaletteList: ArrayList<String> = ArrayList()
    private lateinit var notesData: NotesModel.Datum
    private lateinit var ivTick: ImageView
    private lateinit var ivColor: ImageView
    private lateinit var ivSelectedColor: ImageView
    var viewGroup: ViewGroup? = null
    /**
     * -1 means no label is picked, so Done keeps the note's own color and label; otherwise it is
     * an index into colorLabelList.
     */
    private var selectedColorLabelPosition = -1
    /**
     * Index of the label whose delete was requested; the DELETE reply removes this entry locally.
     */
    private var positionToDeleteColorLabel = -1
    /**
     * -1 means no palette color is picked, so a new label is saved with the note's current color.
     */
    private var selectedColorPalettePosition = -1
    /**
     * Replaced wholesale by each GET reply.
     */
    private var colorLabelList: ArrayList<ColorLabelModel.Datum> = ArrayList()
    private lateinit var token: String
    private lateinit var searchView: SearchView
    /**
     * onResponse reads this field to decide how to handle a reply. Each request's listener sets it
     * to that request's type just before the reply is handled.
     */
    private var REQUEST_TYPE = 0
    /**
     * Distinct codes for the three label requests; each is passed to listenerFor so its reply
     * reaches the matching branch in onResponse.
     */
    private val GET_COLOR_LABELS = 101
    private val SAVE_COLOR_LABELS = 102
    private val DELETE_COLOR_LABELS = 103
    /**
     * The window actually shown. This outer instance only lends its width and receives dismiss()
     * when the inner one closes.
     */
    lateinit var popupWindow: PopupWindow
    /**
     * Needs a non-null anchor, because its root view is cast to ViewGroup before the try block and
     * a failed cast is not caught there. notesData.color must be a string Color.parseColor
     * accepts, such as #RRGGBB. A bad value throws inside the try, which prints the trace, clears
     * the dim and leaves the popup unshown.
     */
    fun show(
        anchor: View?,
        notesData: NotesModel.Datum,
        token: String
    ) {
        this.notesData = notesData
        this.token = token
        val inflater = LayoutInflater.from(mContext)
        val root = inflater.inflate(R.layout.client_popup_layout, null)
        viewGroup = anchor?.rootView as ViewGroup
        // 0.4 gives a black layer at alpha 102 of 255 over the whole root view.
        applyDim(viewGroup!!, 0.4f)
        // The !! makes show() throw before the try if the shared palette is null.
        colorPaletteList = Utility.getInstance().colorPaletteList!!
        try {
            txtCancelCTA = root.findViewById<View>(R.id.da_txtCancelCTA) as TextView
            txtDoneCTA = root.findViewById<View>(R.id.da_txtDoneCTA) as TextView
            etTitle = root.findViewById<View>(R.id.etTitle) as EditText
            etValue = root.findViewById<View>(R.id.etValue) as EditText
            rlCustomLabel = root.findViewById(R.id.rlCustomLabel)
            // Zero is treated as no stored color, so the layout's own background is kept.
            if (GlobalClass.bgColor != 0) {
                rlCustomLabel.setBackgroundColor(GlobalClass.bgColor)
            }
            rlTitleBar = root.findViewById(R.id.rlTitleBar)
            rlTitleBar.setBackgroundColor(Color.parseColor(notesData.color))
            etValue.setBackgroundColor(Color.parseColor(notesData.color))
            // The title bar keeps 70% opacity while the content background gets alpha 85 of 255,
            // about a third, so the note color shows lighter behind the text.
            rlTitleBar.alpha = 0.7f
            etValue.getBackground().setAlpha(85)

            ivColor = root.findViewById<View>(R.id.ivColor) as ImageView
            ivSelectedColor = root.findViewById<View>(R.id.ivSelectedColor) as ImageView
            ivColor.setColorFilter(Color.parseColor(notesData.color))
            ivSelectedColor.setColorFilter(Color.parseColor(notesData.color))
            llColorPicker = root.findViewById(R.id.llColorPicker)
            // The tags hold each toggle's open state for onClick. The palette starts marked open
            // and the label panel closed, so the first tap on llLabel opens the panel.
            llColorPicker.tag = true
            llColorPicker.setOnClickListener(this)
            rlLabelView = root.findViewById(R.id.rlLabelView)
            llLabel = root.findViewById(R.id.llLabel)
            llLabel.tag = false
            llLabel.setOnClickListener(this)
            recyclerViewColor = root.findViewById(R.id.recyclerViewColor)
            recyclerViewLabels = root.findViewById(R.id.recyclerViewLabels)
            progressBar = root.findViewById(R.id.progressBar)
            searchView = root.findViewById(R.id.searchView)
            ivTick = root.findViewById(R.id.ivTick)
            etCustomLabel = root.findViewById(R.id.etCustomLabel)
            // The request and its reply use token, recyclerViewLabels and progressBar, so this
            // call must stay after those are set.
            getColorLabels()
            setColorsInList()
            etTitle.setText(notesData.noteTitle)
            etValue.setText(notesData.noteContent)
            ivTick.setOnClickListener(this)
            (ivTick.parent as View).setOnClickListener { ivTick.performClick() }
            txtCancelCTA!!.setOnClickListener(this)
            txtDoneCTA!!.setOnClickListener(this)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isFocusable = true
            // The stored display width is a numeric string in dp
            setWidth(AppUtils.dpToPx(AdvisorPrefManager.getDisplayWidth(root.context).toFloat().toInt()))
            contentView = root
            // Built from the same root and this instance's width, focusable so the text fields can
            // take input; its height wraps the content.
            popupWindow = PopupWindow(
                root,
                width,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
            )
            popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            popupWindow.isOutsideTouchable = false
            // KITKAT and later place the window at the start edge; older versions centre it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popupWindow.showAtLocation(anchor, Gravity.START, 0, 0)
            } else {
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
            }
            // Every close of the inner window, including Cancel and Done, is routed to the
            // override below so the dim is removed.
            popupWindow.setOnDismissListener({
                dismiss()
            })
        } catch (e: Exception) {
            e.printStackTrace()
            clearDim(viewGroup!!)
        }
    }

    /**
     * Hides the list behind the spinner while loading; the reply rebuilds the list through
     * setColorLabelInList. A successful save also calls this to reload.
     */
    private fun getColorLabels() {
        REQUEST_TYPE = GET_COLOR_LABELS
        recyclerViewLabels.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        ServerCommunication.getInstance().makeServiceGetRequest(
            mContext,
            Constants.BASE_URL + "api/Lookups/ColorLabels", token, listenerFor(GET_COLOR_LABELS)
        )
    }

    /**
     * Builds a fresh adapter over the current colorLabelList after each fetch or delete, and
     * reattaches the search listener to that adapter so filtering always works on the newest list.
     */
    private fun setColorLabelInList() {
        recyclerViewLabels.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        val mLayoutManager = LinearLayoutManager(mContext)
        recyclerViewLabels.layoutManager = mLayoutManager
        val colorLabelListAdapter = ColorLabelListAdapter(mContext, colorLabelList,
            object : ColorLabelListAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    // Picking a label closes the label panel and the palette and previews the
                    // label's color on the title bar, the content and both color icons; notesData
                    // itself is left unchanged.
                    selectedColorLabelPosition = position
                    rlLabelView.visibility = View.INVISIBLE
                    recyclerViewColor.visibility = View.INVISIBLE
                    llLabel.tag = false
                    rlTitleBar.setBackgroundColor(Color.parseColor(colorLabelList[position].color))
                    etValue.setBackgroundColor(Color.parseColor(colorLabelList[position].color))
                    rlTitleBar.alpha = 0.7f
                    etValue.getBackground().setAlpha(85)
                    ivColor.setColorFilter(Color.parseColor(colorLabelList[position].color))
                    ivSelectedColor.setColorFilter(Color.parseColor(colorLabelList[position].color))
                }

                override fun onDelete(position: Int) {
                    positionToDeleteColorLabel = position
                    deleteLabel()
                }
            })
        recyclerViewLabels.adapter = colorLabelListAdapter
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Each keystroke goes to the adapter's Filter; returning false leaves the
                // SearchView's default handling in place.
                colorLabelListAdapter.filter.filter(newText)
                return false
            }
        })
    }

    /**
     * Sends the label id in the query string of a GET request; the entry leaves the list only when
     * the reply arrives.
     */
    private fun deleteLabel() {
        REQUEST_TYPE = DELETE_COLOR_LABELS
        val url = "/api/Notes/DeleteColorLabel?colorLabelId=" + colorLabelList[positionToDeleteColorLabel].colorLabelId
        ServerCommunication.getInstance().makeServiceGetRequest(mContext, Constants.BASE_URL + url, token, listenerFor(DELETE_COLOR_LABELS))
    }

    private fun setColorsInList() {
        // Six swatches per row.
        val mLayoutManager = GridLayoutManager(mContext, 6)
        recyclerViewColor.layoutManager = mLayoutManager
        val colorPaletteAdapter = ColorPaletteGridAdapter(mContext, colorPaletteList, object : ColorPaletteGridAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // Only the preview icon changes. The chosen color is used when a custom label is
                // saved and is not applied to the note.
                selectedColorPalettePosition = position
                ivSelectedColor.setColorFilter(Color.parseColor(colorPaletteList[position]))
            }
        })
        recyclerViewColor.adapter = colorPaletteAdapter
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.da_txtCancelCTA -> popupWindow.dismiss()
            R.id.da_txtDoneCTA -> {
                // The edited note travels to the callback as the clicked view's tag, under the id
                // ivDone the callback switches on.
                val mAdapterModel = NotesModel().Datum()
                mAdapterModel.noteTitle = etTitle.text.toString()
                mAdapterModel.noteContent = etValue.text.toString()
                // With a picked label, the note takes that label's color, id and name; otherwise
                // it keeps the values it arrived with.
                if (selectedColorLabelPosition >= 0) {
                    mAdapterModel.color = colorLabelList[selectedColorLabelPosition].color
                    mAdapterModel.colorLabelId = colorLabelList[selectedColorLabelPosition].colorLabelId
                    mAdapterModel.colorLabel = colorLabelList[selectedColorLabelPosition].colorLabel
                } else {
                    mAdapterModel.color = notesData.color
                    mAdapterModel.colorLabelId = notesData.colorLabelId
                    mAdapterModel.colorLabel = notesData.colorLabel
                }
                view!!.tag = mAdapterModel
                // After this rewrite the button no longer matches the da_txtDoneCTA branch, and
                // the popup is closed right below.
                view.id = R.id.ivDone
                if (this.callback != null) {
                    this.callback?.onClick(view)
                }
                popupWindow.dismiss()
            }
            // Closing the label panel also hides the palette; opening it leaves the palette as it
            // was.
            R.id.llLabel -> if (llLabel.tag as Boolean) {
                rlLabelView.visibility = View.INVISIBLE
                recyclerViewColor.visibility = View.INVISIBLE
                llLabel.tag = false
            } else {
                rlLabelView.visibility = View.VISIBLE
                llLabel.tag = true
            }
            R.id.llColorPicker -> if (llColorPicker.tag as Boolean) {
                recyclerViewColor.visibility = View.INVISIBLE
                llColorPicker.tag = false
            } else {
                recyclerViewColor.visibility = View.VISIBLE
                llColorPicker.tag = true
            }
            R.id.ivTick -> saveColorLabel()
        }
    }

    private fun saveColorLabel() {
        // Empty input only shows a toast and sends nothing.
        if (etCustomLabel.text.length == 0) {
            Toast.makeText(mContext, "Enter Color Label", Toast.LENGTH_LONG).show()
            return
        }
        REQUEST_TYPE = SAVE_COLOR_LABELS
        val dataObj = JSONObject()
        try {
            dataObj.put("ColorLabel", etCustomLabel.text)
            // With palette position 4 picked, Color is the fifth palette entry; with none picked
            // it falls back to notesData.color.
            if (selectedColorPalettePosition >= 0) {
                dataObj.put("Color", colorPaletteList[selectedColorPalettePosition])
            } else {
                dataObj.put("Color", notesData.color)
            }
            // Both fields are sent as the string "0" for every label saved here.
            dataObj.put("SortOrder", "0")
            dataObj.put("ColorLabelId", "0")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Only the spinner is shown while saving; the list stays visible.
        progressBar.visibility = View.VISIBLE
        ServerCommunication.getInstance().makeServicePostRequest(
            mContext, Constants.BASE_URL + "/api/Notes/SaveColorLabel",
            dataObj, token, listenerFor(SAVE_COLOR_LABELS)
        )
    }

    fun setCallback(callback: View.OnClickListener) {
        mCallback = callback
    }

    /**
     * Read-only access to mCallback, which onClick checks before forwarding Done.
     */
    val callback: View.OnClickListener?
        get() = mCallback

    /**
     * Hides the spinner first for every request type. Parse failures, such as a missing Message
     * object, print a trace and are otherwise ignored.
     */
    override fun onResponse(response: JSONObject) {
        try {
            progressBar.visibility = View.GONE
            if (REQUEST_TYPE == GET_COLOR_LABELS) {
                val gson = Utility.getInstance().gsonObject
                Utility.getInstance().logging("Color Labels", response.toString())
                // Remembers the picked label by id so the selection survives a reload that
                // reorders the list. If id 7 moves from position 2 to 3, it stays selected at 3;
                // if id 7 is gone, indexOfFirst gives -1 and Done falls back to the note's own
                // label.
                val selectedId = colorLabelList.getOrNull(selectedColorLabelPosition)?.colorLabelId
                colorLabelList = gson!!.fromJson(response.toString(), ColorLabelModel::class.java).data!!
                if (selectedId != null) selectedColorLabelPosition = colorLabelList.indexOfFirst { it.colorLabelId == selectedId }
                setColorLabelInList()
            } else if (REQUEST_TYPE == SAVE_COLOR_LABELS) {
                val gson = Utility.getInstance().gsonObject
                Utility.getInstance().logging("LABEL", response.toString())
                val jsonObjectMain = response.getJSONObject("Message")
                val message = jsonObjectMain.getString("Message")
                // Any other message leaves the input and the palette untouched and shows nothing
                // further.
                if (message == "Success") {
                    etCustomLabel.setText(null)
                    recyclerViewColor.visibility = View.INVISIBLE
                    llColorPicker.tag = false
                    getColorLabels()
                }
            } else if (REQUEST_TYPE == DELETE_COLOR_LABELS) {
                Utility.getInstance().logging("LABEL", response.toString())
                // The selection is cleared because removing an entry shifts every position after
                // it.
                selectedColorLabelPosition = -1
                // The list is trimmed locally and rebuilt from what remains, without a new fetch.
                colorLabelList.removeAt(positionToDeleteColorLabel)
                setColorLabelInList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both failure paths hide the spinner and show the list again before alerting, so the popup is
     * not left on a spinner.
     */
    override fun onError(error: String) {
        onRequestFailed()
        Utility.getInstance().showAlertPopUp(error, mContext)
    }
    override fun onVolleyError(error: VolleyError) {
        onRequestFailed()
        Utility.getInstance().handleVolleyError(error, mContext)
    }

    private fun onRequestFailed() {
        progressBar.visibility = View.GONE
        recyclerViewLabels.visibility = View.VISIBLE
    }

    private fun listenerFor(type: Int) = APIResponseListener.routed(this) { REQUEST_TYPE = type }
    /**
     * Paints a black drawable sized to the parent's current bounds onto its overlay; the alpha is
     * 255 times dimAmount, cut to an integer. Versions before JELLY_BEAN_MR2 throw
     * NotImplementedError.
     */
    fun applyDim(parent: ViewGroup, dimAmount: Float) {
        val dim: Drawable = ColorDrawable(Color.BLACK)
        dim.setBounds(0, 0, parent.width, parent.height)
        dim.alpha = (255 * dimAmount).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val overlay = parent.overlay
            overlay?.add(dim)
        } else {
            throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    /**
     * Clears every drawable on the parent's overlay, not only the one applyDim added.
     */
    fun clearDim(parent: ViewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            parent.overlay.clear()
        } else {
            throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < JELLY_BEAN_MR2")
        }
    }

    /**
     * Only removes the dim, and needs viewGroup to have been set by show(). The visible inner
     * popupWindow has already closed when its dismiss listener calls this.
     */
    override fun dismiss() {
        clearDim(viewGroup!!)
    }
}
