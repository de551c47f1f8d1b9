/*
 * Connects a buy/sell transaction row holder to its row view. The constructor looks up five text
 * views and five container views by id and stores them in the holder's public fields, and unbind
 * sets all ten back to null. The containers are plain View fields so the adapter can show or hide
 * each labelled group, while the text views receive the values.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class TransactionBuySellAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second call finds it null and throws.
   */
  private TransactionBuySellAdapter.MyViewHolder target;

  @UiThread
  public TransactionBuySellAdapter$MyViewHolder_ViewBinding(TransactionBuySellAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Text views are checked to be TextView. The quoted text names the field in the error raised
    // when the id is missing or the type differs.
    target.transactionSubText = Utils.findRequiredViewAsType(source, R.id.transactionSubTextText, "field 'transactionSubText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.amountText, "field 'amountText'", TextView.class);
    target.transTypeText = Utils.findRequiredViewAsType(source, R.id.transTypeText, "field 'transTypeText'", TextView.class);
    // Containers are looked up without a type check, since only their visibility is changed.
    target.transubtextLayout = Utils.findRequiredView(source, R.id.transubtextLayout, "field 'transubtextLayout'");
    target.dateLayout = Utils.findRequiredView(source, R.id.dateLayout, "field 'dateLayout'");
    target.priceLayout = Utils.findRequiredView(source, R.id.priceLayout, "field 'priceLayout'");
    target.amountLayout = Utils.findRequiredView(source, R.id.amountLayout, "field 'amountLayout'");
    target.transtypeLayout = Utils.findRequiredView(source, R.id.transtypeLayout, "field 'transtypeLayout'");
  }

  @Override
  public void unbind() {
    TransactionBuySellAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transactionSubText = null;
    target.dateText = null;
    target.priceText = null;
    target.amountText = null;
    target.transTypeText = null;
    target.transubtextLayout = null;
    target.dateLayout = null;
    target.priceLayout = null;
    target.amountLayout = null;
    target.transtypeLayout = null;
  }
}
