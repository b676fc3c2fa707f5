/*
 * Response listing discussion sessions grouped by date. Each DiscussBean has one discuss_date and
 * its InfoBean entries.
 */
package com.dalvifen.training.bean;

import java.util.List;

public class GroupDiscussBean extends BaseBean {

    public List<DiscussBean> discuss;

    public static class DiscussBean {
        public String discuss_date;
        public List<InfoBean> info;
        public static class InfoBean {
            /**
             * Declared as an int while the other fields are Strings. Gson fails to parse a
             * non-numeric value here.
             */
            public int discuss_no ;
            public String discuss_title ;
            public String location ;
            public String compere ;
            public String discuss_time ;
            public String participants ;
        }

    }
}
