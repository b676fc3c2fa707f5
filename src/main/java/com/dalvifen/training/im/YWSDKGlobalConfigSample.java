package com.dalvifen.training.im;

/**
 * The IM SDK global config advice, bound by class in ChattingAdviceBootstrap; the SDK's defaults
 * are kept, so it sets nothing.
 */
public class YWSDKGlobalConfigSample {
}
