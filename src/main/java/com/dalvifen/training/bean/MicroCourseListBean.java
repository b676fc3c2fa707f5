/*
 * Response listing micro-courses. Each MicrocourseBean is also the xUtils table "course", and each
 * nested ScormBean is the table "scrom".
 */
package com.dalvifen.training.bean;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class MicroCourseListBean extends BaseBean {

    public List<MicrocourseBean> microcourse;

    @Table(name = "course")
    public static class MicrocourseBean {

        @Column(name = "id", isId = true)
        public String id;
        @Column(name = "subject_id")
        public String subject_id;
        @Column(name = "name")
        public String name;
        @Column(name = "lecturer")
        public String lecturer;
        @Column(name = "duration")
        public String duration;
        @Column(name = "introduction")
        public String introduction;
        @Column(name = "logo")
        public String logo;
        public String url;
        public List<ScormBean> scorm;

        /**
         * A separate table from course. Its father_id is a plain column, with no annotation
         * joining it to a course row.
         */
        @Table(name = "scrom")
        public static class ScormBean {

            @Column(name = "id", isId = true)
            public String id;
            @Column(name = "name")
            public String name;
            @Column(name = "url")
            public String url;
            @Column(name = "father_id")
            public String father_id; //父ID
            @Column(name = "duration")
            public String duration; //时长
        }

    }



}
