/*
 * Wires a PortfolioChartFragment to the views of its layout: the chart, data lists, liquidity,
 * transaction fee, exchange rate, fixed income and equity analysis sections. The constructor looks
 * up every id in source as required, so a layout missing any of them fails during binding. It
 * stores the views into the fragment's fields and attaches debounced click listeners that call
 * back into the fragment. Clickable views are also kept in this object's own fields, so unbind can
 * detach their listeners after nulling every fragment field. unbind must follow the constructor
 * and may run only once.
 */
package com.bralatia.advisor.ui.fragmentportfolio;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class PortfolioChartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private PortfolioChartFragment target;

  /**
   * This and the next nine View fields hold each view given a click listener, so unbind can remove
   * the listener; the five options views have no matching fragment field, so these fields are the
   * only reference to them here.
   */
  private View yearlyBtnView;

  private View quaterlyBtnView;

  private View swapOneBtnView;

  private View swapTwoBtnView;

  private View exchangeImageView;

  private View transactionFeeOptionsView;

  private View fixedIncomeOptionsView;

  private View equityAnalysisOptionsView;

  private View liquidityOptionsView;

  private View optionButtonView;

  public PortfolioChartFragment_ViewBinding(final PortfolioChartFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class, and the quoted description names the fragment field in the failure message.
    target.chartRecyclerView = Utils.findRequiredViewAsType(source, R.id.charts_recylerview, "field 'chartRecyclerView'", RecyclerView.class);
    target.totalAssetsTextView = Utils.findRequiredViewAsType(source, R.id.assets_total_value, "field 'totalAssetsTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTextView'", TextView.class);
    target.percentageAssetsTextView = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentageAssetsTextView'", TextView.class);
    target.chartTitleTexView = Utils.findRequiredViewAsType(source, R.id.chart_title, "field 'chartTitleTexView'", TextView.class);
    target.VariationPerflegendsLayout = Utils.findRequiredViewAsType(source, R.id.performnacelegendsLayout, "field 'VariationPerflegendsLayout'", LinearLayout.class);
    target.LegendsView = Utils.findRequiredViewAsType(source, R.id.legendsView, "field 'LegendsView'", LinearLayout.class);
    target.performanceYear = Utils.findRequiredViewAsType(source, R.id.performance_year, "field 'performanceYear'", TextView.class);
    target.performanceValue = Utils.findRequiredViewAsType(source, R.id.performance_value, "field 'performanceValue'", TextView.class);
    target.performanceYTDTitle = Utils.findRequiredViewAsType(source, R.id.performance_ytd_title, "field 'performanceYTDTitle'", TextView.class);
    target.performanceYTDvalue = Utils.findRequiredViewAsType(source, R.id.performance_ytd_value, "field 'performanceYTDvalue'", TextView.class);
    // For a view that is both a field and a click target, the view is found once as a plain View
    // and cast to TextView for the field, and the uncast reference is kept for removing the
    // listener; the description names both the field and the method, so a failure message points
    // at either.
    view = Utils.findRequiredView(source, R.id.yearly_btn, "field 'yearlyBtn' and method 'OnYearlyClick'");
    target.yearlyBtn = Utils.castView(view, R.id.yearly_btn, "field 'yearlyBtn'", TextView.class);
    yearlyBtnView = view;
    // DebouncingOnClickListener ignores a second click arriving in quick succession, so a fast
    // double tap calls OnYearlyClick once; the clicked view p0 is not forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnYearlyClick();
      }
    });
    // The quarterly toggle follows the same find, cast and listen steps, forwarding to
    // OnQuarterLyClick.
    view = Utils.findRequiredView(source, R.id.quaterly_btn, "field 'quaterlyBtn' and method 'OnQuarterLyClick'");
    target.quaterlyBtn = Utils.castView(view, R.id.quaterly_btn, "field 'quaterlyBtn'", TextView.class);
    quaterlyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnQuarterLyClick();
      }
    });
    // swapOneBtn and swapTwoBtn repeat the pattern, and their handlers also take no arguments.
    view = Utils.findRequiredView(source, R.id.swap_one_btn, "field 'swapOneBtn' and method 'OnSwapOneClick'");
    target.swapOneBtn = Utils.castView(view, R.id.swap_one_btn, "field 'swapOneBtn'", TextView.class);
    swapOneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSwapOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.swap_two_btn, "field 'swapTwoBtn' and method 'OnSwapTwoClick'");
    target.swapTwoBtn = Utils.castView(view, R.id.swap_two_btn, "field 'swapTwoBtn'", TextView.class);
    swapTwoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSwapTwoClick();
      }
    });
    // These data section views are bound as fields only; with no listener, unbind has nothing to
    // detach and just nulls them.
    target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_recylerview, "field 'dataRecyclerView'", RecyclerView.class);
    target.dataTitleTextView = Utils.findRequiredViewAsType(source, R.id.data_title, "field 'dataTitleTextView'", TextView.class);
    target.dataValueTextView = Utils.findRequiredViewAsType(source, R.id.data_title_value, "field 'dataValueTextView'", TextView.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'dataLayout'", LinearLayout.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartLayout'", LinearLayout.class);
    target.listDataLayout = Utils.findRequiredViewAsType(source, R.id.listdata_view, "field 'listDataLayout'", LinearLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.dataview, "field 'mFrameLayout'", FrameLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.liquidityView = Utils.findRequiredViewAsType(source, R.id.liquidity_view, "field 'liquidityView'", LinearLayout.class);
    target.selectTypeTextView = Utils.findRequiredViewAsType(source, R.id.selected_type, "field 'selectTypeTextView'", TextView.class);
    target.liquidityFrameLayout = Utils.findRequiredViewAsType(source, R.id.liquidity_chart, "field 'liquidityFrameLayout'", FrameLayout.class);
    target.LiquiditylegendsView = Utils.findRequiredViewAsType(source, R.id.liquiditylegendsView, "field 'LiquiditylegendsView'", LinearLayout.class);
    target.termParentLayout = Utils.findRequiredViewAsType(source, R.id.term_parent_layout, "field 'termParentLayout'", LinearLayout.class);
    target.liquidityRecycler = Utils.findRequiredViewAsType(source, R.id.liquidity_data_recycler, "field 'liquidityRecycler'", RecyclerView.class);
    // liquidityTitleRow, like the other title rows bound below, is taken as a plain View with no
    // class check, so any view type under that id is accepted.
    target.liquidityTitleRow = Utils.findRequiredView(source, R.id.liquidity_title_row, "field 'liquidityTitleRow'");
    target.transactionFeeLayout = Utils.findRequiredViewAsType(source, R.id.transaction_fee_view, "field 'transactionFeeLayout'", LinearLayout.class);
    target.transactionFeeRecycler = Utils.findRequiredViewAsType(source, R.id.transaction_fee_recycler, "field 'transactionFeeRecycler'", RecyclerView.class);
    target.transactionFeeType = Utils.findRequiredViewAsType(source, R.id.transaction_fee_type, "field 'transactionFeeType'", TextView.class);
    target.transactionFeeYears = Utils.findRequiredViewAsType(source, R.id.transaction_fee_years, "field 'transactionFeeYears'", TextView.class);
    target.transactionFeeQuartlyLayout = Utils.findRequiredView(source, R.id.transaction_fee_quartly_row, "field 'transactionFeeQuartlyLayout'");
    // exchange_imageview is stored uncast as a View in both the fragment field and
    // exchangeImageView, so its type in the layout is never checked.
    view = Utils.findRequiredView(source, R.id.exchange_imageview, "field 'exchange_imageview' and method 'OnexchangeBtnClick'");
    target.exchange_imageview = view;
    exchangeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnexchangeBtnClick();
      }
    });
    target.exchangeratesParentLayout = Utils.findRequiredView(source, R.id.exchangerates_parent_layout, "field 'exchangeratesParentLayout'");
    // The quarter and YTD buttons must be Button instances but get no listener from this binding.
    target.q1Btn = Utils.findRequiredViewAsType(source, R.id.q1Btn, "field 'q1Btn'", Button.class);
    target.q2Btn = Utils.findRequiredViewAsType(source, R.id.q2Btn, "field 'q2Btn'", Button.class);
    target.q3Btn = Utils.findRequiredViewAsType(source, R.id.q3Btn, "field 'q3Btn'", Button.class);
    target.q4Btn = Utils.findRequiredViewAsType(source, R.id.q4Btn, "field 'q4Btn'", Button.class);
    target.ytdBtn = Utils.findRequiredViewAsType(source, R.id.ytdBtn, "field 'ytdBtn'", Button.class);
    // The fixed income and equity analysis sections each bind the same five roles: a LinearLayout,
    // a RecyclerView, a title TextView, a title row as a plain View and a description TextView.
    target.fixedIncomeLayout = Utils.findRequiredViewAsType(source, R.id.fixed_income_view, "field 'fixedIncomeLayout'", LinearLayout.class);
    target.fixedIncomeRecycler = Utils.findRequiredViewAsType(source, R.id.fixed_income_recycler, "field 'fixedIncomeRecycler'", RecyclerView.class);
    target.fixedIncomeTitleRow = Utils.findRequiredViewAsType(source, R.id.fixed_income_type, "field 'fixedIncomeTitleRow'", TextView.class);
    target.fixedParentLayout = Utils.findRequiredView(source, R.id.fixed_title_row, "field 'fixedParentLayout'");
    target.FixedIncomeDescription = Utils.findRequiredViewAsType(source, R.id.fixed_income_description, "field 'FixedIncomeDescription'", TextView.class);
    target.equityAnalysisLayout = Utils.findRequiredViewAsType(source, R.id.equity_analysis_view, "field 'equityAnalysisLayout'", LinearLayout.class);
    target.equityAnalysisRecycler = Utils.findRequiredViewAsType(source, R.id.equity_analysis_recycler, "field 'equityAnalysisRecycler'", RecyclerView.class);
    target.equityAnalysisTitleRow = Utils.findRequiredViewAsType(source, R.id.equity_analysis_type, "field 'equityAnalysisTitleRow'", TextView.class);
    target.equityParentLayout = Utils.findRequiredView(source, R.id.equity_title_row, "field 'equityParentLayout'");
    target.EquityAnalysisDescription = Utils.findRequiredViewAsType(source, R.id.equity_analysis_description, "field 'EquityAnalysisDescription'", TextView.class);
    // The four options image views starting here are bound only for clicks, with no fragment
    // field, and their handlers receive the clicked view p0, unlike the toggle handlers above.
    view = Utils.findRequiredView(source, R.id.transaction_fee_imageview, "method 'OnClickTransactionFeeOptions'");
    transactionFeeOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickTransactionFeeOptions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fixed_income_imageview, "method 'OnClickFixedIncomeOptions'");
    fixedIncomeOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFixedIncomeOptions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.equity_analysis_imageview, "method 'OnClickEquity_AnalysisOptions'");
    equityAnalysisOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEquity_AnalysisOptions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_type_imageview, "method 'OnClickLiquidityOptions'");
    liquidityOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLiquidityOptions(p0);
      }
    });
    // optionButton is click-only as well, but OnClickOptionButton takes no view argument.
    view = Utils.findRequiredView(source, R.id.optionButton, "method 'OnClickOptionButton'");
    optionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickOptionButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of the method work on the
    // fragment, while a repeated call sees null and throws IllegalStateException.
    PortfolioChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is nulled here, so the fragment keeps no
    // references into the unbound layout, and any fragment code reading these fields afterwards
    // gets null.
    target.chartRecyclerView = null;
    target.totalAssetsTextView = null;
    target.dateTextView = null;
    target.percentageAssetsTextView = null;
    target.chartTitleTexView = null;
    target.VariationPerflegendsLayout = null;
    target.LegendsView = null;
    target.performanceYear = null;
    target.performanceValue = null;
    target.performanceYTDTitle = null;
    target.performanceYTDvalue = null;
    target.yearlyBtn = null;
    target.quaterlyBtn = null;
    target.swapOneBtn = null;
    target.swapTwoBtn = null;
    target.dataRecyclerView = null;
    target.dataTitleTextView = null;
    target.dataValueTextView = null;
    target.dataLayout = null;
    target.chartLayout = null;
    target.listDataLayout = null;
    target.mFrameLayout = null;
    target.expandableListView = null;
    target.liquidityView = null;
    target.selectTypeTextView = null;
    target.liquidityFrameLayout = null;
    target.LiquiditylegendsView = null;
    target.termParentLayout = null;
    target.liquidityRecycler = null;
    target.liquidityTitleRow = null;
    target.transactionFeeLayout = null;
    target.transactionFeeRecycler = null;
    target.transactionFeeType = null;
    target.transactionFeeYears = null;
    target.transactionFeeQuartlyLayout = null;
    target.exchange_imageview = null;
    target.exchangeratesParentLayout = null;
    target.q1Btn = null;
    target.q2Btn = null;
    target.q3Btn = null;
    target.q4Btn = null;
    target.ytdBtn = null;
    target.fixedIncomeLayout = null;
    target.fixedIncomeRecycler = null;
    target.fixedIncomeTitleRow = null;
    target.fixedParentLayout = null;
    target.FixedIncomeDescription = null;
    target.equityAnalysisLayout = null;
    target.equityAnalysisRecycler = null;
    target.equityAnalysisTitleRow = null;
    target.equityParentLayout = null;
    target.EquityAnalysisDescription = null;

    // Listeners are removed last, through the views saved in this object, because the five options
    // views have no fragment field to reach them by. Each anonymous listener captured the final
    // target parameter, so clearing the listeners stops a late click from calling into the
    // fragment after unbind and drops those captured references.
    yearlyBtnView.setOnClickListener(null);
    yearlyBtnView = null;
    quaterlyBtnView.setOnClickListener(null);
    quaterlyBtnView = null;
    swapOneBtnView.setOnClickListener(null);
    swapOneBtnView = null;
    swapTwoBtnView.setOnClickListener(null);
    swapTwoBtnView = null;
    exchangeImageView.setOnClickListener(null);
    exchangeImageView = null;
    transactionFeeOptionsView.setOnClickListener(null);
    transactionFeeOptionsView = null;
    fixedIncomeOptionsView.setOnClickListener(null);
    fixedIncomeOptionsView = null;
    equityAnalysisOptionsView.setOnClickListener(null);
    equityAnalysisOptionsView = null;
    liquidityOptionsView.setOnClickListener(null);
    liquidityOptionsView = null;
    optionButtonView.setOnClickListener(null);
    optionButtonView = null;
  }
}
