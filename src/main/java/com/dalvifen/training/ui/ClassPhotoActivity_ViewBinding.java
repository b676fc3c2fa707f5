/*
 * Butter Knife binding for ClassPhotoActivity: the constructor looks up the grid and the refresh
 * layout and wires both title-bar icons to the activity's onClick, and unbind undoes all of it.
 */
package com.dalvifen.training.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvifen.training.Base.BaseActivity_ViewBinding;
import com.dalvifen.training.R;

public class ClassPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which uses that null value to detect a second call.
     */
    private ClassPhotoActivity target;
    
    private View rightIconView;
    private View leftIconView;
    
    @UiThread
    public ClassPhotoActivity_ViewBinding(ClassPhotoActivity target, View source) {
        super(target, source);
        
        this.target = target;
        
        // Required lookups throw if the layout lacks the id or the view has another type, and the
        // message names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.eas_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.right_icon, "method 'onClick'");
        rightIconView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding the view to onClick,
        // which dispatches on the view's id.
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
        ClassPhotoActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.recyclerView = null;
        target.smartRefresh = null;
        
        // The listeners are detached so the views no longer hold the activity through them.
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        
        // super.unbind runs after this class's own fields are cleared, reversing the constructor's
        // order.
        super.unbind();
    }
}
