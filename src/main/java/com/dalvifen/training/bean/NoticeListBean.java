/*
 * Response listing notices, where each NoticeBean holds id, creator, type, status, title, time and
 * content.
 */
package com.dalvifen.training.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeListBean extends BaseBean {

    public List<NoticeBean> notice;

    /**
     * Serializable, so a single notice can be written out in serialized form.
     */
    public static class NoticeBean implements Serializable{
        public String id ;
        public String creator ;
        public String type ;
        public String status ;
        public String title ;
        public String create_time ;
        public String content ;
    }
}
