/*
 * Looks up the required NiceVideoPlayer by id in the inflated layout and stores it in the
 * activity. unbind clears that reference, then lets the base binding clear its own fields, and it
 * may be called only once.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class ResourcePlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResourcePlayActivity target;

  @UiThread
  public ResourcePlayActivity_ViewBinding(ResourcePlayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  public void unbind() {
    ResourcePlayActivity target = this.target;
    // A second unbind call finds target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNiceVideoPlayer = null;

    super.unbind();
  }
}
