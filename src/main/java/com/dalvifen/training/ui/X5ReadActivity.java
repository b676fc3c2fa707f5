/*
 * Opens a local file given by the "path" and "title" extras, choosing by its extension. PDF files
 * and the listed audio and video types are passed on, with "filePath" and "fileName", to their own
 * screens, and this screen finishes. Any other file is loaded from a file URL into a WebView built
 * in code and placed in fl_content.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Opens a downloaded file (extras "path" and "title"): PDF files go to ResourcePDFActivity,
 * video and audio to ResourcePlayActivity, anything else is shown in a WebView.
 */
public class X5ReadActivity extends BaseActivity {
    /**
     * Lower case, to match the extension once it has been lowered.
     */
    private static final List<String> MEDIA = Arrays.asList(
            "mp4", "3gp", "mkv", "webm", "avi", "mov", "flv", "mp3", "m4a", "aac", "wav", "ogg", "amr");

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.bar_title)
    TextView bar_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_read;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("path");
        String title = getIntent().getStringExtra("title");
        // Takes what follows the last dot, so "/d/Lesson.MP4" gives "mp4". A path with no dot
        // keeps the whole path, which matches no type and falls through to the WebView.
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        Intent intent = null;
        if (ext.equals("pdf")) {
            intent = new Intent(this, ResourcePDFActivity.class);
        } else if (MEDIA.contains(ext)) {
            intent = new Intent(this, ResourcePlayActivity.class);
            // Upper case, as the resource list's type field ("MP4", "MP3").
            intent.putExtra("fileType", ext.toUpperCase(Locale.ROOT));
        }
        if (intent != null) {
            intent.putExtra("filePath", path);
            intent.putExtra("fileName", title);
            startActivity(intent);
            // Finished so that back from the opened screen skips this one.
            finish();
            return;
        }
        bar_title.setText(title);
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // Needed for the WebView to load a file URL.
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        flContent.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Uri.fromFile turns the path into a file URL.
        webView.loadUrl(Uri.fromFile(new File(path)).toString());
    }

    @OnClick(R.id.left_icon)
    public void onViewClicked() {
        finish();
    }
}
