/*
 * Lists fee entries, one TransactionFeesModel.Datum per row, with the fee type as title and the
 * quarterly amount, currency and percentage as value. Binding reads the entry at the position
 * directly from the list. The class also holds a rounding helper.
 */
package com.bralatia.advisor.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralatia.advisor.R
import com.bralatia.advisor.models.TransactionFeesModel

import java.math.RoundingMode
import java.text.DecimalFormat

class TransactionFeesAdapter(
    private var context: Context,
    private val transactionFeesQuarterDataList: ArrayList<TransactionFeesModel.Datum>,
    private val decimalPlace: Int,
    private val currencyShort: String
) : RecyclerView.Adapter<TransactionFeesAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvValue: TextView = itemView.findViewById(R.id.tvValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.transaction_fees_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The lint suppression silences the warning about using the position parameter. Position is
     * used only during this bind and is not stored in a listener.
     */
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // A string template renders a null feesType as the text "null".
        holder.tvTitle.text = "${transactionFeesQuarterDataList[position].feesType}"
        // quarterly is compared with the literal text "null", not with a null reference. When it
        // matches, tvValue is cleared for this row.
        if (transactionFeesQuarterDataList[position].quarterly != "null"){
            // With quarterly "120.50", currencyShort "CHF" and quarterlyPercentage "0.25%", the
            // value reads "120.50 CHF (0.25%)".
            holder.tvValue.text = "${transactionFeesQuarterDataList[position].quarterly} $currencyShort (${transactionFeesQuarterDataList[position].quarterlyPercentage})"
        } else {
            holder.tvValue.text = ""
        }

    }

    override fun getItemCount(): Int {
        return transactionFeesQuarterDataList.size
    }

    /**
     * Formats to at most two decimals, rounding toward positive infinity, then parses back: 2.341
     * gives 2.35 and -2.349 gives -2.34. The format follows the default locale.
     */
    fun roundOffDecimal(number: Double): Double {
        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.CEILING
        return df.format(number).toDouble()
    }
}
