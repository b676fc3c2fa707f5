/*
 * Wraps one Dialog built from loading_layout as a reusable loading indicator. The dialog ignores
 * touches outside it. Each showprogress() call sets or hides the label and decides whether the
 * back key may cancel, then shows the dialog. dismissprogress() closes it so it can be reused
 * later.
 */
package com.dalvifen.training.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalvifen.training.R;

public class LoadingCustom {
	private Dialog mDialog;
	public LoadingCustom(Context context){
		mDialog = new Dialog(context, R.style.mydialog);

		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setTitle("");
		mDialog.setContentView(R.layout.loading_layout);
	}
	/**
	 * 显示进度条
	 * @param msg 显示文字
	 * @param cancelable 是否可以被back键取消
	 */
	public void showprogress(CharSequence msg, boolean cancelable){
		// A null or empty message hides the label, so text from an earlier call does not linger.
		if(msg!=null&&!TextUtils.isEmpty(msg)){
			TextView loadingTv=(TextView)mDialog.findViewById(R.id.loading_tv);
			loadingTv.setText(msg);
			loadingTv.setVisibility(View.VISIBLE);
		}
		else mDialog.findViewById(R.id.loading_tv).setVisibility(View.GONE);
		// Cancelability is set on each call, so one call's choice stays until the next
		// showprogress().
		mDialog.setCancelable(cancelable);
		mDialog.show();
	}
	/**
	 * 判断进度条是否显示
	 * @return 是否显示
	 */
	public boolean isShow(){
		return mDialog.isShowing();
	}
	/**
	 * 关闭进度条
	 */
	public void dismissprogress(){
		if(mDialog!=null){
			mDialog.dismiss();
		}
	}
}
