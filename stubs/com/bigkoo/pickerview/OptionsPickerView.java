// Stand-in for Android-PickerView 3.x's com.bigkoo.pickerview.OptionsPickerView: one wheel
// (NumberPicker) over the items given to setPicker; submit reports the chosen index.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private int selectOption;
    private List<T> items = new ArrayList<>();
    private NumberPicker wheel;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.titleText, builder.submitText, builder.submitColor, builder.cancelColor);
        this.listener = builder.listener;
        this.selectOption = builder.selectOption;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
        if (wheel != null) {
            fillWheel();
        }
    }

    private void fillWheel() {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        if (names.length > 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(names.length - 1);
            wheel.setDisplayedValues(names);
            wheel.setValue(Math.min(selectOption, names.length - 1));
        }
    }

    @Override
    protected View createContentView() {
        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        fillWheel();
        return wheel;
    }

    /** With no items nothing is chosen. */
    @Override
    protected void onSubmit() {
        if (!items.isEmpty()) {
            selectOption = wheel.getValue();
            // The second and third indices are always 0, as this stub has a single wheel where the
            // library can link up to three lists; the view passed is null.
            listener.onOptionsSelect(selectOption, 0, 0, null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int selectOption;
        private String titleText;
        private String submitText;
        private int submitColor;
        private int cancelColor;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /** The item the wheel shows first. */
        public Builder setSelectOptions(int option1) {
            this.selectOption = option1;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
