/*
 * Lists the clients related to a client, each with name, relation text, and either a profile
 * picture or two-letter initials. The adapter holds the list and passes each item to
 * ViewHolder.bindData, which chooses between the picture path and the initials path. A click
 * reports the row view to a shared callback, and the view's tag holds the bound item. The callback
 * is copied into each holder when it is created, so it has to be set before the list is shown.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.ClientListModel
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class ClientRelationAdapter(val contex: Context) :
    RecyclerView.Adapter<ClientRelationAdapter.ViewHolder>() {
    var dataList: ArrayList<ClientListModel.Datum>? = null
    var onClicked: ((View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    val currencyType = Utility.instance.currencyShort


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(contex)
            .inflate(R.layout.client_relation_adapter, parent, false)
        val viewHolder = ViewHolder(v)
        // Copied once per holder, so later changes to onClicked skip holders that already exist.
        viewHolder.onClicked = onClicked
        return viewHolder
    }

    override fun getItemCount(): Int {
        // Returns the size, or 0 when the list is null or empty.
        return if (dataList?.size ?: 0 > 0) dataList?.size ?: 0 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val displayData = dataList?.get(position)
        if (displayData != null)
            holder.bindData(displayData, position)
    }

    fun setData(dataList: ArrayList<ClientListModel.Datum>?) {
        this.dataList = dataList
        // Every row is rebound after the list is swapped.
        notifyDataSetChanged()
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var notifyDataSetInternal: ((Int) -> Unit)? = null

        var onClicked: ((View) -> Any)? = null
        val name: TextView = v.findViewById(R.id.tv_name)

        val image: ImageView = v.findViewById(R.id.image)
        val clientTitleText: TextView = v.findViewById(R.id.client_title)

        val relation: TextView? = v.findViewById(R.id.relation)


        val item_main_container: ConstraintLayout = v.findViewById(R.id.item_main_container)


        fun bindData(displayData: ClientListModel.Datum, position: Int) {

            val clientFirstName: String = displayData.targetClient?.clientFirstName ?: ""
            val clientLastName: String = displayData.targetClient?.clientLastName ?: ""
            // Last name comes first; a missing part becomes an empty string, so "Smith" plus a
            // null first name gives "Smith ".
            val clientName = clientLastName + " " + clientFirstName

            name.text = clientName

            relation?.apply {
                text = displayData.srcToTgtText
            }
            // A picture is used only when the value is not null, not the literal text "null" in
            // any case, and not empty.
            if (displayData.targetClient?.clientPicture != null && !displayData.targetClient?.clientPicture.equals(
                    "null",
                    ignoreCase = true
                ) && !TextUtils.isEmpty(displayData.targetClient?.clientPicture)
            ) {
                // The file path goes into the query string with enc=true, and circle_white_bg is
                // passed as the drawable for this view.
                Utility.instance.loadGlideThumbnail(
                    itemView.context,
                    "${Constants.BASE_URL}/api/Files/ClientProfileImage?filePath=${displayData.targetClient?.clientPicture}&enc=true",
                    image,
                    R.drawable.circle_white_bg
                )
                clientTitleText.visibility = View.GONE
                image.visibility = View.VISIBLE
            } else {

                // Zero means no colour is set, so the initials keep the layout's background.
                if (GlobalClass.bgColor != 0) {
                    clientTitleText?.setBackgroundColor(GlobalClass.bgColor)

                }
                clientTitleText.visibility = View.VISIBLE
                image.visibility = View.GONE
                // Without a picture, show the client's initials instead
                val clientSecondLatter =
                    if (!TextUtils.isEmpty(clientFirstName)) clientFirstName.substring(0, 1) else ""
                // Initials are the last name's first letter followed by the first name's; "Smith",
                // "John" gives "SJ". With no last name, split("") on "Anna" gives "", "A", "n",
                // ... so index 1 is "A", and the result is "AA".
                val clientTitle =
                    if (!TextUtils.isEmpty(clientLastName)) clientLastName.substring(0, 1) else clientFirstName.split(
                        ""
                    )[1].take(1)
                clientTitleText.text = clientTitle + clientSecondLatter
            }

            // The tag is set at bind time, so a recycled row always carries the item it currently
            // shows.
            itemView?.tag = displayData
            itemView.setOnClickListener {
                onClicked?.invoke(it)
            }
        }
    }
}
