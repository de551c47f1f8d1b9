/*
 * Shows the left-drawer menu items as RecyclerView rows, each displaying its LeftMenuItems'
 * userName. setData swaps the whole list and redraws every row. onCreateViewHolder copies the
 * adapter's current onClicked into each new holder, so the callback must be set before rows are
 * created. Each bound row keeps its item in the view tag, so the click callback, which only
 * receives the View, can tell which item was tapped.
 */
package com.bralatia.advisor.leftdrawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.LeftMenuItems

class LeftMenuAdapter( val contex:Context?) : RecyclerView.Adapter<LeftMenuAdapter.ViewHolder>() {

    var dataList: ArrayList<LeftMenuItems>? = null
    var onClicked: ((View) -> Any)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(contex).inflate(
            R.layout.left_menu_holder_layout,
            parent,
            false
        )
        val holder = ViewHolder(itemView)
        // Copied once at creation; changing the adapter's onClicked later does not reach holders
        // that already exist.
        holder.onClicked = onClicked
        return holder
    }

    override fun getItemCount(): Int {
        // A null list or an empty list both yield 0 rows.
        val listSize = if ((dataList?.size ?: 0) > 0){
            dataList?.size
        }else{
            0
        }
        return listSize ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val leftmenuitem = dataList?.get(position)
        leftmenuitem?.let { holder.bindData(it, position) }
    }

    fun setData(dataList: ArrayList<LeftMenuItems>?, ) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val name: TextView = view.findViewById(R.id.user_name_tv)
        val image: ImageView = view.findViewById(R.id.profile_div)
        var onClicked: ((View) -> Any)? = null
        fun bindData(model: LeftMenuItems, position: Int) {
            name.text = model.userName
            // The tag is how a click handler finds the model, because the callback is given only
            // the row View.
            itemView?.tag = model
            itemView.setOnClickListener {


                onClicked?.invoke(it)
            }

        }

    }
}
