package com.dalvifen.training.im;

/**
 * The IM notification advice, bound by class in ChattingAdviceBootstrap. init runs once the
 * kit of a remembered user is rebuilt (IMManager.init); the kit's default notifications are kept.
 */
public class NotificationInitSampleHelper {

    public static void init() {
    }
}
