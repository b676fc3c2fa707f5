/*
 * User-status response that adds login_id to the MessageBean fields.
 */
package com.dalvifen.training.bean;

public class UserStatusBean extends MessageBean {

   public String login_id;
}
