/*
 * Connects ModifyHotelInfoActivity to its layout. After the base binding, the constructor stores
 * the two text fields and the two delete icons in the activity's fields. It then attaches
 * debouncing click listeners to both icons, left_icon and bar_right_btn, and each listener
 * forwards to onViewClicked. unbind sets those fields to null, removes the four listeners and then
 * runs the base unbind. Calling unbind twice throws.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class ModifyHotelInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyHotelInfoActivity target;

  /**
   * Kept so unbind can remove this listener. The same icon is also stored in the activity's field.
   */
  private View hotelDeleteView;

  private View roomDeleteView;

  private View leftIconView;

  private View rightButtonView;

  @UiThread
  public ModifyHotelInfoActivity_ViewBinding(final ModifyHotelInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_hotel = Utils.findRequiredViewAsType(source, R.id.et_hotel, "field 'et_hotel'", EditText.class);
    // Each delete icon is both a field and a click source. It is found once as a plain view, cast
    // to ImageView for the field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_hotel_delete, "field 'iv_hotel_delete' and method 'onViewClicked'");
    // castView throws if the view found under that id is not an ImageView.
    target.iv_hotel_delete = Utils.castView(view, R.id.iv_hotel_delete, "field 'iv_hotel_delete'", ImageView.class);
    hotelDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_room = Utils.findRequiredViewAsType(source, R.id.et_room, "field 'et_room'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_room_delete, "field 'iv_room_delete' and method 'onViewClicked'");
    target.iv_room_delete = Utils.castView(view, R.id.iv_room_delete, "field 'iv_room_delete'", ImageView.class);
    roomDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bar_right_btn is the save button. Its click reaches saveInfo by way of onViewClicked.
    view = Utils.findRequiredView(source, R.id.bar_right_btn, "method 'onViewClicked'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyHotelInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null drops the activity's references to the views. The listeners are
    // removed next so the views stop calling into the activity.
    target.et_hotel = null;
    target.iv_hotel_delete = null;
    target.et_room = null;
    target.iv_room_delete = null;

    hotelDeleteView.setOnClickListener(null);
    hotelDeleteView = null;
    roomDeleteView.setOnClickListener(null);
    roomDeleteView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    super.unbind();
  }
}
