/*
 * Laud (zan) result, with private fields reached through getters and setters. It does not extend
 * BaseBean, and its zan_count is a String while Photo.zan_count is an int.
 */
package com.dalvifen.training.bean;

/**
 * 点赞
 */
public class PhotoLaudBean {

    private String message;
    private String zan_count;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }

    public String getMessage() {
        return message;
    }

    public String getZan_count() {
        return zan_count;
    }
}
