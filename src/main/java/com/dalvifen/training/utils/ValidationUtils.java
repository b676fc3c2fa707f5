/*
 * Checks form input. On the first problem it shows a toast and moves focus to the field.
 */
package com.dalvifen.training.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvifen.training.R;

/**
 * Form checks that tell the user what is wrong and put the focus on the field. The format rules
 * are ValidatorUtils'.
 */
public class ValidationUtils {

    public static boolean validatePhone(Context context, String phone, EditText field) {
        if (TextUtils.isEmpty(phone)) {
            // An empty number shows the field's hint text as the message.
            return fail(context, context.getString(R.string.ed_phone_hint), field);
        }
        if (!ValidatorUtils.isMobile(phone)) {
            return fail(context, context.getString(R.string.phone_not), field);
        }
        return true;
    }

    public static boolean validateNotice(Context context, EditText title, EditText content) {
        // The text is trimmed first, so text of only spaces counts as empty.
        if (TextUtils.isEmpty(title.getText().toString().trim())) {
            return fail(context, "请输入通知标题", title);
        }
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            return fail(context, "请输入通知内容", content);
        }
        return true;
    }

    /**
     * Returns false so that each check can end with return fail(...).
     */
    private static boolean fail(Context context, String message, EditText field) {
        UiHelper.showToast(context, message, Toast.LENGTH_SHORT);
        field.requestFocus();
        return false;
    }
}
