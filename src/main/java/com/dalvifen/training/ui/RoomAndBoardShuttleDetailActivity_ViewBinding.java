/*
 * Butter Knife binding for RoomAndBoardShuttleDetailActivity. The constructor looks up required
 * views in source and stores three as EditText fields and one as a TextView field on the activity.
 * It gives six views a debouncing click listener that forwards to target.onViewClicked. Each
 * clickable view is also kept here, so unbind can detach its listener. unbind clears the
 * activity's fields and those listeners, then calls the base unbind; a second call throws.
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

/**
 * Binds the shuttle detail fields and routes the back icon, the hint, the three inputs and the
 * confirm button to onViewClicked, which switches on the view id.
 */
public class RoomAndBoardShuttleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private RoomAndBoardShuttleDetailActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewTimer;

  private View viewCz;

  private View viewCc;

  private View viewAffirm;

  private View viewLeftIcon;

  private View viewHintView;

  @UiThread
  public RoomAndBoardShuttleDetailActivity_ViewBinding(final RoomAndBoardShuttleDetailActivity target,
      View source) {
    // The base binding handles the views shared by every screen before this screen's own views are
    // bound.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description text
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ed_shuttle_timer, "field 'edShuttleTimer' and method 'onViewClicked'");
    target.edShuttleTimer = Utils.castView(view, R.id.ed_shuttle_timer, "field 'edShuttleTimer'", EditText.class);
    viewTimer = view;
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The message view is bound as a field only; it gets no click listener, so no view is kept for
    // it.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_shuttle_cz, "field 'edShuttleCz' and method 'onViewClicked'");
    target.edShuttleCz = Utils.castView(view, R.id.ed_shuttle_cz, "field 'edShuttleCz'", EditText.class);
    viewCz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_shuttle_cc, "field 'edShuttleCc' and method 'onViewClicked'");
    target.edShuttleCc = Utils.castView(view, R.id.ed_shuttle_cc, "field 'edShuttleCc'", EditText.class);
    viewCc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon, hint and confirm button are bound for clicks only; the activity gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hint_view, "method 'onViewClicked'");
    viewHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_affirm, "method 'onViewClicked'");
    viewAffirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomAndBoardShuttleDetailActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edShuttleTimer = null;
    target.tvMessage = null;
    target.edShuttleCz = null;
    target.edShuttleCc = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners after unbind.
    viewTimer.setOnClickListener(null);
    viewTimer = null;
    viewCz.setOnClickListener(null);
    viewCz = null;
    viewCc.setOnClickListener(null);
    viewCc = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewHintView.setOnClickListener(null);
    viewHintView = null;
    viewAffirm.setOnClickListener(null);
    viewAffirm = null;

    // The base bindings are cleared last, after this screen's own bindings.
    super.unbind();
  }
}
