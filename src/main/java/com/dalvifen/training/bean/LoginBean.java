/*
 * Login response. RequestBuilder.baseParams reads user.user_id back from the stored, encrypted
 * copy, so renaming user or user_id breaks every base request.
 */
package com.dalvifen.training.bean;

public class LoginBean extends BaseBean {

    public UserBean user;
    public String uuid;
    /**
     * 学院个数
     */
    public String academy_count;

    public static class UserBean {

        public String user_id ;
        public String login_id ;
        public String uuid ;
        public String realname ;
        public String user_type ;
        public String mobile ;
        public String avatar ;
    }
}
