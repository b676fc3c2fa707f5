package com.dalvifen.training.im;

/**
 * The chatting page UI advice, bound by class in ChattingAdviceBootstrap; the IM kit's default
 * chatting page is kept, so it customises nothing.
 */
public class ChattingUICustomSample {
}
