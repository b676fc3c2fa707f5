/*
 * Shows the page at the intent's "url" extra under the "barName" title and keeps its own back
 * history. Links load in the same view, each finished page goes through addUrlStack into urlStack,
 * and back presses or the left icon call webviewGoBack, which either pops that stack or closes the
 * activity. Page progress shows and hides a loading dialog.
 */
package com.dalvifen.training.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.utils.AppLog;
import com.dalvifen.training.view.LoadingCustom;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    private String url;
    /**
     * Visited pages in order, compared by URL path only; the last entry is the page on screen.
     */
    private ArrayList<String> urlStack = new ArrayList<>();

    /**
     * When true, webviewGoBack closes the activity instead of popping pages; it starts false.
     */
    private boolean isGoback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        barTitle.setText(getIntent().getStringExtra("barName"));
        url = getIntent().getStringExtra("url");
        AppLog.logError("url=" + url);
        initWeb();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The start page is loaded on the first start only; a return keeps the current page.
        if (webview.getUrl() == null) {
            webview.loadUrl(url);
        }
    }

    void initWeb(){
        webview.requestFocus();
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        //水平不显示滚动条
        webview.setHorizontalScrollBarEnabled(false);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                addUrlStack(url);
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LoadingCustom loadingDialog = getLoadingDialog();
                // At 20 percent or less the dialog is shown, but only if the base class supplies
                // one that is not already showing; any higher value dismisses it, so a load that
                // reaches 100 hides it.
                if (newProgress <= 20) {
                    if (null!=loadingDialog&&!loadingDialog.isShow()){
                        showDialog();
                    }
                } else {
                    dismissDialog();
                }
            }
        });
    }

    @OnClick(R.id.left_icon)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        webviewGoBack();
    }

    /**
     * 添加被浏览的页面到栈
     */
    protected void addUrlStack(String url) {
        // Once an entry with the new page's path is found, every later entry is removed (i-- keeps
        // the index on the shifted element) and nothing is appended; with no match the URL is
        // added at the end. Example: [/a, /b, /c] and then /b finishes gives [/a, /b].
        boolean matchflag = false;
        for (int i = 0; i < urlStack.size(); i++) {
            if (matchflag) {
                urlStack.remove(i--);
                continue;
            }
            //判断重并移除重复
            if (getUrlPath(urlStack.get(i)).equals(getUrlPath(url))) {
                matchflag = true;
            }
        }
        if (!matchflag) {
            urlStack.add(url);
        }
    }

    /**
     * Returns only the path, so URLs that differ only by host or query count as the same page; an
     * unparsable URL keeps the initial value.
     */
    private String getUrlPath(String url) {

        String pathUrl = "";

        try {
            URL URL = new URL(url);

            pathUrl = URL.getPath();

        } catch (MalformedURLException e) {
            e.printStackTrace();

        }

        return pathUrl;
    }

    /**
     * With two or more entries, drops the top and loads the new top, e.g. [/a, /b, /c] loads /b
     * and leaves [/a, /b]; the onPageFinished for /b then matches the existing entry and appends
     * nothing. With fewer entries the activity finishes.
     */
    protected void webviewGoBack() {
        if (urlStack.size() >= 2) {
            if (isGoback) {

                finish();

            } else {

                urlStack.remove(urlStack.size() - 1);
                String url = urlStack.get(urlStack.size() - 1);
                webview.loadUrl(url);

            }

        } else {
            finish();
        }
    }
}
