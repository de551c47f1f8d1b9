/*
 * Finds the language name view and the row's foreground view in a language row, stores the name
 * view in the holder, and routes clicks on the foreground view to the holder's
 * `OnRecyclerItemClick`.
 */
package com.bralatia.advisor.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

public class LanguageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.MyViewHolder target;

  /**
   * The clicked view is kept so `unbind` can detach its listener later; the holder has no field
   * for it.
   */
  private View languageForegroundView;

  public LanguageAdapter$MyViewHolder_ViewBinding(final LanguageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.languageName = Utils.findRequiredViewAsType(source, R.id.language_name, "field 'languageName'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.language_foreground_view, "method 'OnRecyclerItemClick'");
    languageForegroundView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a double tap does not fire the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRecyclerItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageAdapter.MyViewHolder target = this.target;
    // The first unbind nulls `target`, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageName = null;

    // Removing the listener stops later clicks from reaching a holder whose fields are already
    // null.
    languageForegroundView.setOnClickListener(null);
    languageForegroundView = null;
  }
}
