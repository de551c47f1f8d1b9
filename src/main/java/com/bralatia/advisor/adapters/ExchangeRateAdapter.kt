/*
 * Shows one line of text per exchange rate: the source currency code, then the rate, then its
 * reciprocal, both limited to four decimal places. The list is fixed at construction, and each row
 * fills only tvTitle.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.ExchangeRateModel
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ExchangeRateAdapter (private var context: Context,private val exchangeRateList: List<ExchangeRateModel.Datum>) :
    RecyclerView.Adapter<ExchangeRateAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.exchange_rate_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = exchangeRateList[position]
        // The reciprocal is the rate in the reverse direction. For a rate of 4.0, the row shows
        // the code followed by 4.0 and 0.25.
        val value = 1/(data.exchangeRate as Double)
        holder.tvTitle.text = "${data.fromCurrencyShort} ${roundOffDecimal(data.exchangeRate as Double)}  ${roundOffDecimal(value)}"

    }

    override fun getItemCount(): Int {
        return exchangeRateList.size
    }

    fun roundOffDecimal(number: Double): Double {
        // fixed symbols so the formatted text always parses back as a double
        val df = DecimalFormat("#.####", DecimalFormatSymbols(Locale.US))
        df.roundingMode = RoundingMode.HALF_EVEN
        // Longer decimals are rounded, so 1.23456 becomes 1.2346. The text is parsed back to a
        // Double, so the row shows Kotlin's Double form, such as 4.0 rather than 4.
        return df.format(number).toDouble()
    }

}
