/*
 * Shows a scrollable list of clients and asks for more data when the user scrolls near the end.
 * Each row has a name, a city, a last contact date, and either a total asset value or a selection
 * checkbox, plus a profile picture or initials. The constructor attaches a scroll listener that
 * calls onLoadMoreListener and then blocks further calls until setLoaded runs, so the caller must
 * call setLoaded after adding each page. onBindViewHolder fills each row from mFilterList.
 * Checkbox taps keep addModelSet and listIds in step, and a row tap resets shared setting values
 * before handing the client to the owning fragment.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralatia.advisor.R;
import com.bralatia.advisor.interfaces.OnLoadMoreListener;
import com.bralatia.advisor.models.ClientListModel;
import com.bralatia.advisor.models.SettingModel;
import com.bralatia.advisor.ui.activties.PortfolioListActivity;
import com.bralatia.advisor.ui.fragment_client.ClientListDataFragment;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.util.HashSet;
import java.util.List;


public class ClientCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Rows the user has ticked; onBindViewHolder reads it to restore the checkbox state whenever a
     * row is bound again.
     */
    public HashSet<ClientListModel.Datum> addModelSet = new HashSet<>();
    /**
     * Client ids of the ticked rows, kept as strings, added and removed together with addModelSet.
     */
    public HashSet<String> listIds = new HashSet<>();
    private List<ClientListModel.Datum> mClientModlList;
    private Context mContext;
    private Fragment mFragment;
    /**
     * Backing list for every row; it is kept as passed rather than copied, so rows follow later
     * changes the caller makes to that list.
     */
    private List<ClientListModel.Datum> mFilterList;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is requested until setLoaded runs; while it is true, scrolling
     * requests nothing more.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    public ClientCategoryAdapter(Context context,
                                 List<ClientListModel.Datum> objects, RecyclerView recyclerView,
                                 Fragment fragment) {
        mContext = context;
        this.mFilterList = objects;
        mFragment = fragment;

        // Without a LinearLayoutManager no scroll listener is added, so onLoadMore is never
        // triggered.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Example: with 20 items and position 15 as the last visible row, 20
                            // <= 15 + 5 holds and a load is requested; at position 14 it does not.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // This is set even when no listener is registered, so loading
                                // stays blocked until setLoaded is called.
                                loading = true;
                            }
                        }
                    });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_client_category, parent, false);
        return new MyClientHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyClientHolder myHolder = (MyClientHolder) holder;

        ClientListModel.Datum obj = mFilterList.get(position);
        // A null name, an empty name, and the literal text "null" in any letter case all leave the
        // name blank.
        if (obj.getClientFullName() != null && !obj.getClientFullName().equalsIgnoreCase("null") && !obj.getClientFullName().isEmpty()) {
            myHolder.clientNameText.setText(obj.getClientFullName());
        } else {
            myHolder.clientNameText.setText("");
        }

        if (obj.getCityName() != null && !obj.getCityName().equalsIgnoreCase("null") && !obj.getCityName().isEmpty()) {
            // Only the city is checked; the country is appended after a comma as it is, e.g.
            // "Paris,France".
            myHolder.clientCityText.setText(obj.getCityName() + "," + obj.getCountryName());
        } else {
            myHolder.clientCityText.setText("");
        }

        // The date and its label are shown or hidden together; the date text first passes through
        // Utility's standard-date conversion.
        if (obj.getLastContactDate() != null && !obj.getLastContactDate().isEmpty()) {
            myHolder.last_contacted_date.setText(Utility.getInstance().getConvertedStandardDate(obj.getLastContactDate()));
            myHolder.last_contacted_date.setVisibility(View.VISIBLE);
            myHolder.client_last_contact.setVisibility(View.VISIBLE);
        } else {
            myHolder.last_contacted_date.setVisibility(View.GONE);
            myHolder.client_last_contact.setVisibility(View.GONE);
        }

        // Inside PortfolioListActivity the checkbox replaces the asset total so rows can be
        // picked; anywhere else the total shows and the checkbox is hidden.
        if (!(mContext instanceof PortfolioListActivity)) {
            myHolder.currencyTextview.setVisibility(View.VISIBLE);
            myHolder.rowSelectionBox.setVisibility(View.GONE);
            // A null or zero total, or a missing currency code, leaves the text empty; otherwise
            // it shows the comma-formatted total, a space, and the currency code.
            if (obj.getTotalAssetInRefCurrency() != null && obj.getTotalAssetInRefCurrency() != 0) {
                if (obj.getCurrencyShort() == null) {
                    myHolder.currencyTextview.setText("");
                } else {
                    myHolder.currencyTextview.setText(Utility.getInstance().addCommasforClient(obj.getTotalAssetInRefCurrency()) + " " + obj.getCurrencyShort());
                }
            } else {
                myHolder.currencyTextview.setText("");
            }
        } else {
            myHolder.currencyTextview.setVisibility(View.GONE);
            myHolder.rowSelectionBox.setVisibility(View.VISIBLE);
        }

        // Tints the initials circle with the shared GlobalClass colour; initials show by default
        // and are swapped for the picture below when one exists.
        DrawableCompat.setTint(myHolder.clientTitleText.getBackground(), GlobalClass.bgColor);
        myHolder.clientTitleText.setVisibility(View.VISIBLE);
        myHolder.thumbnail.setVisibility(View.GONE);

        if (obj.getClientPicture() != null && !obj.getClientPicture().equalsIgnoreCase("null") && !obj.getClientPicture().isEmpty()) {
            myHolder.thumbnail.setVisibility(View.VISIBLE);
            myHolder.clientTitleText.setVisibility(View.GONE);
            // The stored picture value is sent as the filePath query parameter of the client image
            // endpoint on BASE_URL.
            String picPath = Constants.BASE_URL + "/api/Files/ClientProfileImage" + "?filePath=" + obj.getClientPicture() + "&enc=true";
            Utility.getInstance().loadCircleImage(mContext, picPath, myHolder.thumbnail);
        } else {
            myHolder.clientTitleText.setVisibility(View.VISIBLE);
            myHolder.thumbnail.setVisibility(View.GONE);
            String clientName = "";
            String clientNameTitle1 = "";
            String clientNameTitle2 = "";

            if (obj.getClientFirstName() != null && !TextUtils.isEmpty(obj.getClientFirstName()) && obj.getClientFirstName().length() > 0) {
                clientName = obj.getClientFirstName().substring(0, 1);
            }

            if (obj.getClientLastName() != null && !TextUtils.isEmpty(obj.getClientLastName()) && obj.getClientLastName().length() > 0) {
                clientNameTitle1 = obj.getClientLastName().substring(0, 1);
            }

            // Fallback initials are the last name's first letter then the first name's, e.g. first
            // "Anna" and last "Berg" give "BA"; they remain only when the full name is null or
            // empty.
            clientNameTitle1 = clientNameTitle1 + clientName;

            myHolder.clientTitleText.setText(clientNameTitle1);

            if (obj.getClientFullName() != null && !obj.getClientFullName().isEmpty()) {
                // Initials from the full name are the first letters of its first and last
                // space-separated words, e.g. "Anna Maria Berg" gives "AB"; a single word gives
                // one letter.
                String[] res = obj.getClientFullName().split(" ");
                String firstName = res[0];
                if (firstName != null && !TextUtils.isEmpty(firstName)) {
                    clientNameTitle1 = firstName.substring(0, 1);
                } else {
                    clientNameTitle1 = "";
                }
                if (res.length > 1) {
                    String lastName = res[res.length - 1];
                    if (lastName != null && !TextUtils.isEmpty(lastName)) {
                        clientNameTitle2 = lastName.substring(0, 1);
                    }
                    clientNameTitle1 = clientNameTitle1 + clientNameTitle2;
                    myHolder.clientTitleText.setText(clientNameTitle1);
                } else {
                    myHolder.clientTitleText.setText(clientNameTitle1);
                }
            }
        }

        // The checkbox state is set on every bind from addModelSet, so the tick shown always
        // matches the set rather than whatever state the holder held before.
        if (addModelSet.contains(mFilterList.get(position)))
            myHolder.rowSelectionBox.setChecked(true);
        else
            myHolder.rowSelectionBox.setChecked(false);
    }

    /**
     * Must be called once the requested page has been added, or the scroll listener never requests
     * more.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener1) {
        this.onLoadMoreListener = onLoadMoreListener1;
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position it was created for.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public class MyClientHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.client_initials_title)
        public TextView clientTitleText;

        @BindView(R.id.client_name)
        public TextView clientNameText;

        @BindView(R.id.client_city)
        public TextView clientCityText;

        @BindView(R.id.thumbnail)
        public ImageView thumbnail;

        @BindView(R.id.selectable)
        public CheckBox rowSelectionBox;

        @BindView(R.id.currency)
        public TextView currencyTextview;

        @BindView(R.id.last_contacted_date)
        public TextView last_contacted_date;


        @BindView(R.id.client_last_contact)
        public TextView client_last_contact;


        @OnClick(R.id.recycler_item_click)
        protected void OnRecyclerItemClick(View v) {
            // The position is NO_POSITION while the row is being removed or the data is changing,
            // and in that case the tap is ignored.
            int adapterPosition = getAdapterPosition();
            if (mFragment != null && adapterPosition != RecyclerView.NO_POSITION) {
                // Clears the shared valuation, performance, benchmark and language settings to
                // their unset values (-1 or empty) before handing on the client; mFragment must be
                // a ClientListDataFragment here, or the cast fails.
                GlobalClass.datafrom = null;
                SettingModel.ValuationCurrency = -1;
                SettingModel.ValuationDate = "";
                SettingModel.PerformanceStartDate = "";
                SettingModel.Benchmark = "";
                SettingModel.Language = -1;
                ((ClientListDataFragment) mFragment).loadNextFragment(mFilterList.get(adapterPosition));
            }
        }

        @OnClick(R.id.selectable)
        protected void onCheckboxClick(View v) {
            // The box's state after the tap decides whether the row is added to or removed from
            // both addModelSet and listIds; the id is stored in its string form.
            if (((CheckBox) v).isChecked()) {
                addModelSet.add(mFilterList.get(getLayoutPosition()));
                listIds.add("" + mFilterList.get(getLayoutPosition()).getClientId());
            } else {
                addModelSet.remove(mFilterList.get(getLayoutPosition()));
                listIds.remove("" + mFilterList.get(getLayoutPosition()).getClientId());
            }
        }

        public MyClientHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and attaches the @OnClick methods for this row's view.
            ButterKnife.bind(this, itemView);
        }
    }
}
