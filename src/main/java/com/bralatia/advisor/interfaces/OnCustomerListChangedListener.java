/*
 * Receives the updated list of MarketModel entries together with an isDraw value.
 */
package com.bralatia.advisor.interfaces;

import com.bralatia.advisor.models.MarketModel;

import java.util.List;

public interface OnCustomerListChangedListener {
    void onNoteListChanged(List<MarketModel.Datum> notes, int isDraw);
}
