/*
 * A base fragment that inflates the layout given by getLayoutId and calls initData once the host
 * activity has been created, following the same layout-then-data order as BaseActivity.
 */
package com.dalvifen.training.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements LayoutCallback {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; a non-positive
        // id falls back to the default, which produces no view.
        return (getLayoutId()>0)?inflater.inflate(getLayoutId(),container,false):super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }
}
