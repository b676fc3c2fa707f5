/*
 * Connects WebViewDataActivity to its layout: the constructor assigns the webView and barTitle
 * fields and sends debounced clicks on left_icon to onViewClicked, and unbind clears those fields
 * and the listener. All three views are looked up as required, so a layout missing any of these
 * ids fails when binding.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class WebViewDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewDataActivity target;

  private View leftIconView;

  @UiThread
  public WebViewDataActivity_ViewBinding(final WebViewDataActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewDataActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.barTitle = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;

    // The base class releases its own bindings last, after this class's.
    super.unbind();
  }
}
