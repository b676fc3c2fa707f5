/*
 * Connects NavigationMapActivity to its inflated layout. The constructor puts the map view into
 * mMapView and sends clicks on the left icon and the bar's right button to onViewClicked. It must
 * run before initData touches mMapView. unbind undoes all of this and may run only once: a second
 * call finds target null and throws IllegalStateException.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class NavigationMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NavigationMapActivity target;

  private View viewLeftIcon;

  private View viewBarRightBtn;

  @UiThread
  public NavigationMapActivity_ViewBinding(final NavigationMapActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    viewLeftIcon = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_right_btn, "method 'onViewClicked'");
    viewBarRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NavigationMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewBarRightBtn.setOnClickListener(null);
    viewBarRightBtn = null;

    super.unbind();
  }
}
