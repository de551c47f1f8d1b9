/*
 * Shows a checkable, searchable list of portfolio lists, each row with its name and picture, and
 * collects the ticked ones. mObjectList keeps the full list and mFilterList holds the rows on
 * screen. The Filter matches names and swaps the result into mFilterList. Checkbox clicks update
 * subscribeModel and the listIds strings, and binding reads subscribeModel so ticks stay correct
 * after scrolling and filtering.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.ObjectTypeModel;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class UnsubscribePortfolioAdapter extends RecyclerView.Adapter<UnsubscribePortfolioAdapter.MyViewHolder>
        implements Filterable {
    /**
     * Holds the ticked lists. Lookups use Datum's equals and hashCode, and filtered rows are the
     * same objects as in the full list.
     */
    public HashSet<ObjectTypeModel.Datum> subscribeModel = new HashSet<>();
    /**
     * Holds the string form of each ticked list's id, made by concatenating with "".
     */
    public HashSet<String> listIds = new HashSet<>();
    private Context mContext;
    private List<ObjectTypeModel.Datum> mFilterList;
    private List<ObjectTypeModel.Datum> mObjectList;
    private Fragment mFragment;

    public UnsubscribePortfolioAdapter(Context context, List<ObjectTypeModel.Datum> objectList, Fragment fragment) {
        this.mContext = context;
        this.mObjectList = objectList;
        // Both fields start as the same list, and only mFilterList is replaced by filtering.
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
        // position indexes the filtered list on screen.
        ObjectTypeModel.Datum objectTypeModel = mFilterList.get(position);
        myViewHolder.lable.setText(objectTypeModel.getListName());
        // A picture name that is null, empty or the text "null" is replaced by default_list.jpg.
        // add_blue is passed as the placeholder for both branches.
        if(objectTypeModel.getListPicture()!=null && !objectTypeModel.getListPicture().equalsIgnoreCase("null") && !objectTypeModel.getListPicture().isEmpty())
        {   Utility.getInstance().loadImageThumbnail(mContext, Constants.BASE_URL+"/api/Files/OrganizationFile?filePath=Images/Lists/"+objectTypeModel.getListPicture(), myViewHolder.thumbnail,R.drawable.add_blue);}
        else
        { Utility.getInstance().loadImageThumbnail(mContext, Constants.BASE_URL+"/api/Files/OrganizationFile?filePath=Images/Lists/default_list.jpg", myViewHolder.thumbnail,R.drawable.add_blue);}

        // The tick is taken from subscribeModel, not from the recycled view.
        myViewHolder.rowSelectionBox.setChecked(subscribeModel.contains(objectTypeModel));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is never reused at a different position.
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
                    String charString = charSequence.toString();
                    if (mObjectList == null) {
                        mObjectList = new ArrayList<>(mFilterList);
                    }

                    // An empty query shows the full source list itself, not a copy.
                    if (charString == null || charString.length() == 0 || charString.isEmpty()) {
                        filterResults.count = mObjectList.size();
                        filterResults.values = mObjectList;
                    } else {
                        List<ObjectTypeModel.Datum> subList = new ArrayList<>();

                        for (ObjectTypeModel.Datum item : mObjectList) {
                            // The match is a case-insensitive substring test on the list name, so
                            // "tech" keeps "Big Tech Picks". Lists with a null name are skipped.
                            if (item.getListName() != null && item.getListName().toLowerCase().contains(charString.toLowerCase())) {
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
                // Replaces the rows on screen, after which layout positions index the filtered
                // list.
                mFilterList = (ArrayList<ObjectTypeModel.Datum>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lable_textview)
        public TextView lable;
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
            // Android toggles the checkbox before this runs, so isChecked is the new state.
            // getLayoutPosition picks the matching list from mFilterList.
            if (((CheckBox) v).isChecked()) {
                subscribeModel.add(mFilterList.get(getLayoutPosition()));
                listIds.add("" + mFilterList.get(getLayoutPosition()).getListId());

            } else {
                subscribeModel.remove(mFilterList.get(getLayoutPosition()));
                listIds.remove("" + mFilterList.get(getLayoutPosition()).getListId());
            }
        }

    }

}
