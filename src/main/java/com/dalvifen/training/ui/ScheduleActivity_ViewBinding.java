/*
 * Connects a ScheduleActivity to its views. The constructor looks up the date and week labels and
 * the list and stores them in the activity's fields. It then gives five clickable views each a
 * listener that calls the activity's onViewClicked with the tapped view. Those views are also kept
 * in this object's fields so that unbind can detach their listeners. unbind empties both sets of
 * fields and can run only once.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

/**
 * Binds ScheduleActivity's views (the activity_discuss layout) and routes five clickable views to
 * onViewClicked, which switches on the view id.
 */
public class ScheduleActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private ScheduleActivity target;

    /**
     * Kept only so unbind can remove the listener this view was given.
     */
    private View leftIconView;
    private View rightIconView;
    private View beforeView;
    private View afterView;
    private View hintView;

    @UiThread
    public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws an error that names the field when the layout lacks the id
        // or the view has another type, so a layout change fails here at bind time.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_Date, "field 'tvDate'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ListView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
        leftIconView = view;
        // Butter Knife's debouncing listener drops further clicks until the main thread has run
        // once more, so a quick double tap calls onViewClicked once.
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
        // The local copy is needed because this.target is nulled before the activity's fields are
        // cleared.
        ScheduleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvWeek = null;
        target.mRecyclerView = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // listeners that reach the activity.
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
        // The base binding clears its own views last.
        super.unbind();
    }
}
