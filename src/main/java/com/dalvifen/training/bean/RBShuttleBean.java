/*
 * Response describing shuttle, lodging and restaurant details for a class, plus a tip text.
 */
package com.dalvifen.training.bean;

import java.io.Serializable;

public class RBShuttleBean extends BaseBean {

    public Shuttle shuttle;

    /**
     * The JSON keys "lodging" and "restaurant" fill Room and Board respectively.
     */
    public Room lodging;
    public Board restaurant;
    public String tip;

    public static class Shuttle {
        public String name;
        public ShuttleInfo pickup;
        public ShuttleInfo sendoff;
        public ShuttleTeacherInfo college_shuttle;

        public static class ShuttleTeacherInfo  {
            public String linkman;
            public String linkman_phone;
            public String time;
        }

        /**
         * Serializable, unlike ShuttleTeacherInfo, so pickup or sendoff entries can be serialized
         * on their own.
         */
        public static class ShuttleInfo implements Serializable {

            public String station_name;
            public String train_num;
            public String time;
            public String message;
        }


    }

    public static class Board {
        public String name;
        public String title;
        public String location;
        public String rest_time;
        /**
         * Board contains an array of Board, so a restaurant entry can nest its meal entries, each
         * with the same fields.
         */
        public Board[] repast;
    }

    public static class Room {
        public String name;
        public String hotel ;
        public String room ;
        public String room_phone ;
    }
}
