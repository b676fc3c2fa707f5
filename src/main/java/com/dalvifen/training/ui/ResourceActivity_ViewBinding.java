/*
 * Connects ResourceActivity's view fields and click handler to its inflated layout. The
 * constructor looks up each required view by id, stores it in the activity field, and routes
 * clicks on the back icon, the right icon and the hint view to onViewClicked. unbind reverses this
 * and may run only once.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class ResourceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResourceActivity target;

  private View viewLeftIcon;

  private View viewRightIcon;

  private View viewHint;

  @UiThread
  public ResourceActivity_ViewBinding(final ResourceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails when the id is missing or the view has another type, and the quoted
    // field description is what goes into that error message.
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rbLeft'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rbRight'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ListView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    viewLeftIcon = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a double tap on back
    // cannot call onViewClicked twice.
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
    view = Utils.findRequiredView(source, R.id.ll_hint_view, "method 'onViewClicked'");
    viewHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResourceActivity target = this.target;
    // Clearing target first means a second unbind call hits this check and throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLeft = null;
    target.rbRight = null;
    target.rg = null;
    target.mRecyclerView = null;

    // The listeners capture the activity, so they are detached from the views before the
    // references are dropped.
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;
    viewHint.setOnClickListener(null);
    viewHint = null;

    // The base class unbinds its own fields after this class has cleared its own.
    super.unbind();
  }
}
