/*
 * Connects ModifySexActivity to its layout. The constructor looks up both option rows and both
 * check icons and assigns them to the activity's fields. It sends clicks on the two rows, the back
 * icon and the save button to onViewClicked. The four clickable views are kept in fields so unbind
 * can clear their listeners. unbind then nulls the activity's view fields and releases the base
 * bindings.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class ModifySexActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifySexActivity target;

    private View viewPersonBoy;
    private View viewPersonGirl;
    private View viewLeftIcon;
    private View viewBarRightBtn;

    @UiThread
    public ModifySexActivity_ViewBinding(ModifySexActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each row is both a bound field and a click source. It is looked up once and then cast,
        // and that same view gets the listener.
        view = Utils.findRequiredView(source, R.id.rl_personBoy, "field 'rl_personBoy' and method 'onViewClicked'");
        target.rl_personBoy = Utils.castView(view, R.id.rl_personBoy, "field 'rl_personBoy'", RelativeLayout.class);
        viewPersonBoy = view;
        // Rapid repeat taps are suppressed before the click is forwarded to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The check icons are fields only; taps are handled by the rows, not by the icons.
        target.iv_boy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'iv_boy'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_personGirl, "field 'rl_personGirl' and method 'onViewClicked'");
        target.rl_personGirl = Utils.castView(view, R.id.rl_personGirl, "field 'rl_personGirl'", RelativeLayout.class);
        viewPersonGirl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_girl = Utils.findRequiredViewAsType(source, R.id.iv_girl, "field 'iv_girl'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
        viewLeftIcon = view;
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
        ModifySexActivity target = this.target;
        // Calling unbind twice fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_personBoy = null;
        target.iv_boy = null;
        target.rl_personGirl = null;
        target.iv_girl = null;

        // Removing the listeners stops the views from keeping the activity reachable after
        // unbinding.
        viewPersonBoy.setOnClickListener(null);
        viewPersonBoy = null;
        viewPersonGirl.setOnClickListener(null);
        viewPersonGirl = null;
        viewLeftIcon.setOnClickListener(null);
        viewLeftIcon = null;
        viewBarRightBtn.setOnClickListener(null);
        viewBarRightBtn = null;

        // The base bindings are released last, after this class's own fields are cleared.
        super.unbind();
    }
}
