/*
 * Lets the user write a notice with a title and content and submit it. Pressing the bar's right
 * button validates both fields. When a network is available, it shows a progress dialog and hands
 * the built parameters to ApiRequests.sendNotice. getData interprets a JSON reply and closes the
 * screen on success. Without a network, or when the reply is not JSON, setShowNetWork is called
 * instead.
 */
package com.dalvifen.training.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.MessageBean;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;
import com.dalvifen.training.utils.ValidationUtils;

public class NoticeSendActivity extends BaseActivity {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_send;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    void initView() {
        // The shared right bar button is reused as the send button, so it is made visible and
        // relabelled here.
        barRightBtn.setVisibility(View.VISIBLE);
        barRightBtn.setText(R.string.tv_send);
        barTitle.setText(R.string.tv_notice_send);
    }

    @OnClick({R.id.left_icon,R.id.bar_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.bar_right_btn:
                // Sending proceeds only when validateNotice returns true for the title and content
                // fields.
                if (ValidationUtils.validateNotice(this,etTitle,etContent)) {
                    sendNotice();
                }
                break;
        }
    }

    void sendNotice() {
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        // The network is checked before the dialog is shown, so no dialog appears when offline.
        if (ApiRequests.isNetworkAvailable()) {
            showDialog();
            ApiRequests.sendNotice(this, RequestBuilder.buildNoticeSendParams(title,content));
        } else {
            setShowNetWork();
        }

    }

    public void getData(String json) {
        if (FileUtils.isJson(json)) {
            MessageBean messageBean = gson.fromJson(json,MessageBean.class);
            // Status 1 shows the server message and finishes the screen. Status 0 shows the
            // message and keeps the screen open for another try. Any other status produces no
            // visible result.
            if (messageBean.status == 1) {
                UiHelper.showToast(this, messageBean.message, Toast.LENGTH_SHORT);
                finish();
            } else if (messageBean.status == 0) {
                UiHelper.showToast(this, messageBean.message, Toast.LENGTH_SHORT);
            }
        } else {
            // A reply that is not JSON is treated the same as having no network.
            setShowNetWork();
        }
    }
}
