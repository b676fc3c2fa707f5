package com.dalvifen.training.bean;

import com.google.gson.annotations.SerializedName;

public class AcademyModulBean extends MessageBean {

    public Information information;

    /**
     * class_id：
     tribe_id：自钉钉群id
     academy_name：学院名称
     academy_id：学院id
     academy_message：学院简介
     academy_no：学院编号
     academy_logo：学院logo
     latitude：纬度
     longitude：经度
     version：学院底版版本
     class_uuid：班级uuid
     class_name：班级名称
     academy_full_name：学院全称
     */

    @SerializedName("class")
    public ClassBean classX;
}
