/*
 * Push-setting response that adds the push_prompt value to BaseBean.
 */
package com.dalvifen.training.bean;

/**
 * 推送消息设置
 */

public class PushBean extends BaseBean {

  public String push_prompt;
}
