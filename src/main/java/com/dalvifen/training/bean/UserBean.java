/*
 * A person entry that can also act as a section header in a sectioned list, because it extends
 * SectionEntity. The same fields serve students and staff.
 */
package com.dalvifen.training.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class UserBean extends SectionEntity<UserBean> {

    public int sn ;
    public int group_leader ;
    public String class_committee ;
    public int tutor ;
    public String introduction ;

    public String id ;
    public String room_phone ;
    public String hotel ;
    public String avatar ;
    public String folk ;
    public String room ;
    public String user_id ;
    public String email ;
    public String mobile ;
    public String realname ;
    public String remark ;
    public String username ;
    public String sex ;
    public int group_no;
    public String teach_header;



    /**
     * This is the only constructor. It passes both arguments to SectionEntity and also copies
     * header into teach_header.
     */
    public UserBean(boolean isHeader, String header) {
        super(isHeader, header);
        this.teach_header=header;
    }

}
