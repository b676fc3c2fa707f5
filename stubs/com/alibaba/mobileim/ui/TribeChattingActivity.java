// Stand-in for the Alibaba OpenIM SDK's tribe (group) chat screen: shows the tribe id.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TribeChattingActivity extends Activity {
    public static final String EXTRA_TRIBE_ID = "tribeId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("Tribe chat " + getIntent().getLongExtra(EXTRA_TRIBE_ID, 0));
        setContentView(textView);
    }
}
