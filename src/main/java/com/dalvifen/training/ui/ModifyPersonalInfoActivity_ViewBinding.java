/*
 * Connects ModifyPersonalInfoActivity to its layout. The constructor looks up the editor and the
 * delete icon and stores them in the activity's fields. It routes clicks on the delete icon, the
 * back icon and the save button to onViewClicked. The clickable views are kept in fields so that
 * unbind can remove their listeners and drop every reference.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class ModifyPersonalInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifyPersonalInfoActivity target;

    private View viewIvDelete;
    private View viewLeftIcon;
    private View viewBarRightBtn;

    @UiThread
    public ModifyPersonalInfoActivity_ViewBinding(ModifyPersonalInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view has the wrong type, so a layout
        // without these views fails at bind time.
        target.et_info = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'et_info'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onViewClicked'");
        target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        viewIvDelete = view;
        // DebouncingOnClickListener suppresses rapid repeat taps before forwarding the click to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
        viewLeftIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bar_right_btn, "method 'onViewClicked'");
        viewBarRightBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPersonalInfoActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_info = null;
        target.iv_delete = null;

        // The listeners are removed so the views no longer hold the activity after unbinding.
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
        viewLeftIcon.setOnClickListener(null);
        viewLeftIcon = null;
        viewBarRightBtn.setOnClickListener(null);
        viewBarRightBtn = null;

        super.unbind();
    }
}
