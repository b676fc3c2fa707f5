/*
 * Builds a themed dialog from the customdialog layout. Callers chain setters on Builder to record
 * the title, message, hints, button labels and listeners, then call create(). create() inflates
 * the layout, sizes it to four fifths of the screen width, and shows or hides each part according
 * to what was recorded. The Builder keeps the two EditText views it finds during create(), so
 * getEdPassword() and getContent() only work after create() and read what was typed into the most
 * recently built dialog. Button clicks pass the dialog and the matching button constant to the
 * caller's listener, then hide the soft keyboard.
 */
package com.dalvifen.training.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvifen.training.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        /**
         * Input method service fetched once in the constructor; each button handler uses it to
         * close the soft keyboard after the caller's listener runs.
         */
        private InputMethodManager imm;
        private String message;
        private String hint;
        private String contenthint;
        private String title;
        private String confirm_btnText;
        private String cancel_btnText;
        private View contentView;
        /**
         * When true, create() shows the ed_password field instead of the message text, so any
         * message that was set is not displayed.
         */
        private boolean isEditText = false;
        /**
         * When true, create() makes the second field (ed_content) visible with the content hint;
         * this works independently of isEditText.
         */
        private boolean isTwoEditText = false;
        /**
         * Both fields are null until create() runs, and every create() call replaces them with the
         * new layout's views, so the getters read from the last dialog built.
         */
        private EditText ed_password;
        private EditText ed_content;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private DialogInterface.OnClickListener cancel_btnClickListener;
        private static final String EditText = null;

        public Builder(Context context) {
            this.context = context;
            this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // Resolves the string resource at call time, using the builder's context.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setContentHint(String hint) {
            this.contenthint = hint;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIsEditText(boolean isEditText) {
            this.isEditText = isEditText;
            return this;
        }

        public Builder setIsTwoEditText(boolean isTwoEditText) {
            this.isTwoEditText = isTwoEditText;
            return this;
        }

        /**
         * Throws NullPointerException if called before create(), since ed_password is only
         * assigned there.
         */
        public String getEdPassword() {
            return ed_password.getText().toString();
        }


        public String getContent() {
            return ed_content.getText().toString();
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int confirm_btnText, DialogInterface.OnClickListener listener) {
            this.confirm_btnText = (String) context.getText(confirm_btnText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String confirm_btnText, DialogInterface.OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int cancel_btnText, DialogInterface.OnClickListener listener) {
            this.cancel_btnText = (String) context.getText(cancel_btnText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String cancel_btnText, DialogInterface.OnClickListener listener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Each call inflates a fresh layout and a new dialog, so one builder can produce several
         * dialogs, but the stored fields and the getters follow the newest one.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.mystyle);
            View layout = inflater.inflate(R.layout.customdialog, null);
            DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
            int width = outMetrics.widthPixels;
            ed_password = (EditText) layout.findViewById(R.id.ed_password);
            ed_content=(EditText)layout.findViewById(R.id.ed_content);
            // Width is four fifths of the screen in pixels, using integer arithmetic: a 1080 px
            // wide screen gives 1080 * 4 / 5 = 864 px. Height wraps the content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(width * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 标题
            if (TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(R.id.title)).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }
            ((TextView) layout.findViewById(R.id.title)).getPaint().setFakeBoldText(true);
            // 通过按钮
            if (confirm_btnText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setText(confirm_btnText);
                // With a label but no listener, the button stays visible but gets no click handler
                // from this code, so tapping it neither notifies anyone nor closes the dialog.
                if (confirm_btnClickListener != null) {
                    ((Button) layout.findViewById(R.id.confirm_btn))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The dialog is not dismissed here; the listener receives it
                                    // and must call dismiss itself if the dialog should close.
                                    confirm_btnClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    // Runs after the listener and uses the clicked button's window
                                    // token to hide any keyboard opened by the edit fields.
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                }
                            });
                }
            } else {
                // A null label means setPositiveButton was never called (or was given null), so
                // the button is removed from the layout rather than shown with empty text.
                layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
            }
            // 取消按钮
            if (cancel_btnText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setText(cancel_btnText);
                if (cancel_btnClickListener != null) {
                    ((Button) layout.findViewById(R.id.cancel_btn))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    cancel_btnClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            }

            // 根据内容区域选择显示TextView还是EditText
            ((RelativeLayout) layout.findViewById(R.id.rl_message))
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Exactly one of the message TextView and ed_password is shown; the message wrapper
            // was just reset to wrap content in both dimensions.
            if (isEditText) {
                ((TextView) layout.findViewById(R.id.message)).setVisibility(View.GONE);
                ((EditText) layout.findViewById(R.id.ed_password)).setVisibility(View.VISIBLE);
                // A null hint leaves whatever hint the layout declares.
                if (hint != null) {
                    ((EditText) layout.findViewById(R.id.ed_password)).setHint(hint);
                }

            } else {
                ((TextView) layout.findViewById(R.id.message)).setVisibility(View.VISIBLE);
                ((EditText) layout.findViewById(R.id.ed_password)).setVisibility(View.GONE);
                // set the message
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.message)).setText(message);
                } else if (contentView != null) {

                }
            }
            // The second field is only ever made visible here. When isTwoEditText is false, it keeps
            // the visibility that the layout declares.
            if (isTwoEditText) {
                ((EditText) layout.findViewById(R.id.ed_content)).setVisibility(View.VISIBLE);
                if (contenthint != null) {
                    ((EditText) layout.findViewById(R.id.ed_content)).setHint(contenthint);
                }
            }
            // Replaces the window's content with the same layout, passing the 4/5-width parameters
            // it received from addContentView above, so that width carries over.
            dialog.setContentView(layout, layout.getLayoutParams());
            return dialog;
        }
    }
}
