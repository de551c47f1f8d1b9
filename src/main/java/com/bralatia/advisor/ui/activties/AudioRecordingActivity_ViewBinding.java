/*
 * Built with the activity or an explicit root view, it finds each view by id and stores the three
 * ImageViews and the timer TextView in the activity's fields. It also attaches click listeners
 * that call the activity's handlers. The View references kept here exist so that unbind() can
 * detach those listeners, and it afterwards nulls the activity's bound fields.
 */
package com.bralatia.advisor.ui.activties;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

/**
 * Binds the recorder's buttons and timer, and routes their clicks.
 */
public final class AudioRecordingActivity_ViewBinding implements Unbinder {
  private AudioRecordingActivity target;

  private View recordView;

  private View stopView;

  private View playView;

  private View cancelView;

  public AudioRecordingActivity_ViewBinding(AudioRecordingActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AudioRecordingActivity_ViewBinding(final AudioRecordingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the text names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.record, "field 'recordImageView' and method 'OnRecordClick'");
    target.recordImageView = Utils.castView(view, R.id.record, "field 'recordImageView'", ImageView.class);
    recordView = view;
    // Butter Knife's debouncing listener drops a second click delivered in the same frame across
    // all debounced views, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.stop, "field 'stopImageView' and method 'OnStopClick'");
    target.stopImageView = Utils.castView(view, R.id.stop, "field 'stopImageView'", ImageView.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnStopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'playImageView' and method 'OnPlayClick'");
    target.playImageView = Utils.castView(view, R.id.play, "field 'playImageView'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPlayClick();
      }
    });
    target.timerTextView = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerTextView'", TextView.class);
    // Cancel has a click handler but no field, so only its View is kept, for unbind().
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    AudioRecordingActivity target = this.target;
    // A second unbind() finds target null and throws, so it must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordImageView = null;
    target.stopImageView = null;
    target.playImageView = null;
    target.timerTextView = null;

    recordView.setOnClickListener(null);
    recordView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    playView.setOnClickListener(null);
    playView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
