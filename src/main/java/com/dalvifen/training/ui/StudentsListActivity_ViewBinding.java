/*
 * Connects StudentsListActivity to its layout. The constructor looks up the RecyclerView and both
 * title icons, each of which must exist, and sends clicks on the icons to onViewClicked through a
 * debouncing listener that drops rapid repeated clicks. unbind detaches the listeners and clears
 * the view references, and it throws if it is called a second time.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class StudentsListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentsListActivity target;

  private View viewLeftIcon;

  private View viewRightIcon;

  @UiThread
  public StudentsListActivity_ViewBinding(final StudentsListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ListView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon, "method 'onViewClicked'");
    viewRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second unbind finds null
    // and throws.
    StudentsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;

    super.unbind();
  }
}
