/*
 * Shows the details of one contribution entry that the caller passes as a JSON string under
 * "KEY_DATA". onCreate parses that string with Gson into holdingModelData and, when a custom
 * background colour is set, tints the status bar and title bar. It then hands the parsed item to
 * setUiData, which fills the detail rows. Tapping the back layout closes the screen with a slide
 * animation.
 */
package com.bralatia.advisor.ui.activties

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.models.CHartContributionDataList
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility

class ConsolidationDeatilActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.consolidation_details_activiy)
        // The caller must put the item here already serialised to JSON, because the screen reads
        // it back as a plain string rather than as a Parcelable.
        val jsonLeadItem = intent?.getStringExtra("KEY_DATA")
        holdingModelData = Gson().fromJson(jsonLeadItem, CHartContributionDataList::class.java)

        // A bgColor of 0 means no custom colour is set, so the theme's default colours stay.
        // statusBarColor needs API 21, and it only takes effect once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added.
        if (GlobalClass.bgColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = GlobalClass.bgColor
            // The title bar is looked up as nullable, so if the layout has no view with this id,
            // tinting it is skipped without a crash.
            val titlebar: ConstraintLayout? =
                findViewById<ConstraintLayout>(R.id.title_constraintlayout)
            titlebar?.setBackgroundColor(GlobalClass.bgColor)
        }


        // This activity is the click listener, and onClick dispatches on the view id.
        findViewById<RelativeLayout>(R.id.back_buttons_layout).setOnClickListener(this)
        setUiData(holdingModelData)

    }

    /**
     * Sets the title from assetname and makes the card and the instrument details visible. Each
     * value row is then written only when its field is non-null and non-zero. For example, a null
     * or 0.0 income leaves whatever text the layout already holds in income_tv_value.
     */
    private fun setUiData(holdingModelData: CHartContributionDataList?) {
        val titleTextTv = findViewById<TextView>(R.id.titleText)
        titleTextTv.text = holdingModelData?.assetname

        val lvDetailsView = findViewById<CardView>(R.id.card_view)
        lvDetailsView?.visibility = View.VISIBLE

        val clInstrumentDetials = findViewById<LinearLayout>(R.id.instrument_details)
        clInstrumentDetials?.visibility = View.VISIBLE

        // Only the portfolio share gets a "%" suffix. A value of 12.5 becomes the addCommas output
        // for 12.5 followed by "%", while the profit, loss and fee rows below show the addCommas
        // output alone.
        if (holdingModelData?.percOfPortfolio != null && holdingModelData.percOfPortfolio != 0.00) {
            findViewById<TextView>(R.id.ptf_tv_value).text =
                Utility.getInstance().addCommas(holdingModelData.percOfPortfolio) + "%"
        }

        // The remaining rows repeat the same guard, checking for null first and then for exactly
        // 0.00, before formatting through the shared Utility instance.
        if (holdingModelData?.unrealizedPlCcy != null && holdingModelData.unrealizedPlCcy != 0.00) {
            findViewById<TextView>(R.id.unrealized_ccy_tv_value).text =
                Utility.getInstance().addCommas(holdingModelData.unrealizedPlCcy)
        }

        if (holdingModelData?.realizedPlMkt != null && holdingModelData.realizedPlMkt != 0.00) {
            findViewById<TextView>(R.id.realized_tv_value).text =
                Utility.getInstance().addCommas(holdingModelData.realizedPlMkt)
        }

        if (holdingModelData?.realizedPlCcy != null && holdingModelData.realizedPlCcy != 0.00) {
            findViewById<TextView>(R.id.realized_currency_tv_value).text =
                Utility.getInstance().addCommas(holdingModelData.realizedPlCcy)
        }

        if (holdingModelData?.unrealizedPlMkt != null && holdingModelData.unrealizedPlMkt != 0.00) {
            findViewById<TextView>(R.id.unrealized_mkt_tv_value).text =
                Utility.getInstance().addCommas(holdingModelData.unrealizedPlMkt)
        }

        if (holdingModelData?.income != null && holdingModelData.income != 0.00) {
            findViewById<TextView>(R.id.income_tv_value).text =
                Utility.getInstance().addCommas(holdingModelData.income)
        }

        if (holdingModelData?.mgmtFees != null && holdingModelData.mgmtFees != 0.00) {
            findViewById<TextView>(R.id.mgmt_fee_tv_value).text =
                Utility.getInstance().addCommas(holdingModelData.mgmtFees)
        }

        if (holdingModelData?.bankFees != null && holdingModelData.bankFees != 0.00) {
            findViewById<TextView>(R.id.babk_fee_tv_value).text =
                Utility.getInstance().addCommas(holdingModelData?.bankFees)
        }
    }

    /**
     * The null initialiser runs when the object is constructed, before onCreate. Declaring the
     * field below its first use therefore does not undo the assignment made in onCreate.
     */
    private var holdingModelData: CHartContributionDataList? = null


    /**
     * Calling overridePendingTransition right after finish replaces the default exit animation
     * with in_from_top and out_from_bottom.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_buttons_layout -> {
                finish()
                overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom)
            }
        }
    }
}
