package com.dalvifen.training.Base;

/**
 * 网络请求回调
 */
public interface NetworkStateView {
    /**
     * 未请求到数据
     */
    void onNoData();

    /**
     * 请求出错
     */
    void onError(int errorType);
}
