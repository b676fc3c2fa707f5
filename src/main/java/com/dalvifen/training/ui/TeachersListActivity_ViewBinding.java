/*
 * Attaches TeachersListActivity's views after the base bindings. It looks up the required
 * RecyclerView into mRecyclerView and routes clicks on both title icons to onViewClicked through
 * debouncing listeners. unbind undoes each step and may run only once.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class TeachersListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeachersListActivity target;

  /**
   * leftIcon and rightIcon are held so unbind can remove the listeners set on them.
   */
  private View leftIcon;

  private View rightIcon;

  @UiThread
  public TeachersListActivity_ViewBinding(final TeachersListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ListView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon, "method 'onViewClicked'");
    rightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeachersListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    leftIcon.setOnClickListener(null);
    leftIcon = null;
    rightIcon.setOnClickListener(null);
    rightIcon = null;

    super.unbind();
  }
}
