package com.dalvifen.training.bean;

/**
 * 提示信息
 */

public class Information {
    public String noNetwork;//暂无网络
    public String noData;//暂无数据
}
