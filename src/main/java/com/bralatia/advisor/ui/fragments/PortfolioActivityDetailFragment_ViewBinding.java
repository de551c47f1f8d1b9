/*
 * Butter Knife binding for PortfolioActivityDetailFragment. The constructor fills the fragment's
 * view fields and attaches listeners that forward clicks and switch changes to the fragment's
 * handler methods. unbind reverses all of it. Views that carry a listener are looked up as
 * required, so a layout missing one of them fails at bind time. Plain fields are optional and stay
 * null when absent, so the fragment must null-check them.
 */
package com.bralatia.advisor.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class PortfolioActivityDetailFragment_ViewBinding implements Unbinder {
  private PortfolioActivityDetailFragment target;

  /**
   * Each of these fields holds a view that received a listener, so unbind can detach that listener
   * later.
   */
  private View view7f0a01a4;

  private View view7f0a061d;

  private View view7f0a0528;

  private View view7f0a0052;

  private View view7f0a006e;

  private View view7f0a028b;

  private View view7f0a005e;

  private View view7f0a0057;

  private View view7f0a006d;

  private View view7f0a028c;

  private View view7f0a008b;

  private View view7f0a013b;

  private View view7f0a006b;

  private View view7f0a0579;

  private View view7f0a03c3;

  public PortfolioActivityDetailFragment_ViewBinding(final PortfolioActivityDetailFragment target,
      View source) {
    this.target = target;

    // The optional lookups return null if the inflated layout does not contain the id.
    target.view1 = Utils.findOptionalViewAsType(source, R.id.view1, "field 'view1'", LinearLayout.class);
    target.view2 = Utils.findOptionalViewAsType(source, R.id.view2, "field 'view2'", LinearLayout.class);
    // The delete icon is required because it carries OnDeleteClick; it is then cast to ImageView
    // for the field. The local view2 is reused for every listener view below and is separate from
    // target.view2.
    View view2 = Utils.findRequiredView(source, R.id.deleteImageView, "method 'OnDeleteClick'");
    target.deleteImageView = Utils.castView(view2, R.id.deleteImageView, "field 'deleteImageView'", ImageView.class);
    view7f0a01a4 = view2;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap runs OnDeleteClick
    // once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDeleteClick();
      }
    });
    target.titleEdit = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleEdit'", EditText.class);
    target.descriptionEdit = Utils.findOptionalViewAsType(source, R.id.description, "field 'descriptionEdit'", EditText.class);
    target.view2TitleTextView = Utils.findOptionalViewAsType(source, R.id.view2_title_textview, "field 'view2TitleTextView'", TextView.class);
    target.view2ActivityType = Utils.findOptionalViewAsType(source, R.id.activity_type_textview, "field 'view2ActivityType'", TextView.class);
    target.giftViewType = Utils.findOptionalViewAsType(source, R.id.gifttype_view, "field 'giftViewType'", LinearLayout.class);
    target.callViewType = Utils.findOptionalViewAsType(source, R.id.calltype_view, "field 'callViewType'", LinearLayout.class);
    target.giftTypeTextView = Utils.findOptionalViewAsType(source, R.id.gift_type_textview, "field 'giftTypeTextView'", TextView.class);
    target.giftCostEdit = Utils.findOptionalViewAsType(source, R.id.gift_cost_edit, "field 'giftCostEdit'", EditText.class);
    target.giftDateTextView = Utils.findOptionalViewAsType(source, R.id.gift_date_textview, "field 'giftDateTextView'", TextView.class);
    target.attachmentTextView = Utils.findOptionalViewAsType(source, R.id.attachment_textview, "field 'attachmentTextView'", TextView.class);
    target.contactMediumTexView = Utils.findOptionalViewAsType(source, R.id.contact_medium_textview, "field 'contactMediumTexView'", TextView.class);
    target.meetLocationTextView = Utils.findOptionalViewAsType(source, R.id.meet_location_textview, "field 'meetLocationTextView'", TextView.class);
    target.activityDatetTextView = Utils.findOptionalViewAsType(source, R.id.activity_date_textview, "field 'activityDatetTextView'", TextView.class);
    target.activityAmlDatetTextView = Utils.findOptionalViewAsType(source, R.id.activity_datetext_view, "field 'activityAmlDatetTextView'", TextView.class);
    target.hourEdit = Utils.findOptionalViewAsType(source, R.id.hours_edit, "field 'hourEdit'", EditText.class);
    target.minEdit = Utils.findOptionalViewAsType(source, R.id.min_edit, "field 'minEdit'", EditText.class);
    target.mSeekBar = Utils.findOptionalViewAsType(source, R.id.timeseekbar, "field 'mSeekBar'", SeekBar.class);
    // The switch gets a checked-change listener instead of a click listener, so it must be a
    // CompoundButton or the cast throws.
    view2 = Utils.findRequiredView(source, R.id.switchButton, "method 'OnCheckedChangeListener'");
    view7f0a061d = view2;
    ((CompoundButton) view2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards both the button and its new checked state, so the fragment can react to on and
        // off separately.
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    // Each block below follows the same pattern: a required lookup, the view stored in its field
    // for unbind, then a debounced forward to one no-argument handler on the fragment.
    view2 = Utils.findRequiredView(source, R.id.recorder_click, "method 'OnRecorderClick'");
    view7f0a0528 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecorderClick();
      }
    });
    // Three separate date pickers are wired here: activity date, AML date and gift date.
    view2 = Utils.findRequiredView(source, R.id.activity_date_layout, "method 'OnClickActivityDate'");
    view7f0a0052 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickActivityDate();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.amldate_layout, "method 'OnClickActivityDateAml'");
    view7f0a006e = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickActivityDateAml();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.giftdate_layout, "method 'OnClickGiftDate'");
    view7f0a028b = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGiftDate();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.activity_type_layout, "method 'OnClickActivityType'");
    view7f0a005e = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickActivityType();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.activity_keywords_layout, "method 'OnClickActivityKeywords'");
    view7f0a0057 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickActivityKeywords();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.aml_transaction_click_layout, "method 'OnClickTransaction'");
    view7f0a006d = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickTransaction();
      }
    });
    // Both the gift-type row and, earlier, the gift-date row are required, so every layout used
    // with this fragment must contain them.
    view2 = Utils.findRequiredView(source, R.id.gifttype_click_layout, "method 'OnClickGiftType'");
    view7f0a028c = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGiftType();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.attachment_layout, "method 'OnClickAttachment'");
    view7f0a008b = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickAttachment();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.contact_medium_layout, "method 'OnClickContactMedium'");
    view7f0a013b = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickContactMedium();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.aml_currency_click_layout, "method 'OnClickCurrency'");
    view7f0a006b = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCurrency();
      }
    });
    // The rlDirection row forwards to OnClickDIRECTION, whose name is kept exactly because the
    // binding calls it by that name.
    view2 = Utils.findRequiredView(source, R.id.rlDirection, "method 'OnClickDIRECTION'");
    view7f0a0579 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickDIRECTION();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.meet_location_layout, "method 'OnClickMeetLocation'");
    view7f0a03c3 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMeetLocation();
      }
    });
  }

  /**
   * A second call throws because target is nulled first. Clearing the fields and detaching the
   * listeners stops the fragment and its destroyed views from keeping each other reachable.
   */
  @Override
  public void unbind() {
    PortfolioActivityDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view1 = null;
    target.view2 = null;
    target.deleteImageView = null;
    target.titleEdit = null;
    target.descriptionEdit = null;
    target.view2TitleTextView = null;
    target.view2ActivityType = null;
    target.giftViewType = null;
    target.callViewType = null;
    target.giftTypeTextView = null;
    target.giftCostEdit = null;
    target.giftDateTextView = null;
    target.attachmentTextView = null;
    target.contactMediumTexView = null;
    target.meetLocationTextView = null;
    target.activityDatetTextView = null;
    target.activityAmlDatetTextView = null;
    target.hourEdit = null;
    target.minEdit = null;
    target.mSeekBar = null;

    view7f0a01a4.setOnClickListener(null);
    view7f0a01a4 = null;
    ((CompoundButton) view7f0a061d).setOnCheckedChangeListener(null);
    view7f0a061d = null;
    view7f0a0528.setOnClickListener(null);
    view7f0a0528 = null;
    view7f0a0052.setOnClickListener(null);
    view7f0a0052 = null;
    view7f0a006e.setOnClickListener(null);
    view7f0a006e = null;
    view7f0a028b.setOnClickListener(null);
    view7f0a028b = null;
    view7f0a005e.setOnClickListener(null);
    view7f0a005e = null;
    view7f0a0057.setOnClickListener(null);
    view7f0a0057 = null;
    view7f0a006d.setOnClickListener(null);
    view7f0a006d = null;
    view7f0a028c.setOnClickListener(null);
    view7f0a028c = null;
    view7f0a008b.setOnClickListener(null);
    view7f0a008b = null;
    view7f0a013b.setOnClickListener(null);
    view7f0a013b = null;
    view7f0a006b.setOnClickListener(null);
    view7f0a006b = null;
    view7f0a0579.setOnClickListener(null);
    view7f0a0579 = null;
    view7f0a03c3.setOnClickListener(null);
    view7f0a03c3 = null;
  }
}
