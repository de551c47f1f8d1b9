/*
 * Connects the views of a portfolio activity row to the fields of
 * PortfolioActivitiesAdapter.MyViewHolder and routes two tap targets to its click methods. The
 * constructor looks up each field's view by id and allows it to be missing, while the PDF area and
 * the whole-row view are required and get debounced click listeners. It keeps the holder and both
 * clickable views so that unbind can null every field and detach the listeners. A second unbind
 * throws because the holder reference has already been cleared.
 */
package com.bralatia.advisor.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.hbb20.GThumb
import com.bralatia.advisor.R

class `PortfolioActivitiesAdapter$MyViewHolder_ViewBinding`(
    target: PortfolioActivitiesAdapter.MyViewHolder,
    source: View
) : Unbinder {
    /**
     * Nullable so that unbind can tell a first call from a repeated one.
     */
    private var target: PortfolioActivitiesAdapter.MyViewHolder? = null

    /**
     * Kept only so that unbind can remove the listener set on this view.
     */
    private var pdfLinearView: View? = null
    private var recyclerItemView: View? = null

    init {
        this.target = target
        // An optional lookup returns null when the id is absent, which is why every holder field
        // is nullable.
        target.activityNameTextview = Utils.findOptionalViewAsType(
            source,
            R.id.activity_name,
            "field 'activityNameTextview'",
            TextView::class.java
        )
        target.activityTypeDescTextView = Utils.findOptionalViewAsType(
            source,
            R.id.activity_type_desc,
            "field 'activityTypeDescTextView'",
            TextView::class.java
        )
        target.activityDescTextview = Utils.findOptionalViewAsType(
            source,
            R.id.activity_description,
            "field 'activityDescTextview'",
            TextView::class.java
        )
        target.activityDateTextview = Utils.findOptionalViewAsType(
            source,
            R.id.meeting_start_date,
            "field 'activityDateTextview'",
            TextView::class.java
        )
        target.activity_keyword = Utils.findOptionalViewAsType(
            source,
            R.id.activity_keyword,
            "field 'activity_keyword'",
            TextView::class.java
        )
        target.activityIcon = Utils.findOptionalViewAsType(
            source,
            R.id.activity_icon,
            "field 'activityIcon'",
            ImageView::class.java
        )
        target.thumbImageView = Utils.findOptionalViewAsType(
            source,
            R.id.initials_thumbnail,
            "field 'thumbImageView'",
            GThumb::class.java
        )
        target.attachmentIcon = Utils.findOptionalViewAsType(
            source,
            R.id.attachment,
            "field 'attachmentIcon'",
            ImageView::class.java
        )
        target.activityTypeIcon = Utils.findOptionalViewAsType(
            source,
            R.id.activity_type_icon,
            "field 'activityTypeIcon'",
            ImageView::class.java
        )
        target.activityPrice = Utils.findOptionalViewAsType(
            source,
            R.id.activity_price,
            "field 'activityPrice'",
            TextView::class.java
        )
        target.pdfIcon = Utils.findOptionalViewAsType(
            source,
            R.id.pdf_download,
            "field 'pdfIcon'",
            ImageView::class.java
        )
        target.llTransactionView = Utils.findOptionalViewAsType(
            source,
            R.id.llTransactionView,
            "field 'llTransactionView'",
            LinearLayout::class.java
        )
        target.tvNav = Utils.findOptionalViewAsType(
            source,
            R.id.tvNav,
            "field 'tvNav'",
            TextView::class.java
        )
        target.tvPerf = Utils.findOptionalViewAsType(
            source,
            R.id.tvPerf,
            "field 'tvPerf'",
            TextView::class.java
        )
        target.llIconBg = Utils.findOptionalViewAsType(
            source,
            R.id.llIconBg,
            "field 'llIconBg'",
            LinearLayout::class.java
        )
        // A required lookup fails with an exception naming the bound method when the row layout
        // lacks this view.
        val view = Utils.findRequiredView(
            source,
            R.id.pdf_linear,
            "method 'OnRecyclerPdfItemClick'"
        )
        pdfLinearView = view
        // ButterKnife's debouncing listener drops rapid repeat taps, so one tap starts one
        // download request.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.OnRecyclerPdfItemClick(v)
            }
        })
        val itemView = Utils.findRequiredView(
            source,
            R.id.recycler_item_view,
            "method 'OnRecyclerItemClick'"
        )
        recyclerItemView = itemView
        itemView.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.OnRecyclerItemClick(v)
            }
        })
    }

    override fun unbind() {
        // Throws if bindings were already cleared, so unbind can run only once per binder.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.activityNameTextview = null
        target.activityTypeDescTextView = null
        target.activityDescTextview = null
        target.activityDateTextview = null
        target.activity_keyword = null
        target.activityIcon = null
        target.thumbImageView = null
        target.attachmentIcon = null
        target.activityTypeIcon = null
        target.activityPrice = null
        target.pdfIcon = null
        target.llTransactionView = null
        target.tvNav = null
        target.tvPerf = null
        target.llIconBg = null
        // Detaches the listener so the view no longer calls into the holder once it is unbound.
        pdfLinearView!!.setOnClickListener(null)
        pdfLinearView = null
        recyclerItemView!!.setOnClickListener(null)
        recyclerItemView = null
    }
}
