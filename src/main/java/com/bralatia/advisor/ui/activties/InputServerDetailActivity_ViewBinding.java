/*
 * Connects InputServerDetailActivity's address field and next image to its fields and handlers.
 * The constructor finds both views and attaches listeners that forward to OnEditorAction and
 * OnNextClick; unbind clears the field and removes both listeners.
 */
package com.bralatia.advisor.ui.activties;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class InputServerDetailActivity_ViewBinding implements Unbinder {
  private InputServerDetailActivity target;

  /**
   * The views are kept only so that unbind can remove their listeners.
   */
  private View view2131362289;
  private View view2131362527;


  public InputServerDetailActivity_ViewBinding(InputServerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputServerDetailActivity_ViewBinding(final InputServerDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the quoted text is used in the message.
    view = Utils.findRequiredView(source, R.id.edit_server_address, "field 'serverAddEdiText' and method 'OnEditorAction'");
    target.serverAddEdiText = Utils.castView(view, R.id.edit_server_address, "field 'serverAddEdiText'", EditText.class);
    view2131362289 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.OnEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "method 'OnNextClick'");
    view2131362527 = view;
    // The debouncing listener drops a second click that comes before the first has finished being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNextClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputServerDetailActivity target = this.target;
    // A second unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverAddEdiText = null;

    ((TextView) view2131362289).setOnEditorActionListener(null);
    view2131362289 = null;
    view2131362527.setOnClickListener(null);
    view2131362527 = null;
  }
}
