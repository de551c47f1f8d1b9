/*
 * Lists key/value pairs as rows of a label and a number, one row per list entry in order. Numbers
 * are formatted with Utility.addCommas and get a percent sign when the key mentions Maturity or
 * Coupon. Null, zero and NaN values show as empty text.
 */
package com.bralatia.advisor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralatia.advisor.R;
import com.bralatia.advisor.models.GenericKeyValueModel;
import com.bralatia.advisor.utils.Utility;

import java.util.ArrayList;

public class GenericModelAdapter extends RecyclerView.Adapter<GenericModelAdapter.MyViewHolder> {

    private ArrayList<GenericKeyValueModel> dataArray;
    private Context mContext;
    private int decimalPlace;
    private String currency;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lable)
        public TextView lableTextView;
        @BindView(R.id.value)
        public TextView valueTextView;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public GenericModelAdapter(Context context, ArrayList<GenericKeyValueModel> objectList, int decimalPlace) {

        mContext = context;
        dataArray = objectList;
        this.decimalPlace = decimalPlace;
        this.currency = currency;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_text, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // No exception is caught in this method, so a null list entry throws out of binding.
        String key = dataArray.get(position).getKey();
        holder.lableTextView.setText(key);

        Double value = dataArray.get(position).getValue();
        Utility.getInstance().logging("valueDATA:", "" + value);

        // The key must be non-null when a value is shown, since contains is called on it. Matching
        // is case-sensitive: "Coupon Rate" with 5.25 shows addCommas(5.25) followed by %, while a
        // key of "coupon" gets no sign.
        if (value != null && !(value == 0.0) && !(value == 0) && !Double.isNaN(value)) {
            if (key.contains("Maturity")) {
                Utility.getInstance().logging("valueDATA:", "" + value);
                holder.valueTextView.setText(Utility.getInstance().addCommas(value) + "%");

            } else if (key.contains("Coupon")) {
                Utility.getInstance().logging("valueDATA:", "" + value);
                holder.valueTextView.setText(Utility.getInstance().addCommas(value) + "%");
            } else {
                holder.valueTextView.setText(Utility.getInstance().addCommas(value));

            }

        } else {
            // Setting empty text explicitly stops a recycled holder from showing an earlier row's
            // value.
            holder.valueTextView.setText("");

        }

    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }
}
