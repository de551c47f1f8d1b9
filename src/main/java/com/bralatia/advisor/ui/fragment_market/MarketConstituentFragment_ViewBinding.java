/*
 * Binds seventeen views of MarketConstituentFragment's layout to its fields and makes a tap on the
 * options image call OnClickOptionButton; unbind clears all of it. Every lookup is required, so a
 * layout missing any of these views, or holding the wrong widget type, makes the constructor throw
 * rather than leave a null field. The binding keeps the fragment and the options view until
 * unbind, which may run only once.
 */
package com.bralatia.advisor.ui.fragment_market;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class MarketConstituentFragment_ViewBinding implements Unbinder {
  private MarketConstituentFragment target;

  /**
   * Keeps the options view so unbind can remove its listener; the field is never read for any
   * other purpose.
   */
  private View view2131362868;

  @UiThread
  public MarketConstituentFragment_ViewBinding(final MarketConstituentFragment target,
      View source) {
    this.target = target;

    View view;
    // The list, search box, title and layout containers are looked up by type, and the lookup
    // fails if a view is a different class.
    target.constituentsRecylerview = Utils.findRequiredViewAsType(source, R.id.constituents_recylerview, "field 'constituentsRecylerview'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.subscribed_searchview, "field 'mSearchView'", SearchView.class);
    target.constituentsTitle = Utils.findRequiredViewAsType(source, R.id.constituentsTitle, "field 'constituentsTitle'", TextView.class);
    target.constituentTypeLayout = Utils.findRequiredViewAsType(source, R.id.constituentType_layout, "field 'constituentTypeLayout'", LinearLayout.class);
    target.optionRelative = Utils.findRequiredViewAsType(source, R.id.option_relative, "field 'optionRelative'", RelativeLayout.class);
    target.searchLinear = Utils.findRequiredViewAsType(source, R.id.search_linear, "field 'searchLinear'", RelativeLayout.class);
    // Stored as a plain View, so no type check is made for the fixed title row.
    target.fixedTitleRow = Utils.findRequiredView(source, R.id.fixed_title_row, "field 'fixedTitleRow'");
    // One lookup serves both the field and the click handler. castView then checks that the same
    // view is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.options_img, "field 'optionsImageView' and method 'OnClickOptionButton'");
    target.optionsImageView = Utils.castView(view, R.id.options_img, "field 'optionsImageView'", ImageView.class);
    view2131362868 = view;
    // The clicked view is ignored here, since OnClickOptionButton takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickOptionButton();
      }
    });
    // The filter image has no click wiring here, and the winner, loser and volume groups each pair
    // a layout with its own RecyclerView.
    target.filterImgview = Utils.findRequiredViewAsType(source, R.id.filter_imgview, "field 'filterImgview'", ImageView.class);
    target.winnerLayout = Utils.findRequiredViewAsType(source, R.id.winner_layout, "field 'winnerLayout'", LinearLayout.class);
    target.winnerRecylerview = Utils.findRequiredViewAsType(source, R.id.winner_recylerview, "field 'winnerRecylerview'", RecyclerView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.loserLayout = Utils.findRequiredViewAsType(source, R.id.loser_layout, "field 'loserLayout'", LinearLayout.class);
    target.loserRecylerview = Utils.findRequiredViewAsType(source, R.id.loser_recylerview, "field 'loserRecylerview'", RecyclerView.class);
    target.volumeLayout = Utils.findRequiredViewAsType(source, R.id.volume_layout, "field 'volumeLayout'", LinearLayout.class);
    target.volumeRecylerview = Utils.findRequiredViewAsType(source, R.id.volume_recylerview, "field 'volumeRecylerview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MarketConstituentFragment target = this.target;
    // Throws on a repeated unbind; target is nulled before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constituentsRecylerview = null;
    target.mSearchView = null;
    target.constituentsTitle = null;
    target.constituentTypeLayout = null;
    target.optionRelative = null;
    target.searchLinear = null;
    target.fixedTitleRow = null;
    target.optionsImageView = null;
    target.filterImgview = null;
    target.winnerLayout = null;
    target.winnerRecylerview = null;
    target.period = null;
    target.price = null;
    target.loserLayout = null;
    target.loserRecylerview = null;
    target.volumeLayout = null;
    target.volumeRecylerview = null;

    // Removing the listener drops the anonymous class, which still holds the fragment.
    view2131362868.setOnClickListener(null);
    view2131362868 = null;
  }
}
