/*
 * Response listing staff grouped by type. Each group holds UserBean entries.
 */
package com.dalvifen.training.bean;

import java.util.List;

public class TeacherBean extends BaseBean {

    public List<StaffBean> staff;

    public static class StaffBean {

        public int type;
        public String type_name;
        public List<UserBean> group;

    }
}
