/*
 * Connects a DiscussActivity to its layout. The date text, the weekday text, the list and the date
 * bar are found by id and written into the activity's fields. The back and calendar icons, the
 * previous and next controls and the hint area all forward clicks to a single onViewClicked, which
 * tells them apart by view id. Each clicked view is also held here so that unbind can remove its
 * listener; unbind clears everything once and then lets the base class release its own bindings.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class DiscussActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DiscussActivity target;

    private View leftIconView;
    private View rightIconView;
    private View beforeView;
    private View afterView;
    private View hintView;

    @UiThread
    public DiscussActivity_ViewBinding(final DiscussActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_Date, "field 'tvDate'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ListView, "field 'mRecyclerView'", RecyclerView.class);
        target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
        View view;
        // Each required lookup throws, naming the quoted member, if the layout lacks the id. A
        // layout missing any of these five controls therefore fails at bind time rather than on
        // the first click.
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
        leftIconView = view;
        // DebouncingOnClickListener drops further clicks on any bound view until the current click
        // has been handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.right_icon, "method 'onViewClicked'");
        rightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_before, "method 'onViewClicked'");
        beforeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_after, "method 'onViewClicked'");
        afterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_hint_view, "method 'onViewClicked'");
        hintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        DiscussActivity target = this.target;
        // A repeated unbind throws here. The view fields below are null afterwards, so the
        // activity must not touch them after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvWeek = null;
        target.mRecyclerView = null;
        target.rlData = null;

        leftIconView.setOnClickListener(null);
        leftIconView = null;
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        beforeView.setOnClickListener(null);
        beforeView = null;
        afterView.setOnClickListener(null);
        afterView = null;
        hintView.setOnClickListener(null);
        hintView = null;
        super.unbind();
    }
}
