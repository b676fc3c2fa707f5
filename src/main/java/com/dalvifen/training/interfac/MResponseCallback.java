package com.dalvifen.training.interfac;

import com.dalvifen.training.bean.HttpBean;

/**
 * Results of the requests sent through ApiRequests.requestWithNetworkCheck and uploadImages.
 */
public interface MResponseCallback {
    void onMSuccess(HttpBean.Result result);

    void onMError(HttpBean.ResultError error);
}
