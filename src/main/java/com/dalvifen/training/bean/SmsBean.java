/*
 * Response that carries the sms value next to the BaseBean fields.
 */
package com.dalvifen.training.bean;

/**
 * 验证码
 */

public class SmsBean extends BaseBean {

      public String sms;
}
