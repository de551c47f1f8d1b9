/*
 * Binds the report fragment's pdfView field to the view with id pdfView when created, and clears
 * it again on unbind.
 */
package com.bralatia.advisor.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binds the report's PDF view.
 */
public final class OverviewDownloadReportFragment_ViewBinding implements Unbinder {
  private OverviewDownloadReportFragment target;

  public OverviewDownloadReportFragment_ViewBinding(OverviewDownloadReportFragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no such view or the view is not a PDFView.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    OverviewDownloadReportFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
  }
}
