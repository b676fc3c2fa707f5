/*
 * Binds a ClassPhotoDetailActivity to its layout. The constructor looks up the pager, the uploader
 * text, the bottom bar and the like image by id, and stores them in the activity's fields. Clicks
 * on the like image and on both title-bar icons are routed to the activity's onClick. The clicked
 * views are kept here so that unbind can detach their listeners; unbind must run only once, and
 * afterwards the activity's view fields are null.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class ClassPhotoDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ClassPhotoDetailActivity target;

    private View zanView;
    private View rightIconView;
    private View leftIconView;

    @UiThread
    public ClassPhotoDetailActivity_ViewBinding(final ClassPhotoDetailActivity target, View source) {
        // The base class binds its own views from the same source before the fields below are
        // filled.
        super(target, source);

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvUploadAuthor = Utils.findRequiredViewAsType(source, R.id.tv_uploadAuthor, "field 'tvUploadAuthor'", TextView.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        // img_zan is both a field and a click target, so it is fetched as a plain View, cast
        // separately for the field, and reused for the listener; if the id is missing from the
        // layout, the lookup throws with the quoted description.
        View view = Utils.findRequiredView(source, R.id.img_zan, "field 'imgZan' and method 'onClick'");
        target.imgZan = Utils.castView(view, R.id.img_zan, "field 'imgZan'", ImageView.class);
        zanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.right_icon, "method 'onClick'");
        rightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'onClick'");
        leftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        
    }

    @Override
    public void unbind() {
        ClassPhotoDetailActivity target = this.target;
        // A second unbind fails here instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tvUploadAuthor = null;
        target.rl_bottom = null;
        target.imgZan = null;

        zanView.setOnClickListener(null);
        zanView = null;
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        super.unbind();
    }
}
