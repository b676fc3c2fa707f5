/*
 * Version-check response that adds a downloadUrl.
 */
package com.dalvifen.training.bean;

public class UpdateAppBean extends BaseBean {

    public String downloadUrl;
}
