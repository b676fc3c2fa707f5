/*
 * Small helpers for toasts, a one-button tip dialog and dp-to-pixel conversion.
 */
package com.dalvifen.training.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.dalvifen.training.R;

public class UiHelper {

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showResToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    /**
     * A short toast near the bottom edge.
     */
    public static void showBottomToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The offset is 64 dp converted to pixels, so the toast sits the same distance from the
        // edge on screens of any density.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dpToPx(context, 64));
        toast.show();
    }

    /**
     * A short toast shown on the activity's main thread, whatever thread calls this.
     */
    public static void showToastInThread(final String message, final Activity activity) {
        // runOnUiThread shows the toast at once when already on the main thread and posts it
        // otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A tip dialog with one confirm button that runs the listener.
     */
    public static void showAlertDialog(Context context, int messageId, DialogInterface.OnClickListener listener) {
        // With a null listener the confirm button only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.tv_tip)
                .setMessage(messageId)
                .setPositiveButton(R.string.tv_confirm, listener)
                .show();
    }

    /**
     * The cast truncates the result. 3 dp at density 2.625 is 7.875, which gives 7 px; 64 dp at
     * density 2 gives 128 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
