package com.dalvifen.training.Base;

import android.os.Bundle;

/**
 *
 * Activity/Fragment初始化接口
 *
 */
public interface LayoutCallback{
    /**
     * 设置布局layout_id
     * @return layout_id
     */
    int getLayoutId();

    /**
     * 初始化数据
     * @param savedInstanceState 保存的数据
     */
    void initData(Bundle savedInstanceState);
}
