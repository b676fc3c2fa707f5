// Stand-in for Android-PickerView 3.x's com.bigkoo.pickerview.view.BasePickerView: shows the
// picker's wheels in a dialog with a title, a submit and a cancel button.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class BasePickerView {
    protected final Context context;
    private final String titleText;
    private final String submitText;
    private final int submitColor;
    private final int cancelColor;
    private AlertDialog dialog;

    /** A colour of 0 keeps the dialog's own button colour. */
    protected BasePickerView(Context context, String titleText, String submitText, int submitColor, int cancelColor) {
        this.context = context;
        this.titleText = titleText;
        this.submitText = submitText;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    protected abstract View createContentView();

    /** Called when the submit button is pressed. */
    protected abstract void onSubmit();

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(titleText)
                    .setView(createContentView())
                    .setPositiveButton(submitText != null ? submitText : context.getString(android.R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    onSubmit();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
        dialog.show();
        if (submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
        if (cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
    }
}
