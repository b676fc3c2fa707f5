/*
 * Connects MicroCourseDetailActivity to its layout. The constructor runs the base binding, stores
 * the three required views in the activity's fields and sends clicks on left_icon to onViewClicked
 * through a debouncing listener. unbind undoes all of this.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class MicroCourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MicroCourseDetailActivity target;

  private View leftIconView;

  @UiThread
  public MicroCourseDetailActivity_ViewBinding(final MicroCourseDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field if the id is missing from the
    // layout, so the layout and these fields must stay in step.
    target.relBarContainer = Utils.findRequiredViewAsType(source, R.id.rel_bar_container, "field 'relBarContainer'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ListView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MicroCourseDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relBarContainer = null;
    target.mRecyclerView = null;
    target.mNiceVideoPlayer = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;

    // This class clears its own fields and listener before the base unbind clears the shared ones.
    super.unbind();
  }
}
