/*
 * Lists numbered key figures, choosing each row's label and value by keyFigureId and by the
 * globally selected key-figure type. With keyFigureId -1 a row shows the instrument description
 * and its market-currency value unchanged; any other id shows the widget label and a percentage.
 * The list and id are fixed at construction, and the adapter offers no way to replace them.
 */
package com.bralatia.advisor.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralatia.advisor.R
import com.bralatia.advisor.models.KeyFiguresModel
import com.bralatia.advisor.utils.GlobalClass
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class KeyFiguresAdapter(
    private var context: Context,
    private val keyFigureDataList: ArrayList<KeyFiguresModel.Datum>,
    private val keyFigureId: Int
) :
    RecyclerView.Adapter<KeyFiguresAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.key_figure_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (keyFigureId == -1) {
            holder.tvTitle.text =
                "${(position + 1)}. ${keyFigureDataList[position].instrumentDescription}"
            holder.tvValue.text = "${
                (keyFigureDataList[position].mktCcyValue)
            }"
        } else {
            holder.tvTitle.text = "${(position + 1)}. ${keyFigureDataList[position].widgetLabel}"
            // The top-holdings case is detected by comparing the shared
            // GlobalClass.KEY_DATA_SELECTED with a string resource, so both must match exactly;
            // every other type prints widgetValue as a Double with a percent sign, for example
            // "12.5%".
            if (GlobalClass.KEY_DATA_SELECTED ==
                context.resources?.getString(R.string.portfolio_chart_key_figure_top_holdings)
            ) {
                // widgetPercent must hold a Double at run time, because the cast throws otherwise.
                holder.tvValue.text =
                    "${
                        roundOffDecimal(keyFigureDataList[position].widgetPercent as Double)
                    }" + "%"
            } else {
                holder.tvValue.text =
                    "${(keyFigureDataList[position].widgetValue.toDouble())}" + "%"
            }

        }
    }

    override fun getItemCount(): Int {
        return keyFigureDataList.size
    }


    fun roundOffDecimal(number: Double): Double {
        val df = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))
        df.roundingMode = RoundingMode.CEILING
        return df.format(number).toDouble()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvValue: TextView = itemView.findViewById(R.id.tvValue)
    }
}
