/*
 * Shows the details of one portfolio holding and one of its transactions. onCreate reads a
 * parcelable holding item and a JSON string for the transaction from the launching intent. If a
 * global colour is set, it tints the status bar and title bar, then hands off to setUiData.
 * setUiData loads a country flag, then uses the holding's positionTypeId to choose which cards and
 * sections are visible and what they show. After that it fills the transaction fields shared by
 * every type. setUiData reads the transaction field directly instead of taking it as a parameter,
 * so onCreate has to parse the JSON before calling it.
 */
package com.bralatia.advisor.ui.activties

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bralatia.advisor.R
import com.bralatia.advisor.models.CurrencyModel
import com.bralatia.advisor.models.HoldingModelItemData
import com.bralatia.advisor.models.PortfolioHoldingsTransactionModel
import com.bralatia.advisor.utils.Constants
import com.bralatia.advisor.utils.GlobalClass
import com.bralatia.advisor.utils.Utility
import de.hdodenhof.circleimageview.CircleImageView

class TransactionDeatilActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Holding item passed in the intent under "KEY_DATA". It decides which layout branch setUiData
     * takes and supplies the instrument, flag and cash-account texts.
     */
    private var holdingModelData: HoldingModelItemData? = null
    /**
     * Transaction parsed by Gson from the intent string. Gson returns null for a null JSON string,
     * so if the extra is missing this stays null and setUiData skips the whole transaction
     * section.
     */
    var portfolioHoldingsTransactionModelData: PortfolioHoldingsTransactionModel.Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transaction_details)
        holdingModelData = intent?.getParcelableExtra("KEY_DATA")
        val strPortfolioHoldingsTransactionModelData =
            intent?.getStringExtra("PORTFOLIOHOLDINGSTRANSACTIONMODELDATA")
        // The transaction must be parsed before setUiData runs, because setUiData reads this field
        // rather than receiving it as an argument.
        portfolioHoldingsTransactionModelData = Gson().fromJson(
            strPortfolioHoldingsTransactionModelData,
            PortfolioHoldingsTransactionModel.Data::class.java
        )

        // A bgColor of 0 means no theme colour, so the system default bars are left alone. The
        // same check later gates the tint of the date strip.
        if (GlobalClass.bgColor != 0) {
            // statusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
            // be set before the colour takes effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = GlobalClass.bgColor
                val constraintLayout =
                    findViewById<ConstraintLayout>(R.id.title_constraintlayout)
                constraintLayout?.setBackgroundColor(GlobalClass.bgColor)
            }
        }
        // The back layout is the only view registered with this listener, which is why onClick
        // handles just that id.
        val mBackButtonLayout = findViewById<RelativeLayout>(R.id.back_buttons_layout)
        mBackButtonLayout.setOnClickListener(this)
        setUiData(holdingModelData)
    }

    /**
     * Suppressed because several texts are built by string concatenation instead of from formatted
     * resources.
     */
    @SuppressLint("SetTextI18n")
    private fun setUiData(holdingModelData: HoldingModelItemData?) {
        // flagCode starts as the holding's row1Col1 and is matched against each currency's short
        // code. On the first match it becomes the country's two-letter ISO text plus ".png". For
        // example, a country text "AB" gives a URL ending "Images/CountryFlags/AB.png". If nothing
        // matches, no flag is loaded.
        var flagCode: String? = holdingModelData?.row1Col1
        for (countryList in GlobalClass.currencyList) {
            if (countryList.currencyShort == flagCode) {
                flagCode = (countryList.country as CurrencyModel.Datum).countryIsoText2 + ".png"
                val mCountryImageView = findViewById<CircleImageView>(R.id.imgview)
                Glide.with(this)
                    .load(
                        Constants.BASE_URL +
                                "/api/Files/OrganizationFile?filePath=" + "Images/CountryFlags/" + flagCode
                    )
                    .into(mCountryImageView)
                // Stops at the first matching currency, so any later duplicates in the list are
                // ignored.
                break
            }
        }
        // There is no else branch, so a null holding or an unlisted positionTypeId leaves every
        // view with the visibility and text it has in the layout.
        when (holdingModelData?.positionTypeId) {
            // Instrument-style positions. The plain card and the item row are hidden, the cash
            // card shows instrument details, and the flag gives way to the instrument icon.
            3, 5, 7, 9, 10, 11, 12, 14 -> {
                val mCardView = findViewById<CardView>(R.id.card_view)
                mCardView?.visibility = View.GONE
                val mCardViewCash = findViewById<CardView>(R.id.card_view_cash)
                mCardViewCash?.visibility = View.VISIBLE
                val mItemLayout = findViewById<RelativeLayout>(R.id.item_layout)
                mItemLayout?.visibility = View.GONE
                val mInstrumentDetails = findViewById<LinearLayout>(R.id.instrument_details)
                mInstrumentDetails?.visibility = View.VISIBLE
                val iconLinear = findViewById<LinearLayout>(R.id.icon_linear)
                iconLinear?.visibility = View.VISIBLE
                val mCountryImageView = findViewById<CircleImageView>(R.id.imgview)
                mCountryImageView?.visibility = View.GONE
                val mTotalAssetsTv = findViewById<TextView>(R.id.total_assets_tv)
                mTotalAssetsTv.text = holdingModelData?.isinNr

                val mOrderTvValue = findViewById<TextView>(R.id.sell_security_tv_value)
                // Shows the transaction's trade date, reformatted by the shared Utility helper.
                mOrderTvValue.text =
                    Utility.getInstance().getDDMMYYYFormatdate(
                        portfolioHoldingsTransactionModelData?.tradeDate
                    )

                val mIsinTvValue = findViewById<TextView>(R.id.isin_tv_value)
                mIsinTvValue.text = holdingModelData?.isinNr

                val mQuantityTvValue = findViewById<TextView>(R.id.quantity_tv_value)
                // Starts out as the cash-account description. The qty block below replaces it
                // whenever the transaction has a quantity.
                mQuantityTvValue.text = holdingModelData?.cashAccountDesc

                val mDescriptionTvValue = findViewById<TextView>(R.id.description_tv_value)
                mDescriptionTvValue.text =
                    portfolioHoldingsTransactionModelData?.transactionSubText?.trim()

                // A quantity is printed as a raw Double, so a qty of 12 shows as "12.0" with no
                // thousands separators.
                if (portfolioHoldingsTransactionModelData?.qty != null) {
                    val qty: Double? = portfolioHoldingsTransactionModelData?.qty as Double?
                    mQuantityTvValue.text = "" + qty
                }

                // The balance text is formatted with commas and followed by the cash-account
                // currency. If amountAccnCcy is present, the block further down replaces this text
                // with the unformatted amount.
                val mBalanceTvValue = findViewById<TextView>(R.id.balance_tv_value)
                mBalanceTvValue.text =
                    Utility.getInstance().addCommas(
                        portfolioHoldingsTransactionModelData?.balance
                    ) +
                            " " + portfolioHoldingsTransactionModelData?.cashAccountCcyShort

                // An absent transaction currency becomes an empty string, so the price shows with
                // a blank suffix instead of a currency code.
                val xcurrency = portfolioHoldingsTransactionModelData?.transactionCcyShort ?: ""
                if (portfolioHoldingsTransactionModelData?.costPrice != null) {
                    val xprice: Double? = portfolioHoldingsTransactionModelData?.costPrice as Double?
                    val mPriceTvValue = findViewById<TextView>(R.id.price_tv_value)
                    mPriceTvValue.text =
                        Utility.getInstance().addCommas(xprice) + " " + xcurrency
                }

                // The fee total is formatted with commas but gets no currency suffix. The price
                // and the balance above both get one.
                if (portfolioHoldingsTransactionModelData?.feeTotal != null) {
                    val mfee_txt_value = findViewById<TextView>(R.id.fee_tv_value)
                    mfee_txt_value.text =
                        Utility.getInstance()
                            .addCommas(portfolioHoldingsTransactionModelData?.feeTotal)
                }

                if (portfolioHoldingsTransactionModelData?.costExchange != null) {
                    val fxrate_txt_value = findViewById<TextView>(R.id.fxrate_tv_value)
                    if (fxrate_txt_value != null) {
                        fxrate_txt_value.text = "" + portfolioHoldingsTransactionModelData?.costExchange
                    }
                }

                // This writes to the same balance_tv_value view as above, so when amountAccnCcy is
                // present it wins. It is shown raw, with no commas and no currency.
                if (portfolioHoldingsTransactionModelData?.amountAccnCcy != null) {
                    val balance_txt_value = findViewById<TextView>(R.id.balance_tv_value)
                    if (balance_txt_value != null) {
                        balance_txt_value.text =
                            "" + portfolioHoldingsTransactionModelData?.amountAccnCcy
                    }
                }

                val data = GlobalClass.instrumentTypeList
                var image_URL = ""
                val instrumentTypeLogo = holdingModelData?.instrumentTypeLogo
                val isinNr = holdingModelData?.isinNr
                // When an ISIN is present, the icon path is the ISIN's image. For ISIN "XY1" and
                // logo "L.png", the URL is
                // ".../OrganizationFile?filePath=Images/Instruments/XY1.png&altFilePath=Images/Instruments/L.png".
                // Without a logo, the altFilePath part is left off.
                if (isinNr != null && !TextUtils.isEmpty(isinNr)) {
                    val imageUri = "$isinNr.png"
                    if (instrumentTypeLogo != null && !TextUtils.isEmpty(instrumentTypeLogo)) {
                        image_URL = "&altFilePath=Images/Instruments/$instrumentTypeLogo"
                    }

                    val mainIconImg = findViewById<CircleImageView>(R.id.main_icon_img)
                    Glide.with(this)
                        .load(Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Instruments/" + imageUri + image_URL)
                        .into(mainIconImg)

                    Log.d("Constants.BASE_URL",Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Instruments/" + imageUri + image_URL);
                } else if (instrumentTypeLogo != null && !TextUtils.isEmpty(instrumentTypeLogo)) {
                    for (items in data) {
                        if (items.instrumentTypeId == holdingModelData?.instrumentTypeId) {
                            if (instrumentTypeLogo != null && !TextUtils.isEmpty(
                                    instrumentTypeLogo
                                )
                            ) {
                                image_URL =
                                    "&altFilePath=Images/Instruments/$instrumentTypeLogo"
                            }
                            val mainIconImg = findViewById<CircleImageView>(R.id.main_icon_img)

                            Glide.with(this)
                                .load(Constants.BASE_URL +
                                        "/api/Files/OrganizationFile?filePath=" + "Images/Instruments/" +
                                        items.instrumentTypeLogo + image_URL
                                )
                                .into(mainIconImg)



                        }
                    }
                }

                val mAmountTv = findViewById<TextView>(R.id.amount_tv)
                mAmountTv.text = holdingModelData?.instrumentName
            }
            // Balance-style position. The amount is row1Col6 with commas, with every ".00"
            // removed, followed by row1Col1. For example, "1,250.00" becomes "1,250" plus the
            // code, while "1,250.50" is left as it is.
            1 -> {
                val mCardView = findViewById<CardView>(R.id.card_view)
                mCardView?.visibility = View.VISIBLE
                val mCardViewCash = findViewById<CardView>(R.id.card_view_cash)
                mCardViewCash?.visibility = View.VISIBLE
                val mItemLayout = findViewById<RelativeLayout>(R.id.item_layout)
                mItemLayout?.visibility = View.VISIBLE
                val mInstrumentDetails = findViewById<LinearLayout>(R.id.instrument_details)
                mInstrumentDetails?.visibility = View.GONE
                val mTotalAssetsTv = findViewById<TextView>(R.id.total_assets_tv)
                mTotalAssetsTv.text = "Balance"
                val iconLinear = findViewById<LinearLayout>(R.id.icon_linear)
                iconLinear?.visibility = View.GONE
                val mCountryImageView = findViewById<CircleImageView>(R.id.imgview)
                mCountryImageView?.visibility = View.VISIBLE
                val mAmountTv = findViewById<TextView>(R.id.amount_tv)
                mAmountTv.text = Utility.getInstance().addCommas(
                    holdingModelData?.row1Col6
                ).replace(".00","") + " " + holdingModelData?.row1Col1
            }
            // Shows only the item row and the flag. This branch hides both cards and sets no
            // texts, so the amount and title keep their layout defaults.
            2 -> {
                val mCardView = findViewById<CardView>(R.id.card_view)
                mCardView?.visibility = View.GONE
                val mCardViewCash = findViewById<CardView>(R.id.card_view_cash)
                mCardViewCash?.visibility = View.GONE
                val mInstrumentDetails = findViewById<LinearLayout>(R.id.instrument_details)
                mInstrumentDetails?.visibility = View.GONE
                val iconLinear = findViewById<LinearLayout>(R.id.icon_linear)
                iconLinear?.visibility = View.GONE
                val mCountryImageView = findViewById<CircleImageView>(R.id.imgview)
                mCountryImageView?.visibility = View.VISIBLE
                val mItemLayout = findViewById<RelativeLayout>(R.id.item_layout)
                mItemLayout?.visibility = View.VISIBLE
            }
            // These types get the same visibility and the same balance and amount texts as type 1.
            // The only difference is the order in which the views are touched.
            4, 8, 13, 15 -> {
                val mCardView = findViewById<CardView>(R.id.card_view)
                mCardView?.visibility = View.VISIBLE
                val mCardViewCash = findViewById<CardView>(R.id.card_view_cash)
                mCardViewCash?.visibility = View.VISIBLE
                val mInstrumentDetails = findViewById<LinearLayout>(R.id.instrument_details)
                mInstrumentDetails?.visibility = View.GONE
                val iconLinear = findViewById<LinearLayout>(R.id.icon_linear)
                iconLinear?.visibility = View.GONE
                val mCountryImageView = findViewById<CircleImageView>(R.id.imgview)
                mCountryImageView?.visibility = View.VISIBLE
                val mItemLayout = findViewById<RelativeLayout>(R.id.item_layout)
                mItemLayout?.visibility = View.VISIBLE
                val mTotalAssetsTv = findViewById<TextView>(R.id.total_assets_tv)
                mTotalAssetsTv.text = "Balance"
                val mAmountTv = findViewById<TextView>(R.id.amount_tv)
                mAmountTv.text = Utility.getInstance().addCommas(
                    holdingModelData?.row1Col6
                ).replace(".00","")  + " " + holdingModelData?.row1Col1
            }
        }
        // The cash-account description and number are filled for every position type, and also
        // when no branch matched.
        val mCashAmountOne = findViewById<TextView>(R.id.cash_amount_one)
        mCashAmountOne?.text = holdingModelData?.cashAccountDesc
        val mCashAmountTwo = findViewById<TextView>(R.id.cash_amount_two)
        mCashAmountTwo?.text = holdingModelData?.cashAccountNr

        // Everything below depends on the parsed transaction. If the JSON extra was missing, these
        // views keep their layout defaults.
        if (portfolioHoldingsTransactionModelData != null) {
            var currency = "" + portfolioHoldingsTransactionModelData?.transactionCcyShort
            if (currency == null || currency == "null") currency = ""

            // A missing transaction text clears the label, so no stale placeholder text stays
            // visible.
            if (portfolioHoldingsTransactionModelData?.transactionText != null) {
                val spot_exchange = findViewById<TextView>(R.id.spot_exchange)
                spot_exchange.text = portfolioHoldingsTransactionModelData?.transactionText
            } else {
                val spot_exchange = findViewById<TextView>(R.id.spot_exchange)
                spot_exchange.text = ""
            }

            // Starts empty, so the amount stays blank when trxCredit is null, when the amount is
            // null, or when a debit is not negative. In those cases only " " plus the currency is
            // shown.
            var totalPrice: String? = ""
            if (portfolioHoldingsTransactionModelData?.trxCredit != null) {
                // Credits get the previous_circle icon and green text, and their amount is always
                // shown in rounded, comma-formatted form. Debits get next_circle and red.
                if (portfolioHoldingsTransactionModelData?.trxCredit == true) {
                    Glide.with(this).load(R.drawable.previous_circle)
                        .into(findViewById<ImageView>(R.id.credit_debit_img))
                    val credit_value = findViewById<TextView>(R.id.credit_value)
                    credit_value.setTextColor(resources.getColor(R.color.common_green_color))
                    // The !! relies on addCommasRoundOff returning non-null for a non-null amount.
                    if (portfolioHoldingsTransactionModelData?.amountAccnCcy != null)
                        totalPrice = Utility.getInstance()
                            .addCommasRoundOff(portfolioHoldingsTransactionModelData?.amountAccnCcy)!!
                } else {
                    Glide.with(this).load(R.drawable.next_circle)
                        .into(findViewById<ImageView>(R.id.credit_debit_img))
                    val credit_value = findViewById<TextView>(R.id.credit_value)
                    credit_value.setTextColor(resources.getColor(R.color.common_red_color))
                    if (portfolioHoldingsTransactionModelData?.amountAccnCcy != null) {
                        val totamount = portfolioHoldingsTransactionModelData?.amountAccnCcy ?: 0.0
                        // Debits only show an amount when it is negative
                        if (totamount < 0) {
                            totalPrice = Utility.getInstance().addCommasRoundOff(totamount)!!
                        }
                    }
                }
            }

            val credit_value = findViewById<TextView>(R.id.credit_value)
            // A null cashAccountCcyShort is shown as an empty suffix.
            credit_value.text = "" + totalPrice + " " + (portfolioHoldingsTransactionModelData?.cashAccountCcyShort ?: "")


            // The converted date is split on "-" and needs at least three parts, or the index 2
            // lookup throws. For "A-B-C", the large day field shows "C" and the line below shows
            // "B A".
            if (portfolioHoldingsTransactionModelData?.tradeDate != null) {
                val tradeDate = portfolioHoldingsTransactionModelData?.tradeDate
                val resultTradeDate =
                    Utility.getInstance().getConvertedDate(tradeDate).split("-".toRegex())
                    .toTypedArray()
                val tradeDate_textView = findViewById<TextView>(R.id.tradeDate)
                tradeDate_textView.text = "${resultTradeDate[2]}"

                val tradeDateMonth_textView = findViewById<TextView>(R.id.tradeDateMonth)
                tradeDateMonth_textView.text = "${resultTradeDate[1]} ${resultTradeDate[0]}"


            } else {
                // Without a trade date, both date fields are cleared instead of keeping their
                // layout text.
                val tradeDate_textView = findViewById<TextView>(R.id.tradeDate)
                tradeDate_textView.text = ""

                val tradeDateMonth_textView = findViewById<TextView>(R.id.tradeDateMonth)
                tradeDateMonth_textView.text = ""
            }

            if (GlobalClass.bgColor != 0) {
                val date_lin = findViewById<LinearLayout>(R.id.date_lin)
                date_lin.setBackgroundColor(GlobalClass.bgColor)
            }

            val description_value = findViewById<TextView>(R.id.description_value)
            // Null or empty sub-text shows as empty. Otherwise, characters up to the space code
            // are trimmed from both ends, which removes control characters as well as spaces.
            if (portfolioHoldingsTransactionModelData?.transactionSubText != null && portfolioHoldingsTransactionModelData?.transactionSubText != "")
                description_value.text =
                    portfolioHoldingsTransactionModelData?.transactionSubText?.trim { it <= ' ' } ?: ""
            else
                description_value.text = ""
        }
    }

    /**
     * Only the back layout is registered, so other ids fall through and nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_buttons_layout -> {
                finish()
                // Called after finish so that the custom exit animation replaces the default
                // activity transition.
                overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom)
            }
            else -> {}
        }
    }
}
