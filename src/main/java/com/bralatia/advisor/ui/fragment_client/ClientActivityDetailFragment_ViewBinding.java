/*
 * Connects ClientActivityDetailFragment to the views of its inflated layout. It assigns the
 * fragment's view fields and gives each interactive control a listener that forwards to a fragment
 * method. Fields are looked up as optional, so an id absent from the layout leaves its field null.
 * Every listener target is required, and a missing one throws from the constructor, leaving the
 * fields assigned before it already set. Each control with a listener is also kept here so unbind
 * can detach it; unbind clears the fragment's fields and may run only once.
 */
package com.bralatia.advisor.ui.fragment_client;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public final class ClientActivityDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; when it is null, this binding has already been
   * released.
   */
  private ClientActivityDetailFragment target;

  /**
   * Each View field below holds one control that got a listener, only so unbind can remove that
   * listener; none is read anywhere else in this class.
   */
  private View deleteView;

  /**
   * Held as a View although it is a CompoundButton, so unbind must cast it back to clear its
   * checked-change listener.
   */
  private View switchButtonView;

  private View previousView;

  private View nextView;

  private View recorderView;

  private View activityDateView;

  private View activityDateAmlView;

  private View giftDateView;

  private View activityTypeView;

  private View transactionView;

  private View giftTypeView;

  private View attachmentView;

  private View contactMediumView;

  private View currencyView;

  private View directionView;

  private View meetLocationView;

  private View usersView;

  private View keywordsView;

  private View linkTaskView;

  private View approvalView;

  /**
   * A failed required lookup aborts the whole constructor with an exception, so no control further
   * down gets its listener, though fields assigned before the failure stay set.
   */
  public ClientActivityDetailFragment_ViewBinding(final ClientActivityDetailFragment target,
      View source) {
    this.target = target;

    // Optional lookups return null rather than throwing when the id is missing, but still throw if
    // the view found is not of the requested class.
    target.view1 = Utils.findOptionalViewAsType(source, R.id.view1, "field 'view1'", LinearLayout.class);
    target.view2 = Utils.findOptionalViewAsType(source, R.id.view2, "field 'view2'", LinearLayout.class);
    View view;
    // The delete icon is both a field and a click target, so it is found as required first and
    // then cast; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.deleteImageView, "method 'OnDeleteClick'");
    target.deleteImageView = Utils.castView(view, R.id.deleteImageView, "field 'deleteImageView'", ImageView.class);
    deleteView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so one
    // tap runs OnDeleteClick once; the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDeleteClick();
      }
    });
    target.titleEdit = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleEdit'", EditText.class);
    target.descriptionEdit = Utils.findOptionalViewAsType(source, R.id.description, "field 'descriptionEdit'", EditText.class);
    target.view2TitleTextView = Utils.findOptionalViewAsType(source, R.id.view2_title_textView, "field 'view2TitleTextView'", TextView.class);
    target.view2ActivityType = Utils.findOptionalViewAsType(source, R.id.activity_type_textview, "field 'view2ActivityType'", TextView.class);
    // The gift and call-or-visit containers and their inner fields are bound the same optional
    // way, so a layout that omits a section leaves those fields null instead of failing.
    target.llGiftCartView = Utils.findOptionalViewAsType(source, R.id.llGiftCartView, "field 'llGiftCartView'", LinearLayout.class);
    target.callVisitView = Utils.findOptionalViewAsType(source, R.id.callVisitView, "field 'callVisitView'", LinearLayout.class);
    target.tvGiftType = Utils.findOptionalViewAsType(source, R.id.tvGiftType, "field 'tvGiftType'", TextView.class);
    target.etGiftCost = Utils.findOptionalViewAsType(source, R.id.etGiftCost, "field 'etGiftCost'", EditText.class);
    target.tvGiftDate = Utils.findOptionalViewAsType(source, R.id.tvGiftDate, "field 'tvGiftDate'", TextView.class);
    target.attachmentTextView = Utils.findOptionalViewAsType(source, R.id.attachment_textview, "field 'attachmentTextView'", TextView.class);
    target.tvContactMedium = Utils.findOptionalViewAsType(source, R.id.tvContactMedium, "field 'tvContactMedium'", TextView.class);
    target.tvMeetingLocation = Utils.findOptionalViewAsType(source, R.id.tvMeetingLocation, "field 'tvMeetingLocation'", TextView.class);
    // The date, time and seek-bar fields follow the same rule: they are bound when present and
    // left null otherwise.
    target.tvActivityDate = Utils.findOptionalViewAsType(source, R.id.tvActivityDate, "field 'tvActivityDate'", TextView.class);
    target.tvValidDateUpto = Utils.findOptionalViewAsType(source, R.id.tvValidDateUpto, "field 'tvValidDateUpto'", TextView.class);
    target.etHours = Utils.findOptionalViewAsType(source, R.id.etHours, "field 'etHours'", EditText.class);
    target.etMinute = Utils.findOptionalViewAsType(source, R.id.etMinute, "field 'etMinute'", EditText.class);
    target.timeSeekBar = Utils.findOptionalViewAsType(source, R.id.timeSeekBar, "field 'timeSeekBar'", SeekBar.class);
    target.nextPreviousView = Utils.findOptionalViewAsType(source, R.id.nextPreviousView, "field 'nextPreviousView'", RelativeLayout.class);
    // The switch needs a checked-change listener rather than a click listener, so its required
    // lookup is cast straight to CompoundButton; a view of another type throws ClassCastException
    // here instead of Butter Knife's own error.
    CompoundButton cb;
    cb = (CompoundButton) Utils.findRequiredView(source, R.id.switchButton, "method 'OnCheckedChangeListener'");
    switchButtonView = cb;
    ((CompoundButton) cb).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards both the button and its new checked state; this also fires when setChecked
        // changes the state in code, not just on taps, and it is not debounced.
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    // Previous and next are required even though nextPreviousView is bound as optional, so a
    // layout must carry both ids either way.
    view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onPreviousClick'");
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.recorderImageView, "method 'OnRecorderClick'");
    recorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecorderClick();
      }
    });
    // The activity date, validity date and gift date rows each get their own handler, and all
    // three ids must exist in the layout whether or not their section is shown.
    view = Utils.findRequiredView(source, R.id.activityDateLayout, "method 'OnClickActivityDate'");
    activityDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickActivityDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.amlValidDateLayout, "method 'OnClickActivityDateAml'");
    activityDateAmlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickActivityDateAml();
      }
    });
    view = Utils.findRequiredView(source, R.id.giftDateLayout, "method 'OnClickGiftDate'");
    giftDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGiftDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_type_layout, "method 'OnClickActivityType'");
    activityTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickActivityType();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTransactionLayout, "method 'OnClickTransaction'");
    transactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickTransaction();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGiftType, "method 'OnClickGiftType'");
    giftTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGiftType();
      }
    });
    // The attachment icon's handler is separate from attachmentTextView, which is only a field and
    // gets no listener.
    view = Utils.findRequiredView(source, R.id.attachmentImageView, "method 'onClickAttachment'");
    attachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttachment();
      }
    });
    view = Utils.findRequiredView(source, R.id.contactMediumLayout, "method 'OnClickContactMedium'");
    contactMediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickContactMedium();
      }
    });
    // The currency, direction and meeting-location rows are required like the others; a missing
    // one aborts binding before the user, keyword, link and approval controls below get listeners.
    view = Utils.findRequiredView(source, R.id.amlCurrencyLayout, "method 'OnClickCurrency'");
    currencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCurrency();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDirection, "method 'OnClickDIRECTION'");
    directionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickDIRECTION();
      }
    });
    view = Utils.findRequiredView(source, R.id.meetingLocationView, "method 'OnClickMeetLocation'");
    meetLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickMeetLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.userView, "method 'onClickUsers'");
    usersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUsers();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywordView, "method 'onKeywordsClick'");
    keywordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeywordsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_activity_textView, "method 'linkOrUnlinkTask'");
    linkTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkOrUnlinkTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.imagePostSend, "method 'sendForApproval'");
    approvalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendForApproval();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so a second unbind call sees null and
    // throws instead of clearing again.
    ClientActivityDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the fragment outlive its view without holding on to it; after
    // unbind these fields are null and must not be used.
    target.view1 = null;
    target.view2 = null;
    target.deleteImageView = null;
    target.titleEdit = null;
    target.descriptionEdit = null;
    target.view2TitleTextView = null;
    target.view2ActivityType = null;
    target.llGiftCartView = null;
    target.callVisitView = null;
    target.tvGiftType = null;
    target.etGiftCost = null;
    target.tvGiftDate = null;
    target.attachmentTextView = null;
    target.tvContactMedium = null;
    target.tvMeetingLocation = null;
    target.tvActivityDate = null;
    target.tvValidDateUpto = null;
    target.etHours = null;
    target.etMinute = null;
    target.timeSeekBar = null;
    target.nextPreviousView = null;

    // Each control loses its listener before its reference is dropped, so the views no longer hold
    // the anonymous listeners that capture the fragment.
    deleteView.setOnClickListener(null);
    deleteView = null;
    ((CompoundButton) switchButtonView).setOnCheckedChangeListener(null);
    // The switch is cleared above with setOnCheckedChangeListener, since it never had a click
    // listener.
    switchButtonView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    recorderView.setOnClickListener(null);
    recorderView = null;
    activityDateView.setOnClickListener(null);
    activityDateView = null;
    activityDateAmlView.setOnClickListener(null);
    activityDateAmlView = null;
    giftDateView.setOnClickListener(null);
    giftDateView = null;
    activityTypeView.setOnClickListener(null);
    activityTypeView = null;
    transactionView.setOnClickListener(null);
    transactionView = null;
    giftTypeView.setOnClickListener(null);
    giftTypeView = null;
    attachmentView.setOnClickListener(null);
    attachmentView = null;
    contactMediumView.setOnClickListener(null);
    contactMediumView = null;
    currencyView.setOnClickListener(null);
    currencyView = null;
    directionView.setOnClickListener(null);
    directionView = null;
    meetLocationView.setOnClickListener(null);
    meetLocationView = null;
    usersView.setOnClickListener(null);
    usersView = null;
    keywordsView.setOnClickListener(null);
    keywordsView = null;
    linkTaskView.setOnClickListener(null);
    linkTaskView = null;
    approvalView.setOnClickListener(null);
    approvalView = null;
  }
}
