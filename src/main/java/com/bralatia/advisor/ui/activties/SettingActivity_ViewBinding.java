/*
 * Connects SettingActivity's view fields and click handlers to views found under a root view, and
 * undoes those links in unbind. The constructor looks up each view by id. Optional lookups leave a
 * field null when its id is absent, and required lookups throw. Each clickable view gets a
 * DebouncingOnClickListener that calls the matching method on the target, and it is also kept in a
 * private field here so unbind can detach it later. unbind may be called only once; a second call
 * throws IllegalStateException.
 */
package com.bralatia.advisor.ui.activties;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null here to detect a repeated
   * call.
   */
  private SettingActivity target;

  /**
   * These View fields keep each clicked view independently of the target's fields, because unbind
   * nulls the target's fields before it removes the listeners.
   */
  private View feedSwapOneView;

  private View feedSwapTwoView;

  private View perfmethodSwapOneView;

  private View perfmethodSwapTwoView;

  private View perfCalcSwapOneView;

  private View perfCalcSwapTwoView;

  private View splitSwapOneView;

  private View splitSwapTwoView;

  private View valuationDateClearView;

  private View startDateClearView;

  private View languageClearView;

  /**
   * The start-date button has no matching field on the target, so this field is the only reference
   * used to detach its listener.
   */
  private View startDateButtonView;

  /**
   * Searches the whole window via the decor view, so the activity's layout must already be
   * inflated or the required lookups below throw.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted description passed to each lookup names the field or method being bound and shows
   * up in the exception message when that lookup fails.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType returns null instead of throwing when the id is not in the layout, so
    // the activity must handle null for these fields.
    target.valuation_currency_code = Utils.findOptionalViewAsType(source, R.id.valuation_currency_code, "field 'valuation_currency_code'", TextView.class);
    // Plain findViewById with no type check; the result is null if the id is absent.
    target.currencyView = source.findViewById(R.id.currency_view);
    target.languageView = source.findViewById(R.id.language_view);
    target.performance = Utils.findOptionalViewAsType(source, R.id.performance, "field 'performance'", TextView.class);
    target.languagetxt = Utils.findOptionalViewAsType(source, R.id.languagetxt, "field 'languagetxt'", TextView.class);
    target.valuation_currency = Utils.findOptionalViewAsType(source, R.id.valuation_currency, "field 'valuation_currency'", TextView.class);
    target.tv_valuation_date = Utils.findOptionalViewAsType(source, R.id.valuation_date_value, "field 'tv_valuation_date'", TextView.class);
    target.valuation_date = Utils.findOptionalViewAsType(source, R.id.valuation_date, "field 'valuation_date'", TextView.class);
    target.performance_start_date = Utils.findOptionalViewAsType(source, R.id.performance_start_date, "field 'performance_start_date'", TextView.class);
    target.language = Utils.findOptionalViewAsType(source, R.id.language, "field 'language'", TextView.class);
    // One required lookup serves two purposes: castView checks that it is a TextView for the
    // field, and the same view receives the click handler.
    view = Utils.findRequiredView(source, R.id.feed_swapbtn_one, "method 'Onfeed_SwapOneClick'");
    target.feed_swapbtn_one = Utils.castView(view, R.id.feed_swapbtn_one, "field 'feed_swapbtn_one'", TextView.class);
    feedSwapOneView = view;
    // The debouncing listener swallows rapid repeat taps, so the handler runs once per burst of
    // clicks rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onfeed_SwapOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_swapbtn_two, "method 'Onfeed_SwapTwoClick'");
    target.feed_swapbtn_two = Utils.castView(view, R.id.feed_swapbtn_two, "field 'feed_swapbtn_two'", TextView.class);
    feedSwapTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onfeed_SwapTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.perfmethod_swapbtn_one, "method 'OnperfmethodSwapOneClick'");
    target.perfmethod_swapbtn_one = Utils.castView(view, R.id.perfmethod_swapbtn_one, "field 'perfmethod_swapbtn_one'", TextView.class);
    perfmethodSwapOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnperfmethodSwapOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.perfmethod_swapbtn_two, "method 'OnperfmethodSwapTwoClick'");
    target.perfmethod_swapbtn_two = Utils.castView(view, R.id.perfmethod_swapbtn_two, "field 'perfmethod_swapbtn_two'", TextView.class);
    perfmethodSwapTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnperfmethodSwapTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.perfCalc_swapbtn_one, "method 'OnperfCalcSwapOneClick'");
    target.perfCalc_swapbtn_one = Utils.castView(view, R.id.perfCalc_swapbtn_one, "field 'perfCalc_swapbtn_one'", TextView.class);
    perfCalcSwapOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnperfCalcSwapOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.perfCalc_swapbtn_two, "method 'OnperfCalcSwapTwoClick'");
    target.perfCalc_swapbtn_two = Utils.castView(view, R.id.perfCalc_swapbtn_two, "field 'perfCalc_swapbtn_two'", TextView.class);
    perfCalcSwapTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnperfCalcSwapTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.split_swapbtn_one, "method 'OnsplitSwapOneClick'");
    target.split_swapbtn_one = Utils.castView(view, R.id.split_swapbtn_one, "field 'split_swapbtn_one'", TextView.class);
    splitSwapOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnsplitSwapOneClick();
      }
    });
    // Looked up by a raw numeric id rather than an R constant; the field stays null if no view in
    // the layout has that id.
    target.titlebar = Utils.findOptionalViewAsType(source, 2131363424, "field 'titlebar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.split_swapbtn_two, "method 'OnsplitSwapTwoClick'");
    target.split_swapbtn_two = Utils.castView(view, R.id.split_swapbtn_two, "field 'split_swapbtn_two'", TextView.class);
    splitSwapTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnsplitSwapTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.valuationdate_clearbtn, "method 'OnvaluationdateClearbtnlick'");
    // The clear buttons are cast to ImageView, unlike the swap buttons above, so a layout that
    // changes their type fails here.
    target.valuationdate_clearbtn = Utils.castView(view, R.id.valuationdate_clearbtn, "field 'valuationdate_clearbtn'", ImageView.class);
    valuationDateClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnvaluationdateClearbtnlick();
      }
    });
    view = Utils.findRequiredView(source, R.id.startdate_clearbtn, "method 'OnStartdateClearbtnClick'");
    target.startdate_clearbtn = Utils.castView(view, R.id.startdate_clearbtn, "field 'startdate_clearbtn'", ImageView.class);
    startDateClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnStartdateClearbtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.language_clearbtn, "method 'OnLanguageClearbtnClick'");
    target.language_clearbtn = Utils.castView(view, R.id.language_clearbtn, "field 'language_clearbtn'", ImageView.class);
    languageClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLanguageClearbtnClick();
      }
    });
    // Bound for the click only; no cast and no target field, which is why it needs the private
    // field above.
    view = Utils.findRequiredView(source, R.id.startDatebtn, "method 'OnStartDateShow'");
    startDateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnStartDateShow();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the rest of the method can still
    // reach the activity.
    SettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views already set to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the target's references lets the views be released even if the activity object
    // lives on; optional fields that were already null are simply set to null again.
    target.valuation_currency_code = null;
    target.currencyView = null;
    target.languageView = null;
    target.performance = null;
    target.languagetxt = null;
    target.valuation_currency = null;
    target.tv_valuation_date = null;
    target.valuation_date = null;
    target.performance_start_date = null;
    target.language = null;
    target.feed_swapbtn_one = null;
    target.feed_swapbtn_two = null;
    target.perfmethod_swapbtn_one = null;
    target.perfmethod_swapbtn_two = null;
    target.perfCalc_swapbtn_one = null;
    target.perfCalc_swapbtn_two = null;
    target.split_swapbtn_one = null;
    target.titlebar = null;
    target.split_swapbtn_two = null;
    target.valuationdate_clearbtn = null;
    target.startdate_clearbtn = null;
    target.language_clearbtn = null;

    // These views are non-null here because every required lookup succeeded in the constructor.
    // Removing each listener breaks the listener-to-target link before the reference is dropped.
    feedSwapOneView.setOnClickListener(null);
    feedSwapOneView = null;
    feedSwapTwoView.setOnClickListener(null);
    feedSwapTwoView = null;
    perfmethodSwapOneView.setOnClickListener(null);
    perfmethodSwapOneView = null;
    perfmethodSwapTwoView.setOnClickListener(null);
    perfmethodSwapTwoView = null;
    perfCalcSwapOneView.setOnClickListener(null);
    perfCalcSwapOneView = null;
    perfCalcSwapTwoView.setOnClickListener(null);
    perfCalcSwapTwoView = null;
    splitSwapOneView.setOnClickListener(null);
    splitSwapOneView = null;
    splitSwapTwoView.setOnClickListener(null);
    splitSwapTwoView = null;
    valuationDateClearView.setOnClickListener(null);
    valuationDateClearView = null;
    startDateClearView.setOnClickListener(null);
    startDateClearView = null;
    languageClearView.setOnClickListener(null);
    languageClearView = null;
    startDateButtonView.setOnClickListener(null);
    startDateButtonView = null;
  }
}
