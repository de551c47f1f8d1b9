/*
 * Shows a searchable list of languages in a RecyclerView and reports a tapped language through
 * `Callbacks`. The adapter holds two lists: `mObjectList`, the full data, and `mFilterList`, the
 * rows currently shown. Both start as the same list reference. The filter builds a new filtered
 * list from the full one, or reuses the full list for an empty query, then swaps it into
 * `mFilterList` and refreshes the view. Binding, the item count and click handling all read
 * `mFilterList`, so positions always refer to the rows currently shown.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralatia.advisor.R;
import com.bralatia.advisor.interfaces.Callbacks;
import com.bralatia.advisor.models.LanguageModel;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> implements Filterable {

    private Context mContext;
    /**
     * Full list that every search starts from; filtering never changes it.
     */
    private List<LanguageModel.Datum> mObjectList;
    /**
     * Rows currently displayed; replaced as a whole by `publishResults`.
     */
    private List<LanguageModel.Datum> mFilterList;

    /**
     * Receives the chosen language's long name together with the tag "lang".
     */
    Callbacks mCallbacks;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.language_name)
        public TextView languageName;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.language_foreground_view)
        protected void OnRecyclerItemClick(View view) {
            // While an item is being removed, or after a data change before the next layout, the
            // position is NO_POSITION; returning early keeps a bad index out of the list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Reads the filtered list, because the clicked position is its place among the rows
            // currently displayed.
            LanguageModel.Datum mData = mFilterList.get(position);
            String locale = mData.getLanguageLong();
            mCallbacks.onItemClicked(locale, "lang");
        }
    }


    public LanguageAdapter(Context mContext, List<LanguageModel.Datum> objectList, Callbacks mCallbacks) {
        this.mContext = mContext;
        this.mObjectList = objectList;
        this.mFilterList = objectList;
        this.mCallbacks = mCallbacks;
    }

    @Override
    public LanguageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language, parent, false);
        return new LanguageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LanguageAdapter.MyViewHolder holder, final int position) {
        LanguageModel.Datum mData = mFilterList.get(position);
        holder.languageName.setText(mData.getLanguageLong());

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
                // A null query throws here, since `toString` is called on it directly.
                String charString = charSequence.toString();
                List<LanguageModel.Datum> resultList;
                // An empty query restores the full list instead of copying it.
                if (charString.isEmpty()) {
                    resultList = mObjectList;
                } else {
                    List<LanguageModel.Datum> filteredList = new ArrayList<>();
                    for (LanguageModel.Datum row : mObjectList) {
                        // Case-insensitive match on the language name
                        if (row.getLanguageLong().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // The Android Filter runs `performFiltering` off the main thread and passes this
                // result to `publishResults` on the main thread.
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mFilterList = (ArrayList<LanguageModel.Datum>) filterResults.values;
                // A full refresh is used because the new list may differ from the old one at any
                // position.
                notifyDataSetChanged();
            }
        };
    }
}
