/*
 * Binds the login screen's views into a LoginActivity and routes clicks on four of them to its
 * onViewClicked(View). The constructor first lets the base binding attach its own views. It then
 * looks up each id in source, stores the typed view in the activity's field and keeps the
 * clickable views here. unbind reverses this once: it nulls the activity fields, detaches the
 * listeners and then hands over to the base unbind.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value afterwards marks the binding as
   * spent.
   */
  private LoginActivity target;

  /**
   * The click views are held only so unbind can detach their listeners.
   */
  private View getCodeView;

  private View faqView;

  private View qieView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    // Fails with the quoted description if the id is missing from source; the view is found once,
    // then cast into the field and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_FAQ, "field 'tvFAQ' and method 'onViewClicked'");
    target.tvFAQ = Utils.castView(view, R.id.tv_FAQ, "field 'tvFAQ'", TextView.class);
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_Qie, "field 'tvQie' and method 'onViewClicked'");
    target.tvQie = Utils.castView(view, R.id.tv_Qie, "field 'tvQie'", TextView.class);
    qieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The login button gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.etPhone = null;
    target.etSms = null;
    target.tvGetCode = null;
    target.tvFAQ = null;
    target.tvVersion = null;
    target.tvQie = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    qieView.setOnClickListener(null);
    qieView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // Base fields are cleared after this class's own, the reverse of the constructor order.
    super.unbind();
  }
}
