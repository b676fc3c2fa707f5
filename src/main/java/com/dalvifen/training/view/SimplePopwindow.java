/*
 * Presents a bottom-anchored, full-width menu dialog whose rows are Button items. build() creates
 * the dialog. addItem() replaces all rows with the given items, numbers them by array index, and
 * wires each click to the shared Listener. showPopwindow() and hidePopwindow() open and close that
 * same dialog. Item builds its own Button from popwindow_menu_item and offers chainable setters
 * for title, text size, colour and top margin, so callers configure items before passing them in.
 * getItem() reads back from the last array given to addItem().
 */
package com.dalvifen.training.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvifen.training.R;
import com.dalvifen.training.utils.UiHelper;

public class SimplePopwindow {
    private final Context mContext;
    private final Dialog mDialog;
    private final LinearLayout ll_contentList;
    private final View mContentView;


    private SimplePopwindow(final Context mContext, final View mContentView) {
        this.mContext = mContext;
        this.mContentView = mContentView;

        View popview = LayoutInflater.from(mContext).inflate(R.layout.popwindow_menu, null);
        ll_contentList = (LinearLayout) popview.findViewById(R.id.ll_contentList);
        mDialog = new Dialog(mContext, R.style.custom_dialog2);
        mDialog.setContentView(popview);
        Window dialogWindow = mDialog.getWindow();
        // Anchors the dialog window to the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display defaultDisplay = dialogWindow.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point size = new Point();
        defaultDisplay.getSize(size);
        // Sets the dialog window width to the full display width in pixels; only the width
        // attribute is changed.
        lp.width = size.x;
        dialogWindow.setAttributes(lp);
    }

    private Item[] mItemArr;

    public static SimplePopwindow build(Context context, final View contentView) {
        return new SimplePopwindow(context, contentView);
    }

    public SimplePopwindow addItem(final Item[] items, final Listener listener) {
        // Clears earlier rows, so each call replaces rather than appends; getItem then reads from
        // the new array.
        ll_contentList.removeAllViews();
        mItemArr = items;
        for (int i = 0; i < items.length; i++) {
            // Positions are overwritten with array indices, so an item reused across calls takes
            // its newest index.
            final Item item = items[i].setPostion(i);
            View v = item.getView();
            if (listener != null) {
                // onInitItem runs before the click handler is attached and before the row is
                // added, so the listener can adjust each item. Without a listener, rows are added
                // with no click handling.
                listener.onInitItem(item);
                if (v != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemClick(item);
                        }
                    });
                }
            }
            ll_contentList.addView(v);
        }
        return this;
    }

    public Item getItem(int position) {
        // Returns null before any addItem() call or when position is past the end; a negative
        // position throws ArrayIndexOutOfBoundsException.
        return mItemArr != null && mItemArr.length > position ? mItemArr[position] : null;
    }

    public void showPopwindow() {
        mDialog.show();
    }

    public void hidePopwindow() {
        mDialog.dismiss();
    }

    public SimplePopwindow setCancelable(boolean status) {
        mDialog.setCancelable(status);
        return this;
    }

    public interface Listener {
        void onInitItem(Item item);

        void onItemClick(Item item);
    }

    public static class Item {

        private final Context mContext;
        private final Button itemView;
        private int mPostion;
        /**
         * Top-margin values handed to setTopSp, which passes them through UiHelper.dpToPx before
         * use.
         */
        public static final int SPACE_ZERO = 0;
        public static final int SPACE_STANDARD = 1;
        public static final int SPACE_FA = 10;

        private Item(Context mContext) {
            this.mContext = mContext;
            // Inflating against a throwaway LinearLayout without attaching gives the Button
            // LinearLayout.LayoutParams, which is the type setTopSp casts to.
            itemView = (Button) LayoutInflater.from(this.mContext).inflate(R.layout.popwindow_menu_item, new LinearLayout(this.mContext), false);
            // Each item starts with the SPACE_STANDARD top margin until a caller changes it.
            setTopSp(SPACE_STANDARD);
        }

        public static Item build(Context context) {
            return new Item(context);
        }

        public Item setTitle(String title) {
            itemView.setText(title);
            return this;
        }

        public String getTitle() {
            return itemView.getText().toString();
        }

        public Item setPostion(int position) {
            this.mPostion = position;
            return this;
        }

        public int getPostion() {
            return mPostion;
        }

        public Item setSize(float size) {
            // TextView.setTextSize(float) takes the size in sp units.
            itemView.setTextSize(size);
            return this;
        }

        public Item setTextColor(int color) {
            itemView.setTextColor(color);
            return this;
        }

        public View getView() {
            return itemView;
        }

        public Item setTopSp(int topSp) {
            // Relies on the LinearLayout parameters created during inflation. The top margin is
            // UiHelper.dpToPx of topSp, and the other three sides are zero.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            lp.setMargins(0, UiHelper.dpToPx(mContext, topSp), 0, 0);
            itemView.setLayoutParams(lp);
            return this;
        }
    }
}
