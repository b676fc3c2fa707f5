/*
 * Response listing resources. Each ResourceBean is also a row of the xUtils table "resource".
 */
package com.dalvifen.training.bean;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class ResourceListBean extends BaseBean {

    public List<ResourceBean> resource;

    /**
     * Keyed by id, and every field is a String column, size included.
     */
    @Table(name = "resource")
    public static class ResourceBean {

        @Column(name = "id", isId = true)
        public String id;
        @Column(name = "module_no")
        public String module_no;
        @Column(name = "title")
        public String title;
        @Column(name = "introduction")
        public String introduction;
        @Column(name = "lecturer")
        public String lecturer;
        @Column(name = "size")
        public String size;
        @Column(name = "type")
        public String type;
        @Column(name = "create_time")
        public String create_time;
        @Column(name = "url")
        public String url;
    }
}
