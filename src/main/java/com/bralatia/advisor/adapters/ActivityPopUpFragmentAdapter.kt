/*
 * RecyclerView adapter that shows a list of ActivityFilterData rows as names with hidden radio
 * buttons. Tapping a row toggles that item's isSelected flag. setData swaps the list and redraws
 * everything. The click callback is copied into each ViewHolder when the holder is created, so it
 * must be set before the list first lays out rows. On a tap, a ViewHolder sends the callback a
 * throwaway view whose tag is the tapped item.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.ActivityFilterData

class ActivityPopUpFragmentAdapter(val contex: Context?) : RecyclerView.Adapter<ActivityPopUpFragmentAdapter.ViewHolder>() {
    var dataList: ArrayList<ActivityFilterData>? = null
    var onClicked: ((View) -> Any)? = null
    /**
     * The JvmName keeps this function from clashing on the JVM with the setter generated for the
     * onClicked property, which has the same signature.
     */
    @JvmName("setOnClickedFn") fun setOnClicked(f: (View) -> Any) { onClicked = f }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val itemView = LayoutInflater.from(contex)
            .inflate(R.layout.activity_popup_adapter_layouyt, parent, false)
        val item = ViewHolder(itemView)
        // The holder keeps the callback as it is at this moment; holders created earlier do not
        // see a later setOnClicked.
        item.onClicked = onClicked
        return item;
    }

    override fun getItemCount(): Int {
        if (dataList != null)
            return dataList!!.size
        return 0;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = dataList?.get(position)
        if (data != null)
            holder.bindData(data, position)
    }

    /**
     * Stores the caller's list reference itself, and it may be null; a null list gives a count of
     * zero and binds nothing.
     */
    fun setData(dataList: ArrayList<ActivityFilterData>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_heading)
        val image = view.findViewById<ImageView>(R.id.image);
        val rButton = view.findViewById<View>(R.id.radio_list_item) as RadioButton
        val main_container = view.findViewById<ConstraintLayout>(R.id.main_container);
        var onClicked: ((View) -> Any)? = null
        var notifyDataSetInternal: ((position: Int) -> Unit)? = null


        fun bindData(displayData: ActivityFilterData, position: Int) {
            name.text = displayData.name
            name?.tag = displayData
            rButton.visibility = View.GONE
            rButton.setButtonDrawable(R.drawable.rb_selector_blue_tick)
            // The button's id is overwritten with the adapter position, so it no longer matches
            // R.id.radio_list_item after binding.
            rButton.id = position
            rButton.isChecked = displayData.isSelected == true
            rButton.tag = displayData
            main_container?.setOnClickListener({
                // Hand the callback a detached view carrying the item's tag
                val proxy = View(itemView?.context)
                proxy.id = R.id.main_container
                proxy.tag = name?.tag
                // The callback runs before the toggle, so it sees the selection state from before
                // the tap.
                onClicked?.invoke(proxy)
                // A null or false flag becomes true, and true becomes false.
                displayData.isSelected = displayData.isSelected != true
                // Runs only if something has assigned it; this adapter never sets it, so by
                // default the row is not redrawn after the toggle.
                notifyDataSetInternal?.invoke(position)

            })

        }


    }
}
