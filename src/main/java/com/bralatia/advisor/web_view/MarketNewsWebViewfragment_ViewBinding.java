/*
 * Points a MarketNewsWebViewfragment's mWebView at the WebView with id webview under a source
 * view, and clears it again on unbind, which works once and throws on a second call.
 */
package com.bralatia.advisor.web_view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralatia.advisor.R;

/**
 * Binds the news web view.
 */
public final class MarketNewsWebViewfragment_ViewBinding implements Unbinder {
  private MarketNewsWebViewfragment target;

  public MarketNewsWebViewfragment_ViewBinding(MarketNewsWebViewfragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    MarketNewsWebViewfragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the held target first is what makes any later unbind call fail the check above.
    this.target = null;

    target.mWebView = null;
  }
}
