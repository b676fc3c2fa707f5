/*
 * An xUtils table named "download". Each row tracks one resource by its id, with its state,
 * progress, module number, URL, file, creation time and father_id. The getters and setters only
 * read and write the public fields.
 */
package com.dalvifen.training.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "download")
public class Download {

    /**
     * Primary key of the table (isId = true), stored as a String.
     */
    @Column(name = "resource_id", isId = true)
    public String resource_id;

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    /**
     * A Download created in code starts at -1 from the field initializer, while progress starts at
     * 0. The two reads differ until a setter runs.
     */
    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 下载状态
     */
    @Column(name = "downloadState")
    public int downloadState = -1;
    /**
     * 下载进度条
     */
    @Column(name = "progress")
    public int progress;

    /**
     * The column names below are the same as the field names, so renaming a column name changes
     * the stored schema.
     */
    public String getModule_no() {
        return module_no;
    }

    public void setModule_no(String module_no) {
        this.module_no = module_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public String getResource_file() {
        return resource_file;
    }

    public void setResource_file(String resource_file) {
        this.resource_file = resource_file;
    }

    public String getFather_id() {
        return father_id;
    }

    public void setFather_id(String father_id) {
        this.father_id = father_id;
    }

    /*
    * 模块编号
    */
    @Column(name = "module_no")
    public String module_no;
    @Column(name = "resource_url")
    public String resource_url;
    @Column(name = "create_time")
    public String create_time;
    @Column(name = "resource_file")
    public String resource_file;
    /**
     * A plain string column; no annotation links it to another table.
     */
    @Column(name = "father_id")
    public String father_id;

}
