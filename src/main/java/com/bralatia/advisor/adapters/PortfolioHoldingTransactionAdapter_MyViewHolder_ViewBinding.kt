/*
 * Connects a MyViewHolder's fields to the views inside its row and routes taps on relativeLayout
 * to OnRecyclerItemClick. The constructor does every lookup, and unbind undoes them once by
 * nulling each field and detaching the click listener.
 */
package com.bralatia.advisor.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.bralatia.advisor.R

class `PortfolioHoldingTransactionAdapter$MyViewHolder_ViewBinding` : Unbinder {
  private var target: PortfolioHoldingTransactionAdapter.MyViewHolder? = null

  private var view7f0a0586: View? = null

  /**
   * Each field uses an optional lookup, so a view missing from the layout leaves that field null.
   * Only relativeLayout is required, and its listener is a DebouncingOnClickListener, so repeated
   * taps in quick succession reach the handler once.
   */
  constructor(target: PortfolioHoldingTransactionAdapter.MyViewHolder, source: View) {
    this.target = target

    target.spotExchange = Utils.findOptionalViewAsType<TextView>(source, R.id.spot_Exchange, "field 'spotExchange'", TextView::class.java)
    target.credit = Utils.findOptionalViewAsType<TextView>(source, R.id.credit, "field 'credit'", TextView::class.java)
    target.tradeDate = Utils.findOptionalViewAsType<TextView>(source, R.id.tradeDate, "field 'tradeDate'", TextView::class.java)
    target.tradeDateMonth = Utils.findOptionalViewAsType<TextView>(source, R.id.tradeDateMonth, "field 'tradeDateMonth'", TextView::class.java)
    target.dateLinear = Utils.findOptionalViewAsType<LinearLayout>(source, R.id.dateLinear, "field 'dateLinear'", LinearLayout::class.java)
    target.creditDebitImg = Utils.findOptionalViewAsType<ImageView>(source, R.id.creditDebitImg, "field 'creditDebitImg'", ImageView::class.java)
    target.description_value = Utils.findOptionalViewAsType<TextView>(source, R.id.description_value, "field 'description_value'", TextView::class.java)
    target.credit_value = Utils.findOptionalViewAsType<TextView>(source, R.id.credit_value, "field 'credit_value'", TextView::class.java)
    target.balance_value = Utils.findOptionalViewAsType<TextView>(source, R.id.balance_value, "field 'balance_value'", TextView::class.java)
    val view = Utils.findRequiredView(source, R.id.relativeLayout, "method 'OnRecyclerItemClick'")
    view7f0a0586 = view
    view.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(v: View) {
        target.OnRecyclerItemClick(v)
      }
    })
  }

  /**
   * target is cleared first, so a second call throws IllegalStateException instead of unbinding
   * twice.
   */
  override fun unbind() {
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    target.spotExchange = null
    target.credit = null
    target.tradeDate = null
    target.tradeDateMonth = null
    target.dateLinear = null
    target.creditDebitImg = null
    target.description_value = null
    target.credit_value = null
    target.balance_value = null

    view7f0a0586!!.setOnClickListener(null)
    view7f0a0586 = null
  }
}
