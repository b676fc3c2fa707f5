/*
 * Connects a SettingActivity to its views. It fills the activity's class-name label and push check
 * box, and gives seven clickable views a listener that calls onViewClicked with the tapped view.
 * The check box is both a field and a click target. The clickable views are kept here so unbind
 * can detach their listeners. unbind clears the activity's fields and these, and throws if it runs
 * a second time.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

/**
 * Binds SettingActivity's check box and class name, and routes seven clickable views to
 * onViewClicked, which switches on the view id.
 */
public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private SettingActivity target;

  private View leftIconView;
  private View pushRowView;
  private View pushView;
  private View switchClassView;
  private View supportView;
  private View aboutView;
  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    View view;
    // One lookup serves both roles, so the error thrown for a missing id names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.cb_push, "field 'cbPush' and method 'onViewClicked'");
    // castView throws an error naming the field when the view is not a CheckBox.
    target.cbPush = Utils.castView(view, R.id.cb_push, "field 'cbPush'", CheckBox.class);
    pushView = view;
    // A CheckBox flips its own checked state before its click listener runs, so onViewClicked sees
    // the new state. The rl_push row has no such flip, so the activity toggles the box in code for
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIconView = view;
    // Each debouncing listener drops further clicks until the main thread has run once more, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_push, "method 'onViewClicked'");
    pushRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch_class, "method 'onViewClicked'");
    switchClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_support, "method 'onViewClicked'");
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local because the field is nulled before the activity's fields are cleared.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassName = null;
    target.cbPush = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // at the activity through them.
    pushView.setOnClickListener(null);
    pushView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    pushRowView.setOnClickListener(null);
    pushRowView = null;
    switchClassView.setOnClickListener(null);
    switchClassView = null;
    supportView.setOnClickListener(null);
    supportView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    // The base binding is cleared after this class's own views.
    super.unbind();
  }
}
