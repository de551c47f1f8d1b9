/*
 * Shows portfolio entries in a RecyclerView, one row per item of the given list, and tracks which
 * rows the user has ticked. The constructor adds a scroll listener that asks an OnLoadMoreListener
 * for more data when the list nears its end. A loading flag blocks repeated requests until
 * setLoaded is called. Binding fills each row with the name, number, YTD performance and either a
 * currency total or a selection checkbox, depending on the hosting context. It also sets a status
 * color from the issue flags and a booking center logo. Checkbox clicks update addModelSet and
 * listIds, and row clicks reset shared settings and pass the item to the fragment.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralatia.advisor.R;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.PortfolioListModel;
import com.bralatia.advisor.models.SettingModel;
import com.bralatia.advisor.ui.activties.PortfolioListActivity;
import com.bralatia.advisor.ui.fragmentportfolio.PortfolioListDataFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.HashSet;
import java.util.List;

public class PortfolioCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Rows the user has ticked. Membership follows Datum's equals and hashCode, and
     * onBindViewHolder reads this set to restore each checkbox.
     */
    public HashSet<PortfolioListModel.Datum> addModelSet = new HashSet<>();
    /**
     * Portfolio ids of the ticked rows, stored as strings and kept in step with addModelSet by
     * onCheckboxClick.
     */
    public HashSet<String> listIds = new HashSet<>();
    private Context mContext;
    private Fragment mFragment;
    /**
     * mFilterList is the list the rows are drawn from. The constructor stores the caller's list
     * reference itself, so later changes to that list show up here.
     */
    private List<PortfolioListModel.Datum> mFilterList, mPortFolioModlList;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Becomes true once a load is requested and returns to false only through setLoaded.
     */
    private boolean loading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public PortfolioCategoryAdapter(Context mContext, List<PortfolioListModel.Datum> mPortFolioModlList
            , RecyclerView recyclerView, Fragment mFragment) {
        this.mContext = mContext;
        this.mFilterList = mPortFolioModlList;
        this.mFragment = mFragment;

        // Only a LinearLayoutManager gets the paging listener, so under any other layout manager
        // onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Request the next page once the list is scrolled near its end
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // For example, with 20 items and the last visible position at 15, 20 <= 15 + 5
                    // triggers a load. At position 14 the test 20 <= 19 fails.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // The flag is set even when no listener is registered, so paging stays
                        // blocked until setLoaded runs.
                        loading = true;
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_portfolio_category, parent, false);
        return new MyPortfolioHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only creates MyPortfolioHolder, so this cast holds.
        MyPortfolioHolder myHolder = (MyPortfolioHolder) holder;

        final PortfolioListModel.Datum model = this.mFilterList.get(position);
        myHolder.portFolioNameText.setText(model.getPortfolioName());
        myHolder.portFolioNumberText.setText(model.getPortfolioNr());

        if (model.getPerformanceYTD() != null) {
            // The text is built as HTML so that the percentage appears in black after the label. A
            // value of 3.5 ends in a black "3.5%".
            String text = mContext.getString(R.string.lbl_pref_ytd) + " <font color='black'>" + model.getPerformanceYTD() + "%</font>";
            myHolder.performanceytdTv.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        }

        // Inside PortfolioListActivity the row works in selection mode and shows the checkbox.
        // Anywhere else it shows the currency total.
        if (!(mContext instanceof PortfolioListActivity)) {
            myHolder.currencyTextview.setVisibility(View.VISIBLE);
            myHolder.rowSelectionBox.setVisibility(View.GONE);

            // With no currency code the text is empty whatever the amount. With a code but no
            // amount it reads "0 " plus the code. Otherwise it is the comma-formatted amount with
            // every ".00" removed, followed by the code.
            if (model.getTotalAssetInRefCurrency() == null) {
                if (model.getPortfolioRefCcyCode() == null) {
                    myHolder.currencyTextview.setText("");
                } else {
                    myHolder.currencyTextview.setText("0 " + model.getPortfolioRefCcyCode());
                }
            } else {
                if (model.getPortfolioRefCcyCode() == null) {
                    myHolder.currencyTextview.setText("");
                } else {
                    myHolder.currencyTextview.setText(Utility.getInstance().addCommas(model.getTotalAssetInRefCurrency()).replace(".00", "") + " " + model.getPortfolioRefCcyCode());
                }
            }

        } else {
            myHolder.currencyTextview.setVisibility(View.GONE);
            myHolder.rowSelectionBox.setVisibility(View.VISIBLE);
        }

        // Inactive portfolios get blue-grey. Active ones turn red when any issue flag is true, and
        // a null flag counts as no issue.
        if (model.getIsActive()) {
            boolean setColorRed = false;
            boolean oldPrice = false;
            boolean performance = false;
            boolean recon = false;
            boolean qualityCheck = false;
            boolean excesspl = false;
            boolean positionCheck = false;
            boolean transactionCheck = false;

            if (model.getOldPriceIssue() != null && (Boolean) model.getOldPriceIssue())
                oldPrice = true;

            if (model.getPerformanceIssue() != null && (Boolean) model.getPerformanceIssue())
                performance = true;

            if (model.getReconIssue() != null && (Boolean) model.getReconIssue())
                recon = true;

            if (model.getQualityCheckIssue() != null && (Boolean) model.getQualityCheckIssue())
                qualityCheck = true;

            if (model.getExcessPlIssue() != null && (Boolean) model.getExcessPlIssue())
                excesspl = true;

            if (model.getPositionCheckIssue() != null && (Boolean) model.getPositionCheckIssue())
                positionCheck = true;

            if (model.getTransactionCheckIssue() != null && (Boolean) model.getTransactionCheckIssue())
                transactionCheck = true;

            if ((oldPrice || performance || recon || qualityCheck || excesspl || positionCheck || transactionCheck)) {
                setColorRed = true;
            } else {
                setColorRed = false;
            }
            if (setColorRed)
                myHolder.iconLayout.setBackgroundColor(mContext.getResources().getColor(R.color.red_color_down));
            else
                myHolder.iconLayout.setBackgroundColor(GlobalClass.bgColor);
        } else {
            myHolder.iconLayout.setBackgroundColor(mContext.getResources().getColor(R.color.blue_grey));
        }
        // The logo is fetched from the server only when the name is present, not empty and not the
        // literal text "null". Otherwise the briefcase icon is shown.
        if (model.getBookingCenterLogo() != null && !model.getBookingCenterLogo().equalsIgnoreCase("null") && !model.getBookingCenterLogo().isEmpty()) {
            Utility.getInstance().loadImageThumbnail(mContext,
                    Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/BookingCenters/" + model.getBookingCenterLogo(), myHolder.thumbnail, R.drawable.add_blue);
        } else {
            myHolder.thumbnail.setImageResource(R.drawable.briefcase);
        }

        // The checkbox is set from addModelSet on every bind, so its state follows the data rather
        // than the view.
        myHolder.rowSelectionBox.setChecked(addModelSet.contains(model));


    }

    /**
     * Must be called after requested data arrives, or the scroll listener never asks for more.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder created for one position is reused only
        // for that same position.
        return position;
    }

    public class MyPortfolioHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.portfolio_number)
        public TextView portFolioNumberText;

        @BindView(R.id.portfolio_name)
        public TextView portFolioNameText;

        @BindView(R.id.thumbnail)
        public ImageView thumbnail;

        @BindView(R.id.selectable)
        public CheckBox rowSelectionBox;

        @BindView(R.id.currency)
        public TextView currencyTextview;

        @BindView(R.id.performanceytd_tv)
        public TextView performanceytdTv;

        @BindView(R.id.icon_layout)
        public RelativeLayout iconLayout;

        public MyPortfolioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.selectable)
        protected void onCheckboxClick(View view) {

            if (((CheckBox) view).isChecked()) {
                addModelSet.add(mFilterList.get(getLayoutPosition()));
                listIds.add("" + mFilterList.get(getLayoutPosition()).getPortfolioId());
            } else {
                addModelSet.remove(mFilterList.get(getLayoutPosition()));
                listIds.remove("" + mFilterList.get(getLayoutPosition()).getPortfolioId());
            }

        }

        @OnClick(R.id.layout)
        protected void OnRecyclerItemClick(View view) {
            if (mFragment != null) {
                GlobalClass.datafrom = null;
                SettingModel.ValuationCurrency = -1;
                SettingModel.ValuationDate = "";
                SettingModel.PerformanceStartDate = "";
                SettingModel.Benchmark = "";
                SettingModel.Language = -1;
                // NO_POSITION occurs while the row is not laid out in the adapter, and such clicks
                // open nothing.
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    ((PortfolioListDataFragment) mFragment).loadNextFragment(mFilterList.get(getAdapterPosition()));
            }
        }

    }
}
