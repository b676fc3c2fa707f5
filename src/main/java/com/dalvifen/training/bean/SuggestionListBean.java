/*
 * Response listing suggestions with their replies and timestamps.
 */
package com.dalvifen.training.bean;

import java.util.List;

public class SuggestionListBean extends BaseBean{

    public List<SuggestionBean> suggestion;

    public static class SuggestionBean {

        public String id ;
        public int user_id ;
        public String realname ;
        public String reply_context ;
        public int type ;
        public String content ;
        public String create_time ;
        public String reply_create_time ;
    }
}
