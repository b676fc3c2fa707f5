/*
 * Takes one camera frame when the screen opens, shows it, decodes a QR code from it and, when the
 * network is up, sends the code to sign in. getData then reads a JSON answer and either returns
 * the code to the caller or shows the server's message. The decoded text stays in the code field
 * between initData and getData, and getData returns that field as the result.
 */
package com.google.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.BaseBean;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.FileUtils;
import com.dalvifen.training.utils.UiHelper;

/**
 * 扫码签到: decodes the QR code of a camera frame, posts it to the sign-in address and returns
 * result 161 with "qr_scan_result" to HomeActivity once the sign-in succeeded.
 */
public class CaptureActivity extends BaseActivity {
    private static final int RESULT_SCAN = 161;

    private TextView tvScanHint;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        barTitle.setText(R.string.capture_title);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvScanHint = (TextView) findViewById(R.id.tv_scan_hint);
        tvScanHint.setText(R.string.capture_hint);

        Bitmap frame = new CameraManager().takeFrame();
        if (frame != null) {
            ((ImageView) findViewById(R.id.iv_frame)).setImageBitmap(frame);
            code = decode(frame);
        }
        // code stays null both when no frame was taken and when the frame holds no readable QR
        // code, so both cases end on the failure hint and nothing is sent.
        if (code == null) {
            tvScanHint.setText(R.string.capture_failed);
        } else if (ApiRequests.isNetworkAvailable()) {
            ApiRequests.signIn(this, RequestBuilder.buildQrcodeParams(code));
        } else {
            setShowNetWork();
        }
    }

    /** The text of the QR code in the frame, or null when none is found. */
    static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // getPixels fills the array row by row with stride width, one ARGB int per pixel; a
        // 640x480 frame needs 307200 ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // When the binarized frame holds no decodable code, the reader throws ReaderException,
            // which this method turns into null.
            return new QRCodeReader().decode(bitmap).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    public void getData(String json) {
        // A body that is not JSON is reported as an error before Gson parses it.
        if (!FileUtils.isJson(json)) {
            setError();
            return;
        }
        BaseBean bean = gson.fromJson(json, BaseBean.class);
        UiHelper.showToast(this, bean.message, Toast.LENGTH_SHORT);
        // Only status 1 returns the code. Any other status keeps the screen open and repeats the
        // message under the frame, after the toast.
        if (bean.status == 1) {
            setResult(RESULT_SCAN, new Intent().putExtra("qr_scan_result", code));
            finish();
        } else {
            tvScanHint.setText(bean.message);
        }
    }
}
