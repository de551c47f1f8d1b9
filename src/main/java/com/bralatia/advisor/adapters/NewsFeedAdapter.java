/*
 * Shows RSS news items in a RecyclerView. Each row gets a headline with its newlines removed and a
 * publication date reformatted through Utility. Tapping a row passes that item to the hosting
 * fragment's loadNextFragment. The adapter holds the caller's list reference, so any change to
 * that list must be followed by a notify call before the RecyclerView reflects it.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.NewsRssFeedModel;
import com.bralatia.advisor.ui.fragment_market.MarketNewsFragment;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

public class NewsFeedAdapter extends RecyclerView.Adapter<NewsFeedAdapter.MyViewHolder> {
    private Context mContext;
    private List<NewsRssFeedModel.ItemlistData> newsFeedList;
    private Fragment mFragment;

    /**
     * Returns the default type, so every row shares the single layout inflated in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.newsHeadlines) public TextView newsHeadlines;
        @BindView(R.id.newsDate) public TextView newsDate;
        @BindView(R.id.newspaperName) public TextView newspaperName;

        @OnClick(R.id.row_layout)
        protected void OnRecyclerItemClick(final View view){
            // With no fragment, taps do nothing. Otherwise the fragment must be a
            // MarketNewsFragment, or the cast throws ClassCastException.
            if(mFragment != null){
                ((MarketNewsFragment)mFragment).loadNextFragment(newsFeedList.get(getAdapterPosition()));
            }
        }

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields and the click handler through
            // NewsFeedAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    public NewsFeedAdapter(Context mContext, List<NewsRssFeedModel.ItemlistData> newsRssFeedModelList, Fragment mFragment) {
        this.mContext = mContext;
        this.newsFeedList = newsRssFeedModelList;
        this.mFragment = mFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_market_newsfeed, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A failure while binding one item is printed and not rethrown, so the rest of the list
        // still binds.
        try {
            NewsRssFeedModel.ItemlistData itemlistData =    newsFeedList.get(position);

            String title = itemlistData.getTitle();
            String pubDate = itemlistData.getPubdate();

            // A null or empty title clears the text, so a reused holder does not keep an earlier
            // item's headline.
            if(title!=null && !title.equals(""))
            {
                if (title.contains("\n")) {
                    // replaceAll reads its pattern as a regex, and "\n" matches a newline. No
                    // space is inserted, so "Markets\nrally" becomes "Marketsrally".
                    title = title.replaceAll("\n","");
                }
                holder.newsHeadlines.setText(title);

            } else {
                holder.newsHeadlines.setText("");
            }

            if(pubDate!=null && !pubDate.equals(""))
            {
                // The first date format is tried before the second. A date matching neither clears
                // newsDate.
                if (Utility.getInstance().isValidFirstFormatDate(pubDate)) {
                    holder.newsDate.setText(Utility.getInstance().getFirstNewsDateTimeFormat(pubDate));
                } else if (Utility.getInstance().isValidSecondFormatDate(pubDate)) {
                    holder.newsDate.setText(Utility.getInstance().getSecondNewsDateTimeFormat(pubDate));
                } else {
                    holder.newsDate.setText("");
                }

            } else {
                // A null or empty date clears the view for the same reuse reason as the headline.
                holder.newsDate.setText("");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return newsFeedList.size();
    }
}
