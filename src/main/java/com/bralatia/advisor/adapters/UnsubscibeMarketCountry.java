/*
 * Lists market countries with a flag and a checkbox, and collects the ones the user ticks.
 * mObjectList holds every country and mFilterList holds the rows currently shown, and both start
 * as the same list. The Filter from getFilter rebuilds mFilterList by matching the search text
 * against each description. Ticking a row records the country in subscribeModel and its id as text
 * in exchangeIds. These public sets are separate from both lists, so selections survive filtering.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.bralatia.advisor.models.CountryListData;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class UnsubscibeMarketCountry extends RecyclerView.Adapter<UnsubscibeMarketCountry.MyViewHolder>
        implements Filterable {
    private Context mContext;
    private List<CountryListData> mObjectList;
    /**
     * onBindViewHolder checks membership here to restore each checkbox, so CountryListData
     * equality decides which rows show as ticked.
     */
    public HashSet<CountryListData> subscribeModel = new HashSet<>();
    private Fragment mFragment;
    /**
     * Holds the ids of ticked countries as strings, so id 44 is stored as "44". Because it is a
     * set, a repeated tick adds nothing.
     */
    public HashSet<String> exchangeIds = new HashSet<>();
    private List<CountryListData> mFilterList;

    public UnsubscibeMarketCountry(Context mContext, List<CountryListData> mObjectList, Fragment mFragment) {
        this.mContext = mContext;
        this.mObjectList = mObjectList;
        this.mFilterList = mObjectList;
        this.mFragment = mFragment;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.selectable)
        public CheckBox rowSelectionBox;
        @BindView(R.id.lable_textview)
        public TextView lable;
        @BindView(R.id.country_desc)
        public TextView CountryDescTxt;
        @BindView(R.id.thumbnail)
        public ImageView thumbnail;

        @OnClick(R.id.selectable)
        protected void onCheckboxClick(View view) {
            // A CheckBox toggles before it reports a click, so isChecked is the new state: ticking
            // adds the country and its id, and unticking removes both. The layout position indexes
            // mFilterList, the rows shown, not the full list.
            if (((CheckBox) view).isChecked()) {
                subscribeModel.add(mFilterList.get(getLayoutPosition()));
                exchangeIds.add("" + mFilterList.get(getLayoutPosition()).getCountryId());
            } else {
                subscribeModel.remove(mFilterList.get(getLayoutPosition()));
                exchangeIds.remove("" + mFilterList.get(getLayoutPosition()).getCountryId());
            }
        }

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.unsubscribe_row_image_text, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            final CountryListData countryModel = mFilterList.get(position);
            // A null or empty description shows an empty label.
            if (countryModel.getCountryDesc() != null && !countryModel.getCountryDesc().equals("")) {
                holder.lable.setText(countryModel.getCountryDesc());
            } else {
                holder.lable.setText("");
            }
            // A flag is loaded only when the ISO text is non-null, non-empty and not the literal
            // "null". The file name is that text plus ".png" under the flags path of
            // Constants.BASE_URL, and add_blue is also passed to loadImageThumbnail. Otherwise
            // add_blue is set directly.
            if (countryModel.getCountryIsoText2() != null && !countryModel.getCountryIsoText2().equalsIgnoreCase("null") && !countryModel.getCountryIsoText2().isEmpty()) {
                String url = Constants.BASE_URL + "/api/Files/OrganizationFile?filePath=Images/CountryFlags/" + countryModel.getCountryIsoText2() + ".png";
                Utility.getInstance().loadImageThumbnail(mContext, url, holder.thumbnail, R.drawable.add_blue);
            } else {
                holder.thumbnail.setImageResource(R.drawable.add_blue);
            }
            // Setting the checked state from subscribeModel on every bind stops a recycled row
            // from keeping another country's tick.
            holder.rowSelectionBox.setChecked(subscribeModel.contains(countryModel));

            Drawable checkbox_drawable = holder.rowSelectionBox.getButtonDrawable();
            DrawableCompat.setTint(checkbox_drawable, GlobalClass.bgColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                    String searchKeyWord = charSequence.toString();
                    if (mObjectList == null) {
                        mObjectList = new ArrayList<>(mFilterList);
                    }
                    // Empty search text restores the full list. Otherwise a country matches when
                    // its description contains the text, ignoring case, so "GER" matches both
                    // "Germany" and "Nigeria". A country with a null or empty description never
                    // matches a non-empty search.
                    if (searchKeyWord == null || searchKeyWord.length() == 0 || searchKeyWord.isEmpty()) {
                        filterResults.count = mObjectList.size();
                        filterResults.values = mObjectList;
                    } else {
                        List<CountryListData> filterList = new ArrayList<>();
                        for (CountryListData model : mObjectList) {
                            if (model.getCountryDesc() != null && !model.getCountryDesc().equals("")) {
                                if (model.getCountryDesc().toLowerCase().contains(searchKeyWord.toLowerCase())) {
                                    filterList.add(model);
                                }
                            }
                        }
                        filterResults.count = filterList.size();
                        filterResults.values = filterList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // The result replaces mFilterList, and notifyDataSetChanged redraws every row
                    // because positions change after filtering.
                    mFilterList = (ArrayList<CountryListData>) filterResults.values;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position. onCreateViewHolder ignores the type and inflates the same layout for every
        // row.
        return position;
    }
}
