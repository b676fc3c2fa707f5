/*
 * Fills the screen from the title extra "moduleName", the installed version name from
 * ApkInstaller, and classBean.academy_message. The left icon closes the activity.
 */
package com.dalvifen.training.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.utils.AppUpdateUtils.ApkInstaller;

public class TechnicalSupportActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_technical_support;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        barTitle.setText(getIntent().getStringExtra("moduleName"));
        tvVersion.setText(ApkInstaller.getVersionName(this));
        // The shown text is whatever academy_message holds at creation; it is not refreshed later.
        tvContent.setText(classBean.academy_message);
    }

    @OnClick(R.id.left_icon)
    public void onViewClicked() {
        finish();
    }
}
