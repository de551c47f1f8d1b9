/*
 * Shows a list of buy and sell transactions, one row per QuarterData entry, where each field has
 * its own label/value LinearLayout that appears only when the field has a value.
 * onCreateViewHolder inflates the row, and the ViewHolder looks up every child view once.
 * onBindViewHolder passes the entry at the position and the currency code to bindData. For each
 * field, bindData either makes its layout visible and fills the text, or hides the layout with
 * GONE. Null list entries are passed over without a bindData call.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.TransactionSummaryModel.QuarterData
import com.bralatia.advisor.utils.Utility.Companion.getInstance

/**
 * The list may hold null entries. CurrencyShort is the text appended after the formatted amount.
 */
class TransactionFeeBuySellAdapter(
    private val mContext: Context,
    private val mtransactionList: List<QuarterData?>,
    private val decimalPlace: Int,
    private val CurrencyShort: String
) : RecyclerView.Adapter<TransactionFeeBuySellAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false, so the parent's layout params are applied but RecyclerView
        // attaches the row itself.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.trans_row_buysells_transaction, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val displayData: QuarterData? = mtransactionList[position]
        // A null entry is not bound, so the holder keeps the views set by its previous bind.
        if(displayData!=null) {
            holder.bindData(displayData,CurrencyShort)
        }
    }

    override fun getItemCount(): Int {
        return mtransactionList.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var notifyDataSetInternal: ((Int) -> Unit)? = null
        var onClicked: ((View) -> Any)? = null

        /**
         * The lookups run once per holder, so binding does no view searches. They are nullable,
         * but bindData uses !!, so the row layout must contain every id or binding throws
         * NullPointerException.
         */
        val transactionSubText: TextView? = view.findViewById(R.id.transactionSubText)
        val dateText: TextView? = view.findViewById(R.id.dateText)
        val priceText: TextView? = view.findViewById(R.id.priceText)
        val amountText: TextView? = view.findViewById(R.id.amountText)
        val transTypeText: TextView? = view.findViewById(R.id.transTypeText)
        val transubtextLayout : LinearLayout? = view.findViewById(R.id.transubtextLayout)
        val quantityText: TextView? = view.findViewById(R.id.quantityText)
        val isinText: TextView? = view.findViewById(R.id.isinText)
        val instrumentText: TextView? = view.findViewById(R.id.instrumentText)

        val dateLayout: LinearLayout? = view.findViewById(R.id.dateLayout)
        val priceLayout: LinearLayout? = view.findViewById(R.id.priceLayout)
        val amountLayout: LinearLayout? = view.findViewById(R.id.amountLayout)
        val transtypeLayout: LinearLayout? = view.findViewById(R.id.transtypeLayout)
        val quantityLayout: LinearLayout? = view.findViewById(R.id.quantityLayout)
        val isinLayout: LinearLayout? = view.findViewById(R.id.isinLayout)
        val instrumentLayout: LinearLayout? = view.findViewById(R.id.instrumentLayout)
        /**
         * Every field sets visibility in both branches because holders are recycled. A layout
         * hidden for one row must be shown again when the holder is reused for a row that has the
         * field, and the reverse.
         */
        fun bindData(displayData: QuarterData, CurrencyShort: String) {


            if (displayData.transactionSubText != null) {
                transubtextLayout!!.visibility=View.VISIBLE
                transactionSubText!!.text = displayData.transactionSubText
            }else{
                transubtextLayout!!.visibility=View.GONE
            }


            if (displayData.tradeDate != null) {
                dateLayout!!.visibility=View.VISIBLE
                // The trade date goes through Utility's getConvertedTime instead of being shown as
                // received.
                dateText!!.text = getInstance().getConvertedTime(displayData.tradeDate)
            }else{
                dateLayout!!.visibility=View.GONE
            }
            if (displayData.costPrice != null) {
                priceLayout!!.visibility=View.VISIBLE
                // Price is formatted with addCommas, while amount below uses addDelimeter.
                priceText!!.text = getInstance().addCommas(displayData.costPrice)
            }else{
                priceLayout!!.visibility=View.GONE
            }
            if (displayData.amount != null) {
                amountLayout!!.visibility=View.VISIBLE
                // If CurrencyShort is "USD", the text is the delimited amount, a space, then
                // "USD".
                amountText!!.text = getInstance().addDelimeter(displayData.amount) + " " + CurrencyShort
            }else{
                amountLayout!!.visibility=View.GONE
            }
            if (displayData.transactionText != null) {
                transtypeLayout!!.visibility=View.VISIBLE
                transTypeText!!.text = displayData.transactionText
            }else{
                transtypeLayout!!.visibility=View.GONE
            }
            if (displayData.qty != null) {
                quantityLayout!!.visibility=View.VISIBLE
                // Appending "" only forces string form, so a qty of 5 shows as "5".
                quantityText!!.text = displayData.qty.toString() + ""
            }else{
                quantityLayout!!.visibility=View.GONE
            }
            // The ISIN getter is called twice, once to test for null and once to read the text.
            if (displayData.getiSIN() != null) {
                isinLayout!!.visibility=View.VISIBLE
                isinText!!.text = displayData.getiSIN()
            }else{
                isinLayout!!.visibility=View.GONE
            }
            if (displayData.instrumentName != null) {
                instrumentLayout!!.visibility=View.VISIBLE
                instrumentText!!.text = displayData.instrumentName
            }else{
                instrumentLayout!!.visibility=View.GONE
            }




        }
    }
}
