/*
 * Response holding subject entries and recommendation entries for micro-courses.
 */
package com.dalvifen.training.bean;

import java.util.List;

public class MicroCrouseRECBean extends BaseBean{


    public List<SubjectBean> subject;
    public List<RecommendBean> recommend;

    public static class SubjectBean {
        /**
         * SubjectBean.id is an int, but RecommendBean.subject_id is a String, so matching them
         * needs a conversion.
         */
        public int id;
        public String name;
        public String url;
        public String course_count;
    }

    public static class RecommendBean {

        public String logo;
        public int type;
        public String subject_id;
        public String course_id;
    }
}
