/*
 * Binds BaseActivity's optional title-bar and hint views by id and clears them again. Each lookup
 * is optional, so a missing view leaves its field null instead of failing. unbind nulls every
 * field and drops the target, and a second unbind throws IllegalStateException.
 */
package com.dalvifen.training.Base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvifen.training.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the window's decor view as the source, so views are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.barTitle = Utils.findOptionalViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.rightIcon = Utils.findOptionalViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.barRightBtn = Utils.findOptionalViewAsType(source, R.id.bar_right_btn, "field 'barRightBtn'", TextView.class);
    target.ivHint = Utils.findOptionalViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.tvHint = Utils.findOptionalViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlHintView = Utils.findOptionalViewAsType(source, R.id.rl_hint_view, "field 'rlHintView'", RelativeLayout.class);
    target.rel_bar = Utils.findOptionalViewAsType(source, R.id.rel_bar_container, "field 'rel_bar'", RelativeLayout.class);
    target.leftIcon = Utils.findOptionalViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // The target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barTitle = null;
    target.rightIcon = null;
    target.barRightBtn = null;
    target.ivHint = null;
    target.tvHint = null;
    target.rlHintView = null;
    target.rel_bar = null;
    target.leftIcon = null;
  }
}
