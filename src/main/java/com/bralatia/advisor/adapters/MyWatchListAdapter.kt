/*
 * Renders watchlists as rows showing each list's name and picture, a star for the default list,
 * and a check mark on the list whose id equals myListId. The adapter holds the item list, one
 * click callback and myListId, and onBindViewHolder passes all three into ViewHolder.bind for each
 * position. Taps go through that single callback as a newly built View whose id names the tapped
 * control and whose tag carries the payload. Because bind copies the callback and myListId when it
 * runs, set them before rows are bound, or rebind after changing them.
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
import com.bralatia.advisor.R
import com.bralatia.advisor.models.InstrumentWatchlistData
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass

class MyWatchListAdapter(
    var mContext: Context,
    var myWatchWatchlistModel: List<InstrumentWatchlistData>
) : RecyclerView.Adapter<MyWatchListAdapter.ViewHolder>() {

    var onClicked: ((View) -> Any)? = null
    /**
     * JvmName is needed because the property onClicked already generates a JVM setter called
     * setOnClicked with the same signature.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    /**
     * This is compared with each item's listId after toInt(), so with the default 0 only a list
     * whose id converts to 0 gets the check mark.
     */
    var myListId = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = myWatchWatchlistModel[position]
        holder.bind(mContext, data, onClicked, myListId)
    }

    override fun getItemCount(): Int {
        return myWatchWatchlistModel.size
    }


    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.my_watchlist_item,
            parent, false
        )
    ) {
        private val my_list = itemView.findViewById<LinearLayout>(R.id.my_list)
        private val image = itemView.findViewById<ImageView>(R.id.watch_list_image)
        private val title = itemView.findViewById<TextView>(R.id.txt_name)
        private var delete = itemView.findViewById<TextView>(R.id.delete_watch_list)
        private var editWatchList = itemView.findViewById<TextView>(R.id.edit_watch_list)
        private var defaultIcon = itemView.findViewById<ImageView>(R.id.default_)
        private var checked = itemView.findViewById<ImageView>(R.id.checked)
        var onClicked: ((View) -> Any)? = null


        fun bind(
            mContext: Context,
            watchWatchlist: InstrumentWatchlistData,
            onClicked: ((View) -> Any)?,
            myListId: Int
        ) {

            // The value is stored on the holder because the listeners below read this.onClicked
            // when tapped, so a recycled holder uses the callback from its latest bind.
            this.onClicked = onClicked

            //Setting values
            title.text = watchWatchlist.listName

            // With no listPicture, any pending load is cleared and the layout's placeholder is shown.
            if (watchWatchlist.listPicture != null) {
                Glide.with(mContext)
                    .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Lists/" + watchWatchlist.listPicture)
                    .into(image)
            } else {
                Glide.with(mContext).clear(image)
                image.setImageResource(R.drawable.img_placeholder)
            }

            // An isDefault that is null is treated like false, so the row shows the outline star.
            if (watchWatchlist.isDefault != null) {
                if (watchWatchlist.isDefault as Boolean)
                    defaultIcon.setImageResource(R.drawable.ic_star_filled)
                else
                    defaultIcon.setImageResource(R.drawable.ic_star)
            } else {
                defaultIcon.setImageResource(R.drawable.ic_star)
            }

            // For example, listId 7 with myListId 7 shows the check, and any other id hides it;
            // setting GONE explicitly stops a recycled row from keeping an old check.
            if (watchWatchlist.listId != null && watchWatchlist.listId!!.toInt() == myListId) {
                checked.visibility = View.VISIBLE
            } else {
                checked.visibility = View.GONE
            }

            // A bgColor of 0 means no tint is applied, so the drawables keep their own colours.
            if (GlobalClass.bgColor != 0) {
                defaultIcon.drawable.setTint(GlobalClass.bgColor)
                checked.drawable.setTint(GlobalClass.bgColor)
            }

            // The listeners are set again on every bind, so the captured watchWatchlist is always
            // the item at the row's current position.
            my_list?.setOnClickListener {
                val view = View(it?.context)
                view.id = R.id.my_list
                view.tag = watchWatchlist
                this.onClicked?.invoke(view)
            }

            editWatchList?.setOnClickListener {
                val view = View(it?.context)
                view.id = R.id.edit_watch_list
                view.tag = watchWatchlist
                this.onClicked?.invoke(view)
            }

            delete?.setOnClickListener {
                val view = View(it?.context)
                view.id = R.id.delete_watch_list
                // Unlike the row and edit taps, delete sends only listId as the tag, so the
                // receiver must read the tag as an id and not as an InstrumentWatchlistData.
                view.tag = watchWatchlist.listId
                this.onClicked?.invoke(view)
            }
        }

    }
}
