/*
 * Shows the user's watch lists as swipeable rows and turns every tap into a call to one shared
 * callback. `setData` supplies the list and redraws everything, and `myListId` picks the row that
 * shows the check mark. Each tap builds a bare `View` whose id names the action and whose tag
 * carries the payload, and passes it to `onClicked`. Row and image taps and edit taps carry the
 * whole `Datum`. Delete and star taps carry only its `listId`.
 */
package com.bralatia.advisor.adapters

import android.annotation.SuppressLint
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
import com.bralatia.advisor.R
import com.bralatia.advisor.models.ObjectTypeModel.Datum
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass

class ClientWatchListAdapter(var mContext: Context) : RecyclerView.Adapter<ClientWatchListAdapter.ViewHolder>() {
    /**
     * Receives the synthetic `View` built by the row listeners. Callers tell actions apart by `id`
     * and read the payload from `tag`.
     */
    var onClicked: ((view: View) -> Any)? = null
    @JvmName("setOnClickedFn") fun setOnClicked(f: (view: View) -> Any) { onClicked = f }
    var myWatchListModel: List<Datum>? = null
    /**
     * Compared with each row's `listId` to show the check mark. At the default 0, only a list
     * whose id is 0 would be marked.
     */
    var myListId = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Throws `NullPointerException` if `setData` has not supplied a non-null list.
        val watchWatchlist = myWatchListModel!![position]
        // The callback is handed over on every bind, so a replaced `onClicked` reaches each row
        // the next time it is bound.
        holder.bind(mContext, watchWatchlist, onClicked, myListId)
    }

    /**
     * Stores the list by reference and rebinds every row, with no item-level change animations.
     */
    fun setData(myWatchListModel: List<Datum>?) {
        this.myWatchListModel = myWatchListModel
        notifyDataSetChanged()
    }

    /**
     * Throws while `myWatchListModel` is null, so a list must be set before `RecyclerView` asks
     * for the count.
     */
    override fun getItemCount() = myWatchListModel!!.size

    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.my_watchlist_item, parent, false)) {
        private var swipeLayout: SwipeRevealLayout? = itemView.findViewById(R.id.swipeLayout)
        private var my_list: LinearLayout? = itemView.findViewById(R.id.my_list)
        private var image: ImageView? = itemView.findViewById(R.id.watch_list_image)
        private var title: TextView? = itemView.findViewById(R.id.txt_name)
        private var delete: TextView? = itemView.findViewById(R.id.delete_watch_list)
        private var editWatchList: TextView? = itemView.findViewById(R.id.edit_watch_list)
        private var defaultImage: ImageView? = itemView.findViewById(R.id.default_)
        private var checked: ImageView? = itemView.findViewById(R.id.checked)
        var onClicked: ((view: View) -> Any)? = null
        @SuppressLint("CheckResult")
        fun bind(context: Context, watchWatchlist: Datum?, onClicked: ((view: View) -> Any)?, myListId: Int
        ) {
            // Stored on the holder so the listeners below invoke the callback from the most recent
            // bind.
            this.onClicked = onClicked
            title!!.text = watchWatchlist?.listName
            // The picture file name is appended to a fixed server path. A null picture loads
            // `default_list.jpg` from the same path.
            if (watchWatchlist?.listPicture != null) {
                Glide.with(context).load(Constants.BASE_URL +
                        "/api/Files/OrganizationFile?filePath=Images/Lists/${watchWatchlist.listPicture}")
                    .into(image!!)
            } else {
                Glide.with(context).load(Constants.BASE_URL +
                        "/api/Files/OrganizationFile?filePath=Images/Lists/default_list.jpg")
                    .into(image!!)
            }
            // Swiping, which reveals edit and delete, is allowed only when `userId` equals
            // `ownerUserId`. Because `==` on nullables treats two nulls as equal, a null or
            // missing `Datum` also unlocks it.
            if (watchWatchlist?.userId == watchWatchlist?.ownerUserId)
                swipeLayout?.setLockDrag(false)
            else
                swipeLayout?.setLockDrag(true)

            // Only an explicit `true` shows the filled star. Both `false` and null show the
            // outline.
            if (watchWatchlist?.default == true) {
                defaultImage!!.setImageResource(R.drawable.ic_star_filled)
            } else {
                defaultImage!!.setImageResource(R.drawable.ic_star)
            }
            if (watchWatchlist?.listId == myListId) {
                checked!!.visibility = View.VISIBLE
            } else {
                checked!!.visibility = View.GONE
            }

            // 0 means no theme color is set. In that case the drawables keep their own color.
            if (GlobalClass.bgColor != 0) {
                defaultImage!!.drawable!!.setTint(GlobalClass.bgColor)
                checked!!.drawable.setTint(GlobalClass.bgColor)
            }

            // Title and image taps send the same `my_list` id with the whole `Datum`, so the
            // callback handles them the same way.
            title?.setOnClickListener { view ->
                val temp = View(view?.context)
                temp.id = R.id.my_list
                temp.tag = watchWatchlist
                this.onClicked?.invoke(temp)
            }

            image?.setOnClickListener { view ->
                val temp = View(view?.context)
                temp.id = R.id.my_list
                temp.tag = watchWatchlist
                this.onClicked?.invoke(temp)
            }

            editWatchList?.setOnClickListener { view ->
                val temp = View(view?.context)
                temp.id = R.id.edit_watch_list
                temp.tag = watchWatchlist
                this.onClicked?.invoke(temp)
            }

            // Here the tag is the nullable `listId`, not the `Datum`, so the callback must cast
            // accordingly.
            delete?.setOnClickListener { view ->
                val temp = View(view?.context)
                temp.id = R.id.delete_watch_list
                temp.tag = watchWatchlist?.listId
                this.onClicked?.invoke(temp)
            }

            // The star tag is also just the `listId`.
            defaultImage?.setOnClickListener { view ->
                val temp = View(view?.context)
                temp.id = R.id.default_
                temp.tag = watchWatchlist?.listId
                this.onClicked?.invoke(temp)
            }
            (defaultImage?.parent as View).setOnClickListener { defaultImage?.performClick() }
        }
    }
}
