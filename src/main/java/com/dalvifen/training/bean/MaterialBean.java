/*
 * Response listing materials, with each entry's type, upload status, title, colour and logo.
 */
package com.dalvifen.training.bean;

import java.util.List;

public class MaterialBean extends BaseBean {

    public List<Data> materials;

    public static class Data {

        public int type ;//材料类型
        public String uploadStatus ;//上传状态
        public String title ;//材料名称
        public String fontColor ;//字体颜色
        public String logo ;//材料logo
    }
}
