/*
 * Connects a GroupActivity to its layout. The list is found by id and stored in mRecyclerView, and
 * the back icon and the right-hand save button both forward clicks to onViewClicked. The two
 * clicked views are kept so that unbind can drop their listeners; unbind may run only once, and it
 * clears the list field before the base class releases its own bindings.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class GroupActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GroupActivity target;

    private View leftIconView;
    private View saveView;

    @UiThread
    public GroupActivity_ViewBinding(final GroupActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ListView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
        leftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.bar_right_btn, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        GroupActivity target = this.target;
        // Calling unbind a second time throws here instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        leftIconView.setOnClickListener(null);
        leftIconView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        super.unbind();
    }
}
