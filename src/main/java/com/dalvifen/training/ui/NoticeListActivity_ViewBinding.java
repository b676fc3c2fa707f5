/*
 * Binds the notice list screen's views with Butter Knife. The constructor looks up two radio
 * buttons, their radio group and the RecyclerView into the activity's fields. It then wires the
 * left icon, right icon and hint view so that each click goes to the activity's onViewClicked. The
 * three click views are kept in private fields only so unbind can detach their listeners. unbind
 * may run only once per binding, and after it the activity's view fields are null.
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

public class NoticeListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeListActivity target;

  /**
   * Held so unbind can remove the listener set below; rightIconView and hintView serve the same
   * purpose for their views.
   */
  private View leftIconView;

  private View rightIconView;

  private View hintView;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change surfaces here at bind time.
    target.rbRead = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rbRead'", RadioButton.class);
    target.rbUnread = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rbUnread'", RadioButton.class);
    target.rgNotice = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rgNotice'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ListView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIconView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon, "method 'onViewClicked'");
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hint_view, "method 'onViewClicked'");
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeListActivity target = this.target;
    // Nulling this.target before clearing anything makes a second unbind call fail here rather
    // than on the already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbRead = null;
    target.rbUnread = null;
    target.rgNotice = null;
    target.mRecyclerView = null;

    // Each listener is detached before its view reference is dropped, so the view can no longer
    // call into the unbound activity.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    hintView.setOnClickListener(null);
    hintView = null;

    // The base binding clears its own views last, after this class has released the ones it added.
    super.unbind();
  }
}
