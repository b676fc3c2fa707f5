/*
 * Binds PersonalInfoActivity's views for Butter Knife. Eight RelativeLayout rows are stored both
 * in the activity's fields and in a private field here. Each of these rows gets a debouncing click
 * listener that calls onViewClicked. The back icon and rl_group are wired the same way but kept
 * only here. The TextViews, ImageView and RoundedImageView are looked up into fields without
 * listeners. unbind reverses all of this once: it nulls the activity's fields, detaches and drops
 * the ten listeners, then lets the base binding finish.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class PersonalInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalInfoActivity target;

  /**
   * Held only so unbind can detach this row's listener; each of the ten View fields here stands
   * for one clickable view.
   */
  private View avatarView;

  private View nameView;

  private View sexView;

  private View groupView;

  private View dutyView;

  private View emailView;

  private View mobileView;

  private View apartmentPhoneView;

  private View hotelInfoView;

  private View leftIconView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is absent. castView then checks that the view
    // is a RelativeLayout before it is stored in the activity.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rl_avatar' and method 'onViewClicked'");
    target.rl_avatar = Utils.castView(view, R.id.rl_avatar, "field 'rl_avatar'", RelativeLayout.class);
    // The same view object goes into rl_avatar and avatarView, so both refer to the row whose
    // listener is set next.
    avatarView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // riv_avatar gets no listener; only the rl_avatar row is clickable in this binding.
    target.riv_avatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'riv_avatar'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rl_name' and method 'onViewClicked'");
    target.rl_name = Utils.castView(view, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rl_sex' and method 'onViewClicked'");
    target.rl_sex = Utils.castView(view, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // image_sex is only displayed; the activity's setText swaps its drawable.
    target.image_sex = Utils.findRequiredViewAsType(source, R.id.image_sex, "field 'image_sex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_duty, "field 'rl_duty' and method 'onViewClicked'");
    target.rl_duty = Utils.castView(view, R.id.rl_duty, "field 'rl_duty'", RelativeLayout.class);
    dutyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_duty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'tv_duty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_email, "field 'rl_email' and method 'onViewClicked'");
    target.rl_email = Utils.castView(view, R.id.rl_email, "field 'rl_email'", RelativeLayout.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mobile, "field 'rl_mobile' and method 'onViewClicked'");
    target.rl_mobile = Utils.castView(view, R.id.rl_mobile, "field 'rl_mobile'", RelativeLayout.class);
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_apartment_phone, "field 'rl_apartment_phone' and method 'onViewClicked'");
    target.rl_apartment_phone = Utils.castView(view, R.id.rl_apartment_phone, "field 'rl_apartment_phone'", RelativeLayout.class);
    apartmentPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_apartment_phone = Utils.findRequiredViewAsType(source, R.id.tv_apartment_phone, "field 'tv_apartment_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hotel_info, "field 'rl_hotel_info' and method 'onViewClicked'");
    target.rl_hotel_info = Utils.castView(view, R.id.rl_hotel_info, "field 'rl_hotel_info'", RelativeLayout.class);
    hotelInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_hotel_info = Utils.findRequiredViewAsType(source, R.id.tv_hotel_info, "field 'tv_hotel_info'", TextView.class);
    // tv_group_no is bound as a field, but the group row itself is bound only as a click target
    // further down.
    target.tv_group_no = Utils.findRequiredViewAsType(source, R.id.tv_group_no, "field 'tv_group_no'", TextView.class);
    // The back icon has no field in the activity, so its view is kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // rl_group is clickable but has no activity field, so groupView is its only reference.
    view = Utils.findRequiredView(source, R.id.rl_group, "method 'onViewClicked'");
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Setting this.target to null first means a second unbind throws here instead of failing on
    // the already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views once the binding is
    // released.
    target.rl_avatar = null;
    target.riv_avatar = null;
    target.rl_name = null;
    target.tv_name = null;
    target.rl_sex = null;
    target.image_sex = null;
    target.rl_duty = null;
    target.tv_duty = null;
    target.rl_email = null;
    target.tv_email = null;
    target.rl_mobile = null;
    target.tv_mobile = null;
    target.rl_apartment_phone = null;
    target.tv_apartment_phone = null;
    target.rl_hotel_info = null;
    target.tv_hotel_info = null;
    target.tv_group_no = null;

    // Each listener is removed before its reference is dropped, so no row can call into the
    // unbound activity afterwards.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    dutyView.setOnClickListener(null);
    dutyView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
    apartmentPhoneView.setOnClickListener(null);
    apartmentPhoneView = null;
    hotelInfoView.setOnClickListener(null);
    hotelInfoView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    groupView.setOnClickListener(null);
    groupView = null;

    // Base teardown runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
