/*
 * Feeds a RecyclerView with index constituents. Each row shows name, ISIN, short quote, realtime
 * price and currency, the realtime change and change percent coloured by sign, and a thumbnail.
 * Two list fields share state: mConstituentsList is the full source and mFilterList is what is
 * shown. Both start as the same list, and the Filter replaces mFilterList with a subset matched by
 * name. A scroll listener asks for more data near the end of the list and then stays quiet until
 * setLoaded is called. Tapping a row opens the instrument's detail view only when the host
 * fragment is a MarketConstituentFragment.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralatia.advisor.R;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.ConstituentModel;
import com.bralatia.advisor.models.InstrumentData;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.ui.fragment_market.MarketConstituentFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class ConstituentsAdapter extends RecyclerView.Adapter<ConstituentsAdapter.MyViewHolder> implements Filterable {
    private Context mContext;
    /**
     * List read by getItemCount, onBindViewHolder and the click handler; publishResults replaces
     * it.
     */
    private List<ConstituentModel.Datum> mFilterList;
    /**
     * Full unfiltered list that the filter searches. It starts as the same object as mFilterList.
     */
    private List<ConstituentModel.Datum> mConstituentsList;
    private Fragment mFragment;
    private OnLoadMoreListener onLoadMoreListener;
    private LoginModel.Data mloginData;

    /**
     * True from a load-more trigger until setLoaded is called, which blocks repeat triggers in
     * between.
     */
    private boolean loading;
    /**
     * Number of positions before the end of the list at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;


    public ConstituentsAdapter(Context context, List<ConstituentModel.Datum> constituentList, RecyclerView recyclerView, LoginModel.Data loginData, Fragment fragment) {
        mContext = context;
        mConstituentsList = constituentList;
        mFilterList = constituentList;
        mFragment = fragment;
        mloginData = loginData;

        // Paging needs a LinearLayoutManager. With any other layout manager no scroll listener is
        // added, and this class never calls onLoadMore.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and last visible position 15, the check is 20 <= 15 +
                    // 5, so the request fires; at position 14 it does not. loading is set even
                    // when no listener exists, so setLoaded must still be called to re-arm the
                    // trigger.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public Filter getFilter() {

        // Each call returns a new Filter. Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = null;

                try {
                    results = new FilterResults();
                    String query = constraint.toString();

                    // If the source list is null, a copy of the visible list becomes the source
                    // before searching.
                    if (mConstituentsList == null) {
                        mConstituentsList = new ArrayList<>(mFilterList);
                    }
                    // An empty query returns the whole source list, which restores every row.
                    if (query == null || query.length() == 0 || query.isEmpty()) {
                        results.count = mConstituentsList.size();
                        results.values = mConstituentsList;
                        return results;
                    }

                    List<ConstituentModel.Datum> filterList = new ArrayList<>();

                    // Case-insensitive substring match on the instrument name. Entries that are
                    // null, or whose name is null or empty, never match. Example: query "AB"
                    // matches "Alphabet" because "alphabet" contains "ab".
                    for (ConstituentModel.Datum obj : mConstituentsList) {
                        if (obj != null && obj.getInstrumentName() != null && !obj.getInstrumentName().equals("")) {
                            if (obj.getInstrumentName().toLowerCase().contains(query.toLowerCase())) {
                                filterList.add(obj);
                            }
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // Swaps the shown list and redraws every row. The source list is left
                    // unchanged, so a later empty query brings all rows back.
                    mFilterList = (List<ConstituentModel.Datum>) results.values;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Inner, non-static holder so that click handling can read the adapter's mFilterList and
     * mFragment.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.instrument_name)
        public TextView instrumentNameTextview;
        @BindView(R.id.icon)
        public RelativeLayout iconRelative;
        @BindView(R.id.isinr_txt)
        public TextView isinrTxtview;
        @BindView(R.id.quoteShort_txt)
        public TextView quoteShortTxtview;
        @BindView(R.id.thumbnail)
        public ImageView thumbnail;
        @BindView(R.id.currency)
        public TextView currencyTxtview;
        @BindView(R.id.currency_short)
        public TextView currencyShortTextview;
        @BindView(R.id.change_realtime)
        public TextView changeRealtimeTextview;
        @BindView(R.id.seperatorTv)
        public TextView seperatorTv;
        @BindView(R.id.change_PercentRealtime)
        public TextView changePercentRealtimeTextview;
        @BindView(R.id.main_container)
        public ConstraintLayout main_container;


        public MyViewHolder(View view) {
            super(view);
            // Fills the fields below through the binding class and attaches the debounced click on
            // main_container.
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.main_container})
        protected void OnRecyclerItemClick(View view) {
            // Finds the tapped row by its current adapter position in the visible list, so the
            // lookup follows filtering.
            ConstituentModel.Datum datum = mFilterList.get(getAdapterPosition());
            if (mFragment instanceof MarketConstituentFragment) {
                InstrumentData mInstrumentData = new InstrumentData();
                mInstrumentData.setInstrumentId(datum.getInstrumentId());
                mInstrumentData.setInstrumentName(datum.getInstrumentName());
                mInstrumentData.setInstrumentTypeId(datum.getInstrumentTypeId());
                ((MarketConstituentFragment) mFragment).loadDetailFragment(mInstrumentData);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The host fragment type chooses the row layout. Both layouts must define every bound id,
        // or binding throws.
        if (mFragment instanceof MarketConstituentFragment) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_market_constituent, parent, false);
            return new MyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_market_constituents, parent, false);
            return new MyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The global background colour for the icon area is applied only when it is non-zero;
            // otherwise the layout's own background stays.
            if (GlobalClass.bgColor != 0) {
                holder.iconRelative.setBackgroundColor(GlobalClass.bgColor);
            }

            final ConstituentModel.Datum datum = mFilterList.get(position);
            // Each text field is set on every bind, to empty when its value is null, so a recycled
            // holder does not keep the previous row's text.
            if (datum.getInstrumentName() == null) {
                holder.instrumentNameTextview.setText("");
            } else {
                holder.instrumentNameTextview.setText(datum.getInstrumentName());
            }
            if (datum.getIsinNr() == null) {
                holder.isinrTxtview.setText("");
            } else {
                holder.isinrTxtview.setText(datum.getIsinNr());
            }
            if (datum.getQuoteShort() == null) {
                holder.quoteShortTxtview.setText("");
            } else {
                holder.quoteShortTxtview.setText(datum.getQuoteShort());
            }
            if (datum.getPriceRealtime() == null) {
                holder.currencyTxtview.setText("");
            } else {
                holder.currencyTxtview.setText(Utility.getInstance().addCommas(datum.getPriceRealtime()));
            }
            if (datum.getCurrencyShort() == null) {
                holder.currencyShortTextview.setText("");
            } else {
                holder.currencyShortTextview.setText(datum.getCurrencyShort());
            }
            // A negative value paints the change, percent and separator red; zero and positive
            // values paint them green.
            if (datum.getChangeRealtime() == null) {
                holder.changeRealtimeTextview.setText("");
            } else {
                if (datum.getChangeRealtime() < 0) {
                    holder.changeRealtimeTextview.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                    holder.changePercentRealtimeTextview.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                    holder.seperatorTv.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                } else {
                    holder.changeRealtimeTextview.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                    holder.changePercentRealtimeTextview.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                    holder.seperatorTv.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                }
                holder.changeRealtimeTextview.setText(Utility.getInstance().addCommas(datum.getChangeRealtime()));
            }
            // This check runs after the change check and sets the same three colours, so when both
            // values are present the percent's sign decides. Example: a change of -0.2 with a
            // percent of 0.1 ends up green.
            if (datum.getChangePercentRealtime() == null) {
                holder.changePercentRealtimeTextview.setText("");
            } else {
                if (datum.getChangePercentRealtime() < 0) {
                    holder.changePercentRealtimeTextview.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                    holder.changeRealtimeTextview.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                    holder.seperatorTv.setTextColor(mContext.getResources().getColor(R.color.common_red_color));
                } else {
                    holder.changePercentRealtimeTextview.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                    holder.changeRealtimeTextview.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                    holder.seperatorTv.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
                }
                holder.changePercentRealtimeTextview.setText(Utility.getInstance().addCommas(datum.getChangePercentRealtime()) + "%");
            }

            // The literal string "null" is treated like a missing ISIN. With an ISIN, the request
            // names <ISIN>.png and passes the instrument type logo as the alternative path.
            // Without one, the primary path has no name before .png, and only the type logo path
            // varies per row.
            if (datum.getIsinNr() != null && !datum.getIsinNr().equals("") && !datum.getIsinNr().equals("null")) {
                Utility.getInstance().loadImageThumbnail(mContext, Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Instruments/" + datum.getIsinNr() + ".png&altFilePath=Images/Instruments/" + datum.getInstrumentTypeLogo(), holder.thumbnail, R.drawable.add_blue);
            } else {
                Utility.getInstance().loadImageThumbnail(mContext, Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/Instruments/" + ".png&altFilePath=Images/Instruments/" + datum.getInstrumentTypeLogo(), holder.thumbnail, R.drawable.add_blue);
            }

            // This lambda is set on every bind and replaces the debounced listener attached at
            // binding, so taps are handled here rather than by OnRecyclerItemClick. Unlike that
            // method, it also passes the ISIN to the detail view.
            holder.main_container.setOnClickListener(view -> {
                if (mFragment instanceof MarketConstituentFragment) {
                    InstrumentData mInstrumentData = new InstrumentData();
                    mInstrumentData.setInstrumentId(datum.getInstrumentId());
                    mInstrumentData.setInstrumentName(datum.getInstrumentName());
                    mInstrumentData.setInstrumentTypeId(datum.getInstrumentTypeId());
                    mInstrumentData.setIsinNr(datum.getIsinNr());
                    ((MarketConstituentFragment) mFragment).loadDetailFragment(mInstrumentData);
                }

            });

        } catch (Exception e) {
            // Any failure while binding is printed, and the row keeps whatever was set before the
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the filter, the scroll listener's item count and binding
        // all use the same size.
        return mFilterList.size();
    }


    /**
     * Call this after the requested page has been added; until then no further load-more request
     * fires.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
