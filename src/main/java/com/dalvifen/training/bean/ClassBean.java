/*
 * One class and its academy, parsed from JSON. RequestBuilder.baseParams reads class_id and
 * academy_id from the stored copy, and ModuleActivityBinder fills in activity targets on module.
 */
package com.dalvifen.training.bean;

import java.util.List;

public class ClassBean {
    public String class_id;
    public long tribe_id;
    public String class_uuid;
    public String class_name;
    public String academy_id;
    public String academy_name;
    public String academy_full_name;
    public String academy_no;
    public String academy_logo;
    public String version;
    public String academy_message;
    public String latitude;
    public String longitude;
    public List<ModuleBean> module;
}
