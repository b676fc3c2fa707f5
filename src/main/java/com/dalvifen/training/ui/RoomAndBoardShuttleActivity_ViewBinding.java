/*
 * Connects RoomAndBoardShuttleActivity's annotated fields and click handler to the views of its
 * inflated layout. The constructor looks up each required view in source, assigns it to the
 * activity field of the same name, and attaches a debouncing click listener to the five clickable
 * ids, each of which forwards to onViewClicked. Clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners after it has nulled the activity's fields.
 * Binding has to happen before the activity touches its view fields, and unbind may run only once.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class RoomAndBoardShuttleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; setting it to null there marks this binding as cleared.
   */
  private RoomAndBoardShuttleActivity target;

  /**
   * Kept separately from the activity's fields because left_icon, right_icon and ll_hint_view have
   * no activity field, and unbind still needs every clicked view to remove its listener.
   */
  private View viewJiezhan;

  private View viewSongzhan;

  private View viewRightIcon;

  private View viewLeftIcon;

  private View viewHintView;

  @UiThread
  public RoomAndBoardShuttleActivity_ViewBinding(final RoomAndBoardShuttleActivity target,
      View source) {
    // The base binding is created first; its unbind runs last, after this class has cleared its
    // own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or has the wrong view type,
    // using the quoted field name in the error message.
    target.tvRoomHotel = Utils.findRequiredViewAsType(source, R.id.tv_room_hotel, "field 'tvRoomHotel'", TextView.class);
    target.tvRoomPhone = Utils.findRequiredViewAsType(source, R.id.tv_room_phone, "field 'tvRoomPhone'", TextView.class);
    target.tvShuttleTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_shuttle_title_time, "field 'tvShuttleTitleTime'", TextView.class);
    target.tvShuttleInfoA = Utils.findRequiredViewAsType(source, R.id.tv_shuttle_infoA, "field 'tvShuttleInfoA'", TextView.class);
    target.tvShuttleInfoB = Utils.findRequiredViewAsType(source, R.id.tv_shuttle_infoB, "field 'tvShuttleInfoB'", TextView.class);
    target.tvShuttlePhone = Utils.findRequiredViewAsType(source, R.id.tv_shuttle_phone, "field 'tvShuttlePhone'", TextView.class);
    target.layout_board_content = Utils.findRequiredViewAsType(source, R.id.layout_board_content, "field 'layout_board_content'", LinearLayout.class);
    target.layoutShuttleXyjs = Utils.findRequiredViewAsType(source, R.id.rl_xueyuan, "field 'layoutShuttleXyjs'", RelativeLayout.class);
    // rl_jiezhan is both a field and a click target, so it is looked up once and then cast, and
    // the same view is stored as the field and as viewJiezhan.
    view = Utils.findRequiredView(source, R.id.rl_jiezhan, "field 'layoutShuttleJzxx' and method 'onViewClicked'");
    target.layoutShuttleJzxx = Utils.castView(view, R.id.rl_jiezhan, "field 'layoutShuttleJzxx'", RelativeLayout.class);
    viewJiezhan = view;
    // The debouncing listener ignores clicks that follow another click too closely, so a double
    // tap opens the detail screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_songzhan, "field 'layoutShuttleSzxx' and method 'onViewClicked'");
    target.layoutShuttleSzxx = Utils.castView(view, R.id.rl_songzhan, "field 'layoutShuttleSzxx'", RelativeLayout.class);
    viewSongzhan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.includeRoom = Utils.findRequiredView(source, R.id.include_room, "field 'includeRoom'");
    target.includeBoard = Utils.findRequiredView(source, R.id.include_board, "field 'includeBoard'");
    target.includeShuttle = Utils.findRequiredView(source, R.id.include_shuttle, "field 'includeShuttle'");
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvBoardName = Utils.findRequiredViewAsType(source, R.id.tv_board_name, "field 'tvBoardName'", TextView.class);
    target.tvShuttleName = Utils.findRequiredViewAsType(source, R.id.tv_shuttle_name, "field 'tvShuttleName'", TextView.class);
    // These three ids only need a listener; they are found in the same source view but are not
    // assigned to any activity field.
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
    view = Utils.findRequiredView(source, R.id.ll_hint_view, "method 'onViewClicked'");
    viewHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomAndBoardShuttleActivity target = this.target;
    // A second unbind call fails here instead of silently running the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomHotel = null;
    target.tvRoomPhone = null;
    target.tvShuttleTitleTime = null;
    target.tvShuttleInfoA = null;
    target.tvShuttleInfoB = null;
    target.tvShuttlePhone = null;
    target.layout_board_content = null;
    target.layoutShuttleXyjs = null;
    target.layoutShuttleJzxx = null;
    target.layoutShuttleSzxx = null;
    target.includeRoom = null;
    target.includeBoard = null;
    target.includeShuttle = null;
    target.tvRoomName = null;
    target.tvBoardName = null;
    target.tvShuttleName = null;

    // Removing listeners matters because each anonymous listener holds the activity, which would
    // otherwise stay reachable from the views.
    viewJiezhan.setOnClickListener(null);
    viewJiezhan = null;
    viewSongzhan.setOnClickListener(null);
    viewSongzhan = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;
    viewHintView.setOnClickListener(null);
    viewHintView = null;

    super.unbind();
  }
}
