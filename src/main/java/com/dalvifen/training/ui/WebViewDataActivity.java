/*
 * Displays an HTML string from the intent extra "data", titled from "moduleName", in a WebView
 * that WebViewHelper sets up and releases. Back presses and the left icon both go to the helper's
 * goBack, and onDestroy releases the helper before the activity is torn down.
 */
package com.dalvifen.training.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.utils.WebViewHelper;

public class WebViewDataActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.bar_title)
    TextView barTitle;
    WebViewHelper webViewHelper;
    private String data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_data;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        webViewHelper = new WebViewHelper(this, webView);
        data = getIntent().getStringExtra("data");
        barTitle.setText(getIntent().getStringExtra("moduleName"));
        // Settings are applied before loadData so that the first render already uses them.
        initWebView();
        webView.loadData(data, "text/html; charset=UTF-8", null);
    }

    @Override
    public void onBackPressed() {
        webViewHelper.goBack();
    }

    void initWebView() {
        webViewHelper.setupWebView();
        // Text is drawn at 300 percent of its normal size; this runs after the helper, so it
        // overrides any text zoom the helper applies.
        webView.getSettings().setTextZoom(300);
    }

    @Override
    protected void onDestroy() {
        webViewHelper.release();
        super.onDestroy();

    }

    @OnClick(R.id.left_icon)
    public void onViewClicked() {
        onBackPressed();
    }
}
