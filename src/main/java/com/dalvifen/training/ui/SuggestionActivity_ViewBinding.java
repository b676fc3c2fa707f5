/*
 * Connects SuggestionActivity to its layout. The constructor looks up the two radio buttons, their
 * group and the RecyclerView, each of which must exist. It sends clicks on the left icon, the
 * right icon and the hint view to onViewClicked through debouncing listeners that drop rapid
 * repeated clicks. The three clicked views are kept so unbind can detach their listeners. unbind
 * nulls the target first, clears every bound field and listener, and then lets the base binding
 * release its own views; a second call throws.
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

public class SuggestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SuggestionActivity target;

  private View viewLeftIcon;

  private View viewRightIcon;

  /**
   * Held only so unbind can remove the hint view's click listener.
   */
  private View viewHint;

  @UiThread
  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rbLeft'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rbRight'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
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
    // The hint view must also exist in the layout, so a layout without it fails here when the
    // screen opens.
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
    SuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLeft = null;
    target.rbRight = null;
    target.rg = null;
    target.mRecyclerView = null;

    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;
    viewHint.setOnClickListener(null);
    viewHint = null;

    super.unbind();
  }
}
