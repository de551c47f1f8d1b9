/*
 * Connects an ActivityDetailFragment's view fields and event handlers to the views in its layout,
 * and later releases them. The constructor fills the fragment's fields from the source view by id.
 * Most use optional lookups, so a layout without one of those ids leaves that field null. It
 * attaches a checked-change listener to switchButton and debounced click listeners to nineteen
 * other views, each calling one fragment method. Each view that gets a listener is kept in a
 * field. unbind uses those fields to detach the listeners, clears every fragment field, and throws
 * if it is called again.
 */
package com.bralatia.advisor.ui.fragments;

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

public final class ActivityDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, and any later unbind call then throws.
     */
    private ActivityDetailFragment target;

    /**
     * Each view field holds one view that received a listener in the constructor. unbind detaches
     * the listener through that field, so the field and the listener must always refer to the same
     * view.
     */
    private View view2131362212;

    private View view2131363357;

    private View view2131363533;

    private View view2131363529;

    private View view2131363112;

    private View view2131361872;

    private View view2131361897;

    private View view2131362439;

    private View view2131361886;

    private View view2131363204;

    private View view2131363196;

    private View view2131362103;

    private View view2131361930;

    private View view2131363193;

    private View view2131362757;

    private View view2131361895;

    private View view2131362626;

    private View view2131363582;

    private View view2131363524;

    private View view2131363537;

    public ActivityDetailFragment_ViewBinding(final ActivityDetailFragment target, View source) {
        this.target = target;

        View view;
        // An optional lookup returns null instead of throwing when the id is absent. These
        // fragment fields may therefore be null, and code that uses them must check.
        target.view1 = Utils.findOptionalViewAsType(source, R.id.view1, "field 'view1'", LinearLayout.class);
        target.view2 = Utils.findOptionalViewAsType(source, R.id.view2, "field 'view2'", LinearLayout.class);
        // deleteImageView is the only field found with a required lookup, because it carries the
        // delete listener. A layout without this id makes the constructor throw.
        view = Utils.findRequiredView(source, R.id.deleteImageView, "method 'OnDeleteClick'");
        // The same view is cast to ImageView for the field, so in the layout it must be an
        // ImageView.
        target.deleteImageView = Utils.castView(view, R.id.deleteImageView, "field 'deleteImageView'", ImageView.class);
        view2131362212 = view;
        // The clicked view p0 is not passed on; each handler knows its source only by which method
        // was called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnDeleteClick();
            }
        });
        target.titleEdit = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleEdit'", EditText.class);
        target.descriptionEdit = Utils.findOptionalViewAsType(source, R.id.description, "field 'descriptionEdit'", EditText.class);

        target.view2TitleTextView = Utils.findOptionalViewAsType(source, R.id.title_textview, "field 'view2TitleTextView'", TextView.class);
        target.view2ActivityType = Utils.findOptionalViewAsType(source, R.id.activity_type_textview, "field 'view2ActivityType'", TextView.class);

        // The gift and call-visit containers are optional like the surrounding fields, so a layout
        // without them still binds.
        target.llGiftCartView = Utils.findOptionalViewAsType(source, R.id.llGiftCartView, "field 'llGiftCartView'", LinearLayout.class);
        target.callVisitView = Utils.findOptionalViewAsType(source, R.id.callVisitView, "field 'callVisitView'", LinearLayout.class);
        target.tvGiftType = Utils.findOptionalViewAsType(source, R.id.tvGiftType, "field 'tvGiftType'", TextView.class);
        target.etGiftCost = Utils.findOptionalViewAsType(source, R.id.etGiftCost, "field 'etGiftCost'", EditText.class);
        target.tvGiftDate = Utils.findOptionalViewAsType(source, R.id.tvGiftDate, "field 'tvGiftDate'", TextView.class);

        target.attachmentTextView = Utils.findOptionalViewAsType(source, R.id.attachment_textview, "field 'attachmentTextView'", TextView.class);
        target.tvContactMedium = Utils.findOptionalViewAsType(source, R.id.tvContactMedium, "field 'tvContactMedium'", TextView.class);
        target.tvMeetingLocation = Utils.findOptionalViewAsType(source, R.id.tvMeetingLocation, "field 'tvMeetingLocation'", TextView.class);
        target.tvActivityDate = Utils.findOptionalViewAsType(source, R.id.tvActivityDate, "field 'tvActivityDate'", TextView.class);
        target.tvValidDateUpto = Utils.findOptionalViewAsType(source, R.id.tvValidDateUpto, "field 'tvValidDateUpto'", TextView.class);

        target.etHours = Utils.findOptionalViewAsType(source, R.id.etHours, "field 'etHours'", EditText.class);
        target.etMinute = Utils.findOptionalViewAsType(source, R.id.etMinute, "field 'etMinute'", EditText.class);

        // timeSeekBar is only stored; no listener is attached to it here.
        target.timeSeekBar = Utils.findOptionalViewAsType(source, R.id.timeSeekBar, "field 'timeSeekBar'", SeekBar.class);
        target.nextPreviousView = Utils.findOptionalViewAsType(source, R.id.nextPreviousView, "field 'nextPreviousView'", RelativeLayout.class);
        // switchButton is found as a plain View and cast to CompoundButton for its listener, so in
        // the layout it must be a CompoundButton subclass. Its listener is not debounced: every
        // change of checked state reaches OnCheckedChangeListener, with the new state in p1.
        view = Utils.findRequiredView(source, R.id.switchButton, "method 'OnCheckedChangeListener'");
        view2131363357 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChangeListener(p0, p1);
            }
        });
        // From here on, every listener view is required. A layout missing any of these ids makes
        // the constructor throw, even where the related display field above is optional.
        view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onPreviousClick'");
        view2131363533 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviousClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onNextClick'");
        view2131363529 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.recorderImageView, "method 'OnRecorderClick'");
        view2131363112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnRecorderClick();
            }
        });
        // Date layouts take the click themselves, so tapping anywhere in the layout calls the date
        // handler, not only its text view.
        view = Utils.findRequiredView(source, R.id.activityDateLayout, "method 'OnClickActivityDate'");
        view2131361872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickActivityDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.amlValidDateLayout, "method 'OnClickActivityDateAml'");
        view2131361897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickActivityDateAml();
            }
        });
        view = Utils.findRequiredView(source, R.id.giftDateLayout, "method 'OnClickGiftDate'");
        view2131362439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickGiftDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_type_layout, "method 'OnClickActivityType'");
        view2131361886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickActivityType();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlTransactionLayout, "method 'OnClickTransaction'");
        view2131363204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickTransaction();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlGiftType, "method 'OnClickGiftType'");
        view2131363196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickGiftType();
            }
        });
        // These lookups do not depend on each other, so their order can change. What matters is
        // that each stored field holds the same view that got the listener.
        view = Utils.findRequiredView(source, R.id.add_attachment, "method 'onClickAttachment'");
        view2131361930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAttachment();
            }
        });
        view = Utils.findRequiredView(source, R.id.contactMediumLayout, "method 'OnClickContactMedium'");
        view2131362103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickContactMedium();
            }
        });
        // amlCurrencyLayout, like amlValidDateLayout, is required even though no field stores it
        // for display.
        view = Utils.findRequiredView(source, R.id.amlCurrencyLayout, "method 'OnClickCurrency'");
        view2131361895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickCurrency();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlDirection, "method 'OnClickDIRECTION'");
        view2131363193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickDIRECTION();
            }
        });
        view = Utils.findRequiredView(source, R.id.meetingLocationView, "method 'OnClickMeetLocation'");
        view2131362757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickMeetLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.userView, "method 'onClickUsers'");
        view2131363582 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUsers();
            }
        });
        view = Utils.findRequiredView(source, R.id.keywordView, "method 'onKeywordsClick'");
        view2131362626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeywordsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.linkTaskView, "method 'linkOrUnlinkTask'");
        view2131363524 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.linkOrUnlinkTask();
            }
        });
        // The last listener; each of the twenty listener views now has a matching field for
        // unbind.
        view = Utils.findRequiredView(source, R.id.sendForApproval, "method 'sendForApproval'");
        view2131363537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendForApproval();
            }
        });
        }

    @Override
    public void unbind() {
        ActivityDetailFragment target = this.target;
        // Throws on a second call, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeat call is rejected even if a later step in this
        // method throws.
        this.target = null;

        // Clearing these fields drops the fragment's references to the views of its layout.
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

        view2131362212.setOnClickListener(null);
        view2131362212 = null;
        ((CompoundButton) view2131363357).setOnCheckedChangeListener(null);
        view2131363357 = null;
        // Each remaining view loses its click listener, which also drops the listener's reference
        // to the captured target fragment.
        view2131363533.setOnClickListener(null);
        view2131363533 = null;
        view2131363529.setOnClickListener(null);
        view2131363529 = null;
        view2131363112.setOnClickListener(null);
        view2131363112 = null;
        view2131361872.setOnClickListener(null);
        view2131361872 = null;
        view2131361897.setOnClickListener(null);
        view2131361897 = null;
        view2131362439.setOnClickListener(null);
        view2131362439 = null;
        view2131361886.setOnClickListener(null);
        view2131361886 = null;
        view2131363204.setOnClickListener(null);
        view2131363204 = null;
        view2131363196.setOnClickListener(null);
        view2131363196 = null;
        view2131361930.setOnClickListener(null);
        view2131361930 = null;
        view2131362103.setOnClickListener(null);
        view2131362103 = null;
        view2131361895.setOnClickListener(null);
        view2131361895 = null;
        view2131363193.setOnClickListener(null);
        view2131363193 = null;
        view2131362757.setOnClickListener(null);
        view2131362757 = null;
        view2131363582.setOnClickListener(null);
        view2131363582 = null;
        view2131362626.setOnClickListener(null);
        view2131362626 = null;
        view2131363524.setOnClickListener(null);
        view2131363524 = null;
        view2131363537.setOnClickListener(null);
        view2131363537 = null;
    }
}
