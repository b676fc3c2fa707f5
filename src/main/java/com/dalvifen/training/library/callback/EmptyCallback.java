package com.dalvifen.training.library.callback;

import org.xutils.common.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Describe:空回调
 */
public class EmptyCallback<ResultType> implements Callback.TypedCallback<ResultType> {

    /**
     * xUtils reads the result type here: the subclass's type argument, or String when it is raw.
     */
    @Override
    public Type getLoadType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
    }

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
