// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.aop.AdviceBinder: takes the advice class of
// each point cut; the stand-in chat screen customises nothing, so none is used.
package com.alibaba.mobileim.aop;

public class AdviceBinder {

    public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
    }
}
