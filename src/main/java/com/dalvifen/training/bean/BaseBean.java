/*
 * Holds the status, message and timestamp fields shared by every response bean that extends it.
 */
package com.dalvifen.training.bean;

public class BaseBean {
    public int status;
    public String message;
    public String timestamp;
}
