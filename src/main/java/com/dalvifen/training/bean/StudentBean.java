/*
 * Response grouping students. The JSON key "class" maps to classX.
 */
package com.dalvifen.training.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentBean extends BaseBean {

    @SerializedName("class")
    public List<ClassBean> classX;

    /**
     * This nested ClassBean is not com.dalvifen.training.bean.ClassBean; inside StudentBean the
     * name refers to this one.
     */
    public static class ClassBean {
        public int group_no;
        public List<UserBean> user;
    }
}
