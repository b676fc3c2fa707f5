/*
 * Binds MaterialActivity's recycler view and title, and makes the left icon call its no-argument
 * onViewClicked; unbind undoes this once and then calls the base unbind.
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

public class MaterialActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MaterialActivity target;

  /**
   * Held only so unbind can detach the back icon's listener.
   */
  private View leftIconView;

  @UiThread
  public MaterialActivity_ViewBinding(final MaterialActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    // A missing id fails at bind time with the quoted description.
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no view, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MaterialActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.barTitle = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;

    super.unbind();
  }
}
