/*
 * Connects SuggestionSendActivity to its layout. The constructor finds the text box and the type
 * label, each of which must exist, and sends clicks on the back icon and the bar's send button to
 * onViewClicked through debouncing listeners that drop rapid repeated clicks. unbind clears the
 * target, both fields and both listeners before the base binding releases its views, and it throws
 * if the bindings were already cleared.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class SuggestionSendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SuggestionSendActivity target;

  private View viewLeftIcon;

  /**
   * Held so unbind can detach the send button's listener.
   */
  private View viewRightBtn;

  @UiThread
  public SuggestionSendActivity_ViewBinding(final SuggestionSendActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_typeName, "field 'tvTypeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_right_btn, "method 'onViewClicked'");
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvTypeName = null;

    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;

    super.unbind();
  }
}
