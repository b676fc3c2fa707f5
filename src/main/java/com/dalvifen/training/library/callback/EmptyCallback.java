package com.dalvifen.training.library.callback;

import org.xutils.common.Callback;

/**
 * Describe:空回调
 */
public class EmptyCallback<ResultType> implements Callback.CommonCallback<ResultType> {

    @Override
    public void onSuccess(ResultType result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
