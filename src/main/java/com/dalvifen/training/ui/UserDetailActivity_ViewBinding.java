/*
 * Binds UserDetailActivity's views after the base bindings. The phone, message and address-book
 * rows are both fields and click targets, while the two title icons are click targets only. All
 * five click views call onViewClicked with the clicked view, which then switches on its id. unbind
 * clears each field and listener once and then calls the base unbind.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class UserDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserDetailActivity target;

  /**
   * Each click view is kept in its own field so unbind can remove its listener even after the
   * activity's fields are nulled.
   */
  private View phoneView;

  private View messageView;

  private View addressBookView;

  private View leftIcon;

  private View rightIcon;

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", RoundedImageView.class);
    target.tv_realname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tv_realname'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    View view;
    // The view is looked up once, cast into the field, and given a listener, so the field and the
    // click target are the same instance. A missing id throws with the description text.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onViewClicked'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    phoneView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'onViewClicked'");
    target.tv_message = Utils.castView(view, R.id.tv_message, "field 'tv_message'", TextView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_book, "field 'tv_address_book' and method 'onViewClicked'");
    target.tv_address_book = Utils.castView(view, R.id.tv_address_book, "field 'tv_address_book'", TextView.class);
    addressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are display-only and get no listener.
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_apartment_phone = Utils.findRequiredViewAsType(source, R.id.tv_apartment_phone, "field 'tv_apartment_phone'", TextView.class);
    target.tv_hotel_info = Utils.findRequiredViewAsType(source, R.id.tv_hotel_info, "field 'tv_hotel_info'", TextView.class);
    // The left and right icons belong to the title bar and are only listened to, not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon, "method 'onViewClicked'");
    rightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the activity drop its references to the layout.
    target.iv_avatar = null;
    target.tv_realname = null;
    target.iv_sex = null;
    target.tv_group = null;
    target.tv_introduction = null;
    target.tv_phone = null;
    target.tv_message = null;
    target.tv_address_book = null;
    target.tv_email = null;
    target.tv_mobile = null;
    target.tv_apartment_phone = null;
    target.tv_hotel_info = null;

    // Listeners are removed first so the views no longer reference the activity through the
    // anonymous classes.
    phoneView.setOnClickListener(null);
    phoneView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    addressBookView.setOnClickListener(null);
    addressBookView = null;
    leftIcon.setOnClickListener(null);
    leftIcon = null;
    rightIcon.setOnClickListener(null);
    rightIcon = null;

    // The base unbind runs last and releases the bindings that the base constructor set up.
    super.unbind();
  }
}
