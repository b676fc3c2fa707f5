/*
 * Connects ResourcePDFActivity's bar, PDF view, back button and two page labels to the inflated
 * layout. It also routes clicks on the floating back button and the title-bar icon to
 * onViewClicked. unbind clears all of these and detaches the listeners, and it may be called only
 * once.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.pdfview.PDFView;
import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class ResourcePDFActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResourcePDFActivity target;

  private View viewBack;

  private View viewLeftIcon;

  @UiThread
  public ResourcePDFActivity_ViewBinding(final ResourcePDFActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfView'", PDFView.class);
    // iv_back is both a bound field and a click target, so it is looked up once and then cast for
    // the field, with a description naming both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // Debouncing ignores further clicks until the next frame, so a quick double tap finishes the
    // activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVerticalPage = Utils.findRequiredViewAsType(source, R.id.tv_vertical_page, "field 'tvVerticalPage'", TextView.class);
    target.tvHorizontalPage = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_page1, "field 'tvHorizontalPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResourcePDFActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here and touches nothing
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBar = null;
    target.pdfView = null;
    target.ivBack = null;
    target.tvVerticalPage = null;
    target.tvHorizontalPage = null;

    // Both listeners hold the activity, so they are removed before the view references are dropped
    // and the base class unbinds.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;

    super.unbind();
  }
}
