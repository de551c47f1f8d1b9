/*
 * Shows a swipeable list of ObjectTypeModel.Datum rows, each with a Glide-loaded picture, a
 * default star and a check mark. Row listeners do not act themselves: each builds a new View whose
 * id names the action and whose tag carries the row data, then passes it to the shared onClicked
 * callback. onCreateViewHolder copies that callback into each holder, so setOnClicked must be
 * called before holders are created. Tapping the star makes that row the default, and
 * notifyDataSetChangedInternal then clears every other default and redraws the list.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.microsoft.appcenter.utils.HandlerUtils
import com.bralatia.advisor.R
import com.bralatia.advisor.models.ObjectTypeModel
import com.bralatia.advisor.utils.Constants

class PortFolioPopUpFragmentAdapter(val contex: Context?, recyclerview: RecyclerView?) :
    RecyclerView.Adapter<PortFolioPopUpFragmentAdapter.ViewHolder>() {
    /**
     * Read by bindData so that row taps are ignored while the list scrolls or lays out.
     */
    var recyclerView : RecyclerView? = recyclerview
    var dataList: List<ObjectTypeModel.Datum?>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * The JvmName keeps this function's JVM signature apart from the setter that the onClicked
     * property already generates.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        var swipeLayout: SwipeRevealLayout = view.findViewById(R.id.swipeLayout)
        private val ivImage: ImageView = view.findViewById(R.id.ivImage)
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val ivChecked: ImageView = view.findViewById(R.id.ivChecked)
        private val ivDefault: ImageView = view.findViewById(R.id.ivDefault)
        private val tvEditWatchList: TextView = view.findViewById(R.id.tvEditWatchList)
        private val tvDeleteWatchList: TextView = view.findViewById(R.id.tvDeleteWatchList)
        private val llItemView: LinearLayout = view.findViewById(R.id.llItemView)
        var onClicked: ((View) -> Any)? = null
        /**
         * Invoked with the row position taken at bind time, even though the parameter is named
         * validateCount.
         */
        var notifyDataSetInternal : ((validateCount : Int) -> Unit)? = null
        fun bindData(displayData: ObjectTypeModel.Datum, position : Int, recyclerView: RecyclerView?) {
            tvTitle.text = displayData.listName
            val imageStatus = displayData.listPicture
            // A literal "null" string is treated like a missing picture and gets the default
            // image.
            if (imageStatus !=null && !imageStatus.equals("null", ignoreCase = true)) {
            when {
                !imageStatus.isNullOrEmpty() -> {
                    Glide.with(itemView.context)
                        .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Lists/" + imageStatus)
                        .into(ivImage)
                }
                else -> {
                    Glide.with(itemView.context)
                        .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Lists/default_list.jpg")
                        .into(ivImage)
                }
            }
            }else{
                Glide.with(itemView.context)
                    .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Lists/default_list.jpg")
                    .into(ivImage)
            }
            // only the owner of the list may swipe to edit or delete it
            if(displayData.userId ==displayData.ownerUserId) {
                swipeLayout.setLockDrag(false)
            }else{
                swipeLayout.setLockDrag(true)
            }
            // A null default flag counts as not default.
            if (displayData.default == true) {
                ivDefault.setImageResource(R.drawable.ic_star_filled)
            }
            else {
                ivDefault.setImageResource(R.drawable.ic_star)
            }

            if (displayData.radioSelect == true) {
                ivChecked.visibility = View.VISIBLE
                ivChecked.setImageResource(R.drawable.ic_check_blue_new)
            }
            else {
                ivChecked.visibility = View.GONE
            }
            // The click listeners below read this tag when they fire, so it must hold the same
            // Datum object that the listeners change.
            tvTitle.tag = displayData

            llItemView.setOnClickListener {
                // If recyclerView is null, the comparison is false, so taps are dropped.
                if (recyclerView?.scrollState ==RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout) {
                    val llItemView = View(itemView.context)
                    llItemView.id = R.id.radio_list_item
                    llItemView.tag = tvTitle.tag
                    // A null selection flips to true; because the tag is the same Datum, the
                    // callback sees the new value.
                    displayData.radioSelect = !((displayData.radioSelect) ?: false)
                    onClicked?.invoke(llItemView)
                }

            }

            ivDefault.setOnClickListener {
                if (recyclerView?.scrollState ==RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout) {
                    val ivDefault = View(itemView.context)
                    ivDefault.id = R.id.ivDefault
                    ivDefault.tag = tvTitle.tag
                    displayData.default = true
                    onClicked?.invoke(ivDefault)
                    // Uses the position captured at bind time, so it relies on the list being
                    // rebound after any change in order.
                    notifyDataSetInternal?.invoke(position)
                }
            }
            (ivDefault.parent as View).setOnClickListener { ivDefault.performClick() }
            tvEditWatchList.setOnClickListener {
                val tvEditWatchList = View(it?.context)
                tvEditWatchList.id = R.id.tvEditWatchList
                tvEditWatchList.tag = displayData
                onClicked?.invoke(tvEditWatchList)
            }

            tvDeleteWatchList.setOnClickListener {
                val tvDeleteWatchList = View(it?.context)
                tvDeleteWatchList.id = R.id.tvDeleteWatchList
                // Delete sends only listId, while edit sends the whole Datum.
                tvDeleteWatchList.tag = displayData.listId
                onClicked?.invoke(tvDeleteWatchList)
            }
        }
    }


    // Marks only the item at validateCount as the default one.
    fun notifyDataSetChangedInternal(validateCount: Int) {
        // setData must have been given a non-null ArrayList, or this cast throws. For example,
        // with three rows and validateCount 1, the flags become false, true, false.
        for (i in 0..(dataList as ArrayList<ObjectTypeModel.Datum?>).size - 1) {
            dataList?.get(i)?.default = i == validateCount
        }
        // Posted to the UI thread because the adapter must only be told about changes there.
        HandlerUtils.runOnUiThread {
            notifyDataSetChanged() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adapterLayout =
            LayoutInflater.from(contex).inflate(R.layout.select_portfolio_view_holder_layouyt, parent, false)
        return ViewHolder(adapterLayout).apply {
            // Copied once per holder, so a callback set later never reaches existing holders.
            onClicked = this@PortFolioPopUpFragmentAdapter.onClicked
            notifyDataSetInternal = ::notifyDataSetChangedInternal
        }
    }

    override fun getItemCount(): Int {
        return if (dataList.isNullOrEmpty()) 0 else dataList?.size!!
    }

    override fun onBindViewHolder(holder: PortFolioPopUpFragmentAdapter.ViewHolder, position: Int) {
        // Null entries are skipped, and the holder keeps whatever it showed before.
        dataList?.get(position)?.let { holder.bindData(it,position,recyclerView) }
    }

    fun setData(dataList: List<ObjectTypeModel.Datum?>?) {
        // The adapter keeps this reference rather than a copy, so outside changes to the list show
        // up on the next bind.
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
