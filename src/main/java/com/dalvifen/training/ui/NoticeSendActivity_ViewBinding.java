/*
 * Binds the notice sending screen for Butter Knife. The title and content EditTexts go into the
 * activity's fields. The back icon and the bar's right button both forward clicks to
 * onViewClicked, which tells them apart by view id. unbind clears those fields and listeners once;
 * a second call throws.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class NoticeSendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeSendActivity target;

  /**
   * Kept only so unbind can detach the back icon's listener; rightButtonView does the same for the
   * send button.
   */
  private View leftIconView;

  private View rightButtonView;

  @UiThread
  public NoticeSendActivity_ViewBinding(NoticeSendActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIconView = view;
    // The debouncing listener ignores a repeat click that comes before the first one is handled,
    // which keeps a double tap from sending twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_right_btn, "method 'onViewClicked'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeSendActivity target = this.target;
    // Clearing target first turns a repeated unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    // Base class teardown runs after this class's own listeners are removed.
    super.unbind();
  }
}
