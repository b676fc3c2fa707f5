/*
 * Adds nothing to BaseBean. AcademyModulBean and UserStatusBean extend it.
 */
package com.dalvifen.training.bean;

public class MessageBean extends BaseBean {

}
