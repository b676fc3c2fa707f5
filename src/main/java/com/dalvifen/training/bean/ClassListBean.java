/*
 * Response listing classes. The JSON key "class" maps to classX because class is a Java keyword.
 */
package com.dalvifen.training.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassListBean extends BaseBean {

    @SerializedName("class")
   public List<ClassBean> classX;
    public String academy_count;
}
