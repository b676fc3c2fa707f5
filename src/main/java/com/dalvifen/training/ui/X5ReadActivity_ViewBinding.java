/*
 * Connects X5ReadActivity to its layout: the constructor assigns the flContent frame and the
 * bar_title text view and sends debounced clicks on left_icon to onViewClicked, and unbind clears
 * those fields and the listener. All three views are looked up as required, so a layout missing
 * any of these ids fails when binding.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class X5ReadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private X5ReadActivity target;

  private View leftIconView;

  @UiThread
  public X5ReadActivity_ViewBinding(final X5ReadActivity target, View source) {
    super(target, source);

    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    X5ReadActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.bar_title = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;

    // The base class releases its own bindings last, after this class's.
    super.unbind();
  }
}
