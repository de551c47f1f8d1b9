/*
 * Feeds a RecyclerView with headline records, one row each showing the news source, headline text
 * and a formatted date-time. The adapter keeps the caller's list itself, not a copy, and reads it
 * directly for both the row count and binding. Rows are inflated in `onCreateViewHolder`, whose
 * holder fills its text views through ButterKnife. `onBindViewHolder` then writes text into them,
 * turning null or empty fields into blank text. The date and time are joined with a "T" and handed
 * to the shared `Utility` instance for formatting.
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

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.IndexNewsModel;
import com.bralatia.advisor.utils.Utility;

import java.util.List;

public class IndexNewsAdapter extends RecyclerView.Adapter<IndexNewsAdapter.MyViewHolder> {
    private Context mContext;
    private List<IndexNewsModel.HEADLINE> headLinedataList;
    private Fragment mFragment;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.news_paperName)
        public TextView newspaperName;
        @BindView(R.id.news_headlines)
        public TextView newsHeadlines;
        @BindView(R.id.news_date)
        public TextView newsDate;



        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public IndexNewsAdapter(Context mContext, List<IndexNewsModel.HEADLINE> headLinedataList,Fragment fragment) {
        this.mContext = mContext;
        this.headLinedataList = headLinedataList;
        this.mFragment = fragment;

    }

    @Override
    public IndexNewsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with `false` gives the row the parent's layout params without
        // attaching it, since RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_market_newsfeed, parent, false);

        return new IndexNewsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(IndexNewsAdapter.MyViewHolder holder, final int position) {
        try {

            IndexNewsModel.HEADLINE headline;
            headline = headLinedataList.get(position);
            String newsProvider = headline.getSource();     // name of the news source
            String headLine = headline.getHEADLINETEXT();   // headline news text
            String newsDate = headline.getDate();
            String newsTime = headline.getGmt();

            // Holders are recycled, so the empty case must still set "" or the row would keep the
            // previous item's source name.
            if (newsProvider == null || newsProvider.equals("")) {
                holder.newspaperName.setText("");
            } else {
                holder.newspaperName.setText(newsProvider);
            }

            if (headLine != null && !headLine.equals("")) {

                // Checking if headline text contains new line character or not
                if (headLine.contains("\n")) {
                    // Every newline is removed, not replaced by a space, so "Markets\nrise"
                    // becomes "Marketsrise".
                    headLine = headLine.replaceAll("\n", "");
                }

                holder.newsHeadlines.setText(headLine);
            } else {
                holder.newsHeadlines.setText("");
            }

            // Both date and time must be non-empty; if either is missing the date view is blanked
            // rather than formatting a partial value.
            if (newsDate != null && !newsDate.equals("") && newsTime != null && !newsTime.equals("")) {

                // The joined value has the form date + "T" + time, for example "D" and "G" become
                // "DTG", before `getConvertedIndexNewsTime` converts it.
                String date = newsDate + "T" + newsTime;
                String convertedDateTime = Utility.getInstance().getConvertedIndexNewsTime(date);
                holder.newsDate.setText(convertedDateTime);
            } else {
                holder.newsDate.setText("");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        return headLinedataList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the default type puts every row in one view type, so all rows share the layout
        // inflated in `onCreateViewHolder`.
        return super.getItemViewType(position);
    }
}
