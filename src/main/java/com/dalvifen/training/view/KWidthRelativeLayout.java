/*
 * Measures as a RelativeLayout but passes the width constraint in place of the height constraint,
 * so the height follows the width limit.
 */
package com.dalvifen.training.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KWidthRelativeLayout extends RelativeLayout {
    public KWidthRelativeLayout(Context context) {
        super(context);
    }

    public KWidthRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWidthRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact 300 px width spec, the height is also measured against exactly 300 px,
        // which gives a square layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
