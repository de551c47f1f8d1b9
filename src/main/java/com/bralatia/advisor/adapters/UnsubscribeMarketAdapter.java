/*
 * Shows a checkable list of markets, where each row has the instrument name and a flag thumbnail,
 * and records which markets the user ticks. mObjectList holds the full list and mFilterList holds
 * the rows on screen. The Filter from getFilter builds a name-matched sub-list, and publishResults
 * swaps it into mFilterList and redraws. Checkbox clicks add or remove the row's market in
 * subscribeModel and its exchange id in exchangeIds. onBindViewHolder reads subscribeModel again
 * on every bind, so ticks survive scrolling and filtering.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.MarketModel;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class UnsubscribeMarketAdapter extends RecyclerView.Adapter<UnsubscribeMarketAdapter.MyViewHolder>
        implements Filterable {
    /**
     * Holds the ticked markets. Membership uses Datum's equals and hashCode, and filtered lists
     * hold the same item objects, so a ticked market still shows as ticked after filtering.
     */
    public HashSet<MarketModel.Datum> subscribeModel = new HashSet<>();
    /**
     * Holds the string form of each ticked market's exchange id, built by concatenating with "".
     */
    public HashSet<String> exchangeIds = new HashSet<>();
    private Context mContext;
    private List<MarketModel.Datum> mFilterList;
    private List<MarketModel.Datum> mObjectList;
    private Fragment mFragment;

    public UnsubscribeMarketAdapter(Context context, List<MarketModel.Datum> objectList, Fragment fragment) {
        this.mContext = context;
        this.mObjectList = objectList;
        // Both fields start as the same list, and filtering only replaces mFilterList, so
        // mObjectList stays the unfiltered source.
        this.mFilterList = objectList;
        this.mFragment = fragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.unsubscribe_row_image_text, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        try {
            // position indexes the filtered list on screen, not the full list.
            MarketModel.Datum market = mFilterList.get(position);
            // A missing or empty instrument name sets the text to "", so no earlier text is left
            // behind.
            if (market.getInstrumentReturnData() != null && market.getInstrumentReturnData().getInstrumentName() != null && !market.getInstrumentReturnData().getInstrumentName().equals(""))
                myViewHolder.lable.setText(market.getInstrumentReturnData().getInstrumentName());
            else
                myViewHolder.lable.setText("");
            // The flag URL ends with the country code text plus ".png", so a code "AB" gives
            // ".../CountryFlags/AB.png". A null value, an empty string or the literal text "null"
            // falls back to the add_blue drawable.
            if (market.getCountryData().getCountryIsoText2() != null && !market.getCountryData().getCountryIsoText2().equalsIgnoreCase("null") && !market.getCountryData().getCountryIsoText2().isEmpty()) {
                Utility.getInstance().loadImageThumbnail(mContext, Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + market.getCountryData().getCountryIsoText2() + ".png", myViewHolder.thumbnail, R.drawable.add_blue);
            } else {
                myViewHolder.thumbnail.setImageResource(R.drawable.add_blue);
            }

            // The tick comes from subscribeModel, not from the view, so it matches the selection
            // every time a row is bound.
            myViewHolder.rowSelectionBox.setChecked(subscribeModel.contains(market));
            DrawableCompat.setTint(myViewHolder.rowSelectionBox.getButtonDrawable(), GlobalClass.bgColor);
        } catch (Exception e) {
            // If any step above throws, for example when getCountryData() returns null, the rest
            // of this bind is skipped and the row keeps its earlier state.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder made for one
        // position at another. onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults filterResults = null;
                try {
                    filterResults = new FilterResults();
                    // A null query is treated as empty, which shows every market.
                    String charString = charSequence == null ? "" : charSequence.toString();
                    // Rebuilds the source list from the list on screen when mObjectList is null.
                    if (mObjectList == null) {
                        mObjectList = new ArrayList<>(mFilterList);
                    }

                    // An empty query returns the full source list itself, not a copy.
                    if (charString == null || charString.length() == 0 || charString.isEmpty()) {
                        filterResults.count = mObjectList.size();
                        filterResults.values = mObjectList;
                    } else {
                        List<MarketModel.Datum> subList = new ArrayList<>();

                        for (MarketModel.Datum item : mObjectList) {

                            // The match is a case-insensitive substring test on the instrument
                            // name, so the query "gold" keeps "Spot Gold". Items without a name
                            // never match.
                            if (item.getInstrumentReturnData() != null && item.getInstrumentReturnData().getInstrumentName() != null && !item.getInstrumentReturnData().getInstrumentName().equals(""))
                                if (item.getInstrumentReturnData().getInstrumentName().toLowerCase().contains(charString.toLowerCase())) {
                                    subList.add(item);
                                }
                        }

                        filterResults.count = subList.size();
                        filterResults.values = subList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // From here on, layout positions index the new list. Both the click handler
                    // and onBindViewHolder depend on this.
                    mFilterList = (ArrayList<MarketModel.Datum>) filterResults.values;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Row holder whose views are filled in by the binding class when ButterKnife.bind runs.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lable_textview)
        public TextView lable;
        @BindView(R.id.country_desc)
        public TextView CountryDescTxt;
        @BindView(R.id.thumbnail)
        public ImageView thumbnail;
        @BindView(R.id.selectable)
        public CheckBox rowSelectionBox;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        @OnClick(R.id.selectable)
        protected void onCheckboxClick(View v) {
            // The checkbox has already toggled when the click arrives, so isChecked gives the new
            // state. Ticking adds the market and unticking removes it.
            if (((CheckBox) v).isChecked()) {
                subscribeModel.add(mFilterList.get(getLayoutPosition()));
                exchangeIds.add("" + mFilterList.get(getLayoutPosition()).getExchangeId());

            } else {
                subscribeModel.remove(mFilterList.get(getLayoutPosition()));
                exchangeIds.remove("" + mFilterList.get(getLayoutPosition()).getExchangeId());
            }
        }

    }

}
