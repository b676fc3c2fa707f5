/*
 * Runs a countdown on a TextView used as a send-code button. start disables the view, each tick
 * shows the label with the remaining seconds on a grey background, and finish restores the label,
 * background and enabled state, then calls the optional listener. The timer is built once in the
 * constructor, and the listener can be set at any time before finish.
 */
package com.dalvifen.training.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dalvifen.training.R;

/**
 * 类描述：倒计时帮助类
 * 用于进行某个按钮的计时操作，比如发送验证码的倒计时
 */
public class CountDownButtonHelper {
    private CountDownTimer timer;
    private TextView textView;
    private OnFinishListener listener;

    /**
     * @param textView        查看验证码按钮
     * @param text            按钮显示的文本content
     * @param sec             倒计时的总时间（秒）
     * @param runingSec       倒计时的间隔时间（秒），倒计时期间按钮无法点击
     */
    public CountDownButtonHelper(TextView textView, final String text, int sec, int runingSec) {
        this.textView = textView;
        // The interval is 10 ms short of whole seconds, so runingSec 1 gives ticks every 990 ms.
        timer = new CountDownTimer(sec * 1000, runingSec*1000-10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before the integer division rounds readings just under a second
                // upward, so 59990 ms shows 60s rather than 59s.
                CountDownButtonHelper.this.textView.setText(text + "(" + (millisUntilFinished+15) / 1000 + "s)");
                CountDownButtonHelper.this.textView.setBackgroundResource(R.drawable.bg_grey_verification_code);
            }

            @Override
            public void onFinish() {
                CountDownButtonHelper.this.textView.setEnabled(true);
                CountDownButtonHelper.this.textView.setText(text);
                CountDownButtonHelper.this.textView.setBackgroundResource(R.drawable.bg_verification_code);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        textView.setEnabled(false);
        timer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
