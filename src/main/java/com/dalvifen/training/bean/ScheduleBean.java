/*
 * Response holding course days, each with its date, a sort value and its detail entries.
 */
package com.dalvifen.training.bean;

import java.util.List;

public class ScheduleBean extends BaseBean {


    public List<CourseBean> course;

    public static class CourseBean {
        public String course_date;

        /**
         * An int, so a non-numeric JSON value fails Gson parsing.
         */
        public int sort;

        public List<DetailBean> detail;

        public static class DetailBean {


            public String start;
            public String end ;
            public String course_name ;
            public String lecturer ;
            public String introduction ;
            public String location ;
            /**
             * Stored as an int, unlike the String fields around it.
             */
            public  int sign ;
        }
    }
}
