/*
 * Lists quarter transactions, one row each, with the trade date, an inflow or outflow label, a
 * subtext and the amount followed by the currency code. onBindViewHolder passes each item and the
 * adapter's CurrencyShort to the holder's bindData. That method writes every view on each bind,
 * using empty text for missing values, so recycled rows do not keep the previous item's text.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.TransactionSummaryModel
import com.bralatia.advisor.utils.Utility

class InFlowsOutFlowsAdapter(
    private val mContext: Context,
    private val mtransactionList: List<TransactionSummaryModel.QuarterData>,
    private val decimalPlace: Int,
    private val CurrencyShort: String
) : RecyclerView.Adapter<InFlowsOutFlowsAdapter.ViewHolder>() {


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Found once per holder. bindData dereferences all four with !!, so the row layout must
         * contain every one of these ids.
         */
        val tradeDate: TextView?
        val inOutFlowtext: TextView?
        val transactionSubText: TextView?
        val amount: TextView?

        init {
            tradeDate = view.findViewById(R.id.tradeDate)
            inOutFlowtext = view.findViewById(R.id.in_outflowtext)
            transactionSubText = view.findViewById(R.id.transactionSubText)
            amount = view.findViewById(R.id.amount)

        }

        var notifyDataSetInternal: (((Int) -> Unit?))? = null
        var onClicked: (((View) -> Any?))? = null

        /**
         * Each field is filled only from the matching property. A null subtext or position id
         * clears that view.
         */
        fun bindData(
            displayData: TransactionSummaryModel.QuarterData,
            CurrencyShort: String
        ) {

            // The raw date is shown only after Utility's getConvertedTime.
            if (displayData.tradeDate != null) {
                tradeDate!!.setText(Utility.getInstance().getConvertedTime(displayData.tradeDate))
            } else {
                tradeDate!!.setText("")
            }

            if (displayData.widgetMorningPositionId != null) {
                // Ids 3 and 5 give a green "Inflows :" label, and ids 4 and 6 give a red "Outflows
                // :" label. Any other id, such as 7, clears the label text but does not reset its
                // color.
                if (displayData.widgetMorningPositionId == 3 || displayData.widgetMorningPositionId == 5
                ) {
                    inOutFlowtext!!.setText("Inflows :")
                    inOutFlowtext!!.setTextColor(itemView.context.resources.getColor(R.color.sc_radialGreen))
                } else if (displayData.widgetMorningPositionId == 4 || displayData.widgetMorningPositionId == 6
                ) {
                    inOutFlowtext!!.setText("Outflows :")
                    inOutFlowtext!!.setTextColor(itemView.context.resources.getColor(R.color.common_red_color))

                } else {
                    inOutFlowtext!!.setText("")
                }
            } else {
                inOutFlowtext!!.setText("")
            }

            if (displayData.transactionSubText != null) {
                transactionSubText!!.setText(displayData.transactionSubText)
            } else {
                transactionSubText!!.setText("")
            }

            if (displayData.amount != null) {
                // Shows Utility's addCommas result, a space, then the currency code.
                amount!!.setText(
                    Utility.getInstance().addCommas(displayData.amount) + " " + CurrencyShort

                )

            } else {
                amount!!.setText("")

            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_inoutflows_transaction_adapter, parent, false)
        return ViewHolder(itemView)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        mtransactionList.get(position)?.let {
            holder.bindData(
                it,
                CurrencyShort
            )
        }

    }

    /**
     * One row per quarter entry; an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return mtransactionList.size
    }


}
