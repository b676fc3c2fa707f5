/*
 * Binds MicroCourseActivity's swipe list and sends clicks on the back icon and the hint view to
 * the same onViewClicked(View), which tells them apart by id. unbind clears the field, detaches
 * both listeners once and ends with the base unbind.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class MicroCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MicroCourseActivity target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View leftIconView;

  private View hintView;

  @UiThread
  public MicroCourseActivity_ViewBinding(final MicroCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails at bind time with the quoted description if the id is missing or the view is not a
    // SwipeMenuRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hint_view, "method 'onViewClicked'");
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MicroCourseActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
    hintView.setOnClickListener(null);
    hintView = null;

    super.unbind();
  }
}
