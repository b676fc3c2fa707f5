/*
 * Lets the user write one suggestion of a chosen kind and send it. initView reads the kind and its
 * label from the starting intent. The send button checks the text, sendContent posts the kind and
 * text when there is network, and getData reads the reply and closes the screen only when the
 * status is 1.
 */
package com.dalvifen.training.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

/**
 * 发布建议
 */
public class SuggestionSendActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Suggestion kind sent with the text; it is 1 when the intent carries no type extra.
     */
    private int type=1;
    @BindView(R.id.tv_typeName)
    TextView tvTypeName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion_send;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    void initView(){
        barRightBtn.setVisibility(View.VISIBLE);
        barRightBtn.setText(R.string.tv_send);

        type=getIntent().getIntExtra("type",1);
        String typeName=getIntent().getStringExtra("typeName");
        barTitle.setText(getIntent().getStringExtra("moduleName"));

        tvTypeName.setText(typeName);

    }


    @OnClick({R.id.left_icon, R.id.bar_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.bar_right_btn:
                // Only zero-length text is refused; text made only of spaces is still sent.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    UiHelper.showAlertDialog(this, R.string.tv_suggestion_hint, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Puts the cursor back in the text box after the user acknowledges the
                            // alert.
                            etContent.requestFocus();
                        }
                    });
                } else {
                    sendContent();
                }
                break;
        }
    }
    void sendContent() {
        String content = etContent.getText().toString();
        if (ApiRequests.isNetworkAvailable()) {
            showDialog();
            // The kind is sent as a string, so type 0 goes out as "0".
            ApiRequests.sendSuggestion(this, RequestBuilder.buildSuggestionParams(type+"", content));
        } else {
            setShowNetWork();
        }
    }

    public void getData(String result) {
        dismissDialog();
        if (FileUtils.isJson(result)) {
            MessageBean messageBean = gson.fromJson(result, MessageBean.class);
            if (messageBean.status == 1) {
                UiHelper.showToast(this, messageBean.message, Toast.LENGTH_SHORT);
                finish();
            } else if (messageBean.status == 0) {
                UiHelper.showToast(this, messageBean.message, Toast.LENGTH_SHORT);
            }
        }else {
            // A reply that is not JSON is reported the same way as a network failure.
            setShowNetWork();
        }
    }
}
