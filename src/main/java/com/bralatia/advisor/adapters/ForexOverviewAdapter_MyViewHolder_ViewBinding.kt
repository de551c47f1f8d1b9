/*
 * Looks up the four text views of ForexOverviewAdapter.MyViewHolder in an item view when it is
 * constructed, and nulls them again in unbind. Each lookup is optional, so a missing id leaves
 * that field null instead of throwing.
 */
package com.bralatia.advisor.adapters

import android.view.View
import android.widget.TextView

import butterknife.R
import butterknife.Unbinder
import butterknife.internal.Utils

class `ForexOverviewAdapter$MyViewHolder_ViewBinding`(target: ForexOverviewAdapter.MyViewHolder, source: View) : Unbinder {
    private var target: ForexOverviewAdapter.MyViewHolder? = null

    override fun unbind() {
        val target = this.target
        // The target is cleared before the fields, so a second unbind call fails this check
        // instead of running twice.
        checkNotNull(target) { "Bindings already cleared." }
        this.target = null
        target.title = null
        target.price = null
        target.percentage = null
        target.period = null
    }

    init {
        this.target = target
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView::class.java)
        target.price = Utils.findOptionalViewAsType(source, com.bralatia.advisor.R.id.price, "field 'price'", TextView::class.java)
        target.percentage = Utils.findOptionalViewAsType(source, com.bralatia.advisor.R.id.percentage, "field 'percentage'", TextView::class.java)
        target.period = Utils.findOptionalViewAsType(source, com.bralatia.advisor.R.id.period, "field 'period'", TextView::class.java)
    }
}
