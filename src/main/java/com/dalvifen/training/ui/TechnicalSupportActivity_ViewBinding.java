/*
 * Wires TechnicalSupportActivity's two text views and routes left-icon clicks to onViewClicked
 * after the base bindings. unbind clears the fields and the listener and then calls the base
 * unbind.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class TechnicalSupportActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * target becomes null in unbind, which marks the bindings as cleared.
   */
  private TechnicalSupportActivity target;

  private View leftIcon;

  @UiThread
  public TechnicalSupportActivity_ViewBinding(final TechnicalSupportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click view is dropped because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TechnicalSupportActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvContent = null;

    // The listener is removed before the reference is dropped so the view no longer points back at
    // the activity.
    leftIcon.setOnClickListener(null);
    leftIcon = null;

    super.unbind();
  }
}
