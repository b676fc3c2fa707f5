/*
 * Connects MicroSubjectActivity to its layout. After the base binding, the constructor stores the
 * required RecyclerView. It then gives left_icon, right_icon and ll_hint_view debouncing click
 * listeners. Each listener passes the clicked view to the single onViewClicked, which switches on
 * its id. unbind clears the field and the three listeners, then runs the base unbind.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class MicroSubjectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MicroSubjectActivity target;

  private View leftIconView;

  private View rightIconView;

  private View hintView;

  @UiThread
  public MicroSubjectActivity_ViewBinding(final MicroSubjectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ListView, "field 'mRecyclerView'", RecyclerView.class);
    // The local view variable is reused for each clickable view. The member fields keep every view
    // so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onViewClicked tell the three sources apart.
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
    MicroSubjectActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the finished activity.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    hintView.setOnClickListener(null);
    hintView = null;

    super.unbind();
  }
}
