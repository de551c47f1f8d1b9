/*
 * Shows client portfolios in a RecyclerView, one row_client_portfolio row per
 * PortfolioListModel.Datum. onCreateViewHolder inflates a row and wraps it in MyClientHolder,
 * whose constructor binds its views through ButterKnife. onBindViewHolder then fills the row from
 * the model at that position and blanks any field whose source value is missing. Tapping a row
 * resets the shared SettingModel values and GlobalClass.datafrom, then passes the tapped model to
 * the owning ClientPortfolioFragment. The caller's list is held by reference, so the item count
 * and bound data follow that list's current contents.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralatia.advisor.R;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.PortfolioListModel;
import com.bralatia.advisor.models.SettingModel;
import com.bralatia.advisor.ui.fragment_client.ClientPortfolioFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

public class ClientPortfolioAdapter extends RecyclerView.Adapter {

    /**
     * The caller's own list, not a copy; position i of this list is row i.
     */
    private List<PortfolioListModel.Datum> mFilterList;
    private Context mContext;
    /**
     * Receiver of row taps; when it is null, taps change nothing.
     */
    private Fragment mFragment;

    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    public ClientPortfolioAdapter(Context context, List<PortfolioListModel.Datum> objectList,
                                  RecyclerView recyclerView, Fragment fragment) {
        this.mContext = context;
        this.mFilterList = objectList;
        this.mFragment = fragment;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_client_portfolio, parent, false);
        // The holder constructor binds every view field, so those fields are set before
        // onBindViewHolder uses them.
        return new MyClientHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyClientHolder myClientHolder = (MyClientHolder) holder;

        // Each text field below is written in both branches, so a row never keeps text from an
        // earlier bind.
        PortfolioListModel.Datum model = mFilterList.get(position);

        // Null, empty and the literal text "null" in any letter case all count as no value; for
        // example, "NULL" shows an empty field.
        if (model.getPortfolioNr() != null && !model.getPortfolioNr().equalsIgnoreCase("null") &&
                !model.getPortfolioNr().isEmpty()) {
            myClientHolder.portfolioNumberText.setText(model.getPortfolioNr());
        } else {
            myClientHolder.portfolioNumberText.setText("");
        }

        if (model.getPortfolioName() != null && !model.getPortfolioName().equalsIgnoreCase("null") &&
                !model.getPortfolioName().isEmpty()) {
            myClientHolder.portfolioNameText.setText(model.getPortfolioName());
        } else {
            myClientHolder.portfolioNameText.setText("");
        }


        // Null is tested first because the comparison with 0.0 unboxes the total. A zero total
        // shows an empty field rather than 0; any other total is formatted, then followed by a
        // space and the portfolio reference currency code.
        if (model.getTotalAssetInRefCurrency() != null && model.getTotalAssetInRefCurrency() !=0.0 ) {
            myClientHolder.AssetCurrencyText.setText(Utility.getInstance().addCommasforClient(model.getTotalAssetInRefCurrency()) + " " + model.getPortfolioRefCcyCode());
        } else {
            myClientHolder.AssetCurrencyText.setText("");
        }

        if (model.getTotalLiabilityInRefCurrency() != null && model.getTotalLiabilityInRefCurrency() !=0.0  ) {

            // Liabilities go through addCommas rather than the addCommasforClient used for assets,
            // but take the same currency suffix.
            myClientHolder.LiabilityCurrencyText.setText(Utility.getInstance().addCommas(model.getTotalLiabilityInRefCurrency()) + " " + model.getPortfolioRefCcyCode());
        }
        else {
            myClientHolder.LiabilityCurrencyText.setText("");
        }

        // For these three fields only null and empty count as missing.
        if(model.getServiceModelName() != null && !model.getServiceModelName().isEmpty()) {
            myClientHolder.serviceModel_value.setText(model.getServiceModelName());
        }
        else {
            myClientHolder.serviceModel_value.setText("");
        }

        if(model.getInvestmentStrategyName() != null && !model.getInvestmentStrategyName().isEmpty()) {
            myClientHolder.investmentStrategy_data.setText(model.getInvestmentStrategyName());
        }
        else {
            myClientHolder.investmentStrategy_data.setText("");
        }

        if(model.getRelationshipManager() != null && !model.getRelationshipManager().isEmpty()) {
            myClientHolder.relationship_manager_data.setText(model.getRelationshipManager());
        }
        else {
            myClientHolder.relationship_manager_data.setText("");
        }

        // The manager shown is the organisation name from the manager's role data. A missing
        // manager or an empty name gives an empty field.
        if(model.getPortfolioManagerData() != null) {
            PortfolioListModel.PortfolioManagerData pmModel = model.getPortfolioManagerData();
            if(pmModel.getRoledata().getOrgName() != null && !pmModel.getRoledata().getOrgName().isEmpty()) {
                myClientHolder.portfolio_manager_data.setText(pmModel.getRoledata().getOrgName());
            }
            else {
                myClientHolder.portfolio_manager_data.setText("");
            }
        }
        else {
            myClientHolder.portfolio_manager_data.setText("");
        }

        // Because && binds tighter than ||, each null check pairs with its own flag. Any one of
        // the seven flags being true colours the thumbnail red, and null counts the same as false.
        if (model.getOldPriceIssue() != null && model.getOldPriceIssue().equals(true)
                || model.getReconIssue() != null && model.getReconIssue().equals(true)
                || model.getPerformanceIssue() != null && model.getPerformanceIssue().equals(true)
                || model.getQualityCheckIssue() != null && model.getQualityCheckIssue().equals(true)
                || model.getExcessPlIssue() != null && model.getExcessPlIssue().equals(true)
                || model.getPositionCheckIssue() != null && model.getPositionCheckIssue().equals(true)
                || model.getTransactionCheckIssue() != null && model.getTransactionCheckIssue().equals(true)) {
            myClientHolder.thumbnail.setBackgroundColor(mContext.getResources().getColor(R.color.common_red_color));
        } else {
            // The tint applies only when no issue flag is set, so the red background stays visible.
            DrawableCompat.setTint(
                    myClientHolder.thumbnail.getBackground(), GlobalClass.bgColor);
        }

        if (model.getBookingCenterLogo() != null && !model.getBookingCenterLogo().
                equalsIgnoreCase("null") && !model.getBookingCenterLogo().isEmpty()) {

            // The logo file name is appended to a fixed booking-centre image path on the API base
            // URL; for example, logo x.png gives BASE_URL +
            // "/api/Files/OrganizationFile?filePath=Images/BookingCenters/x.png".
            String imgPath = Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/BookingCenters/" + model.getBookingCenterLogo();

            // add_blue goes along with the path. Without a logo it is set directly instead, so the
            // thumbnail always gets either the logo request or that drawable.
            Utility.getInstance().loadImageThumbnail(mContext,
                    imgPath,
                    myClientHolder.thumbnail, R.drawable.add_blue);
        } else {
            myClientHolder.thumbnail.setImageResource(R.drawable.add_blue);
        }
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, and RecyclerView reuses a
        // holder only for rows of the same type.
        return position;
    }

    public class MyClientHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        public ImageView thumbnail;

        @BindView(R.id.asset_currency_layout)
        public LinearLayout asset_currency_layout;

        @BindView(R.id.liability_currency_layout)
        public LinearLayout liability_currency_layout;

        @BindView(R.id.portfolio_number)
        public TextView portfolioNumberText;

        @BindView(R.id.portfolio_name)
        public TextView portfolioNameText;

        @BindView(R.id.asset_currency)
        public TextView AssetCurrencyText;

        @BindView(R.id.liability_currency)
        public TextView LiabilityCurrencyText;

        @BindView(R.id.serviceModel_value)
        public TextView serviceModel_value;

        @BindView(R.id.investmentStrategy_data)
        public TextView investmentStrategy_data;

        @BindView(R.id.relationship_manager_data)
        public TextView relationship_manager_data;

        @BindView(R.id.portfolio_manager_data)
        public TextView portfolio_manager_data;

        @OnClick(R.id.item_portfolio)
        protected void OnRecyclerItemClick(View view)   {
            // The cast requires the supplied fragment to be a ClientPortfolioFragment; any other
            // fragment type throws ClassCastException.
            if(mFragment != null)   {
                // These static settings are reset to -1 and empty strings before the next fragment
                // loads, and the reset is visible to every reader of those fields.
                GlobalClass.datafrom = null;
                SettingModel.ValuationCurrency = -1;
                SettingModel.ValuationDate = "";
                SettingModel.PerformanceStartDate = "";
                SettingModel.Benchmark = "";
                SettingModel.Language = -1;
                ((ClientPortfolioFragment) mFragment).loadNextFragment(mFilterList.get(getAdapterPosition()));
            }
        }

        public MyClientHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields and attaches the @OnClick handler for this
            // row.
            ButterKnife.bind(this, itemView);
        }
    }
}
