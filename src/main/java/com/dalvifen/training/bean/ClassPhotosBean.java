/*
 * Response holding a list of class photos. Each Photo is Serializable, and equals and hashCode use
 * only id.
 */
package com.dalvifen.training.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 班级相册model
 */

public class ClassPhotosBean extends BaseBean{

    public ArrayList<Photo> photo;

    public static class Photo implements Serializable{
        public int id ;
        public int user_id ;
        public String realname ;
        public String title ;
        public String create_time ;
        public String url ;
        public int zan ;
        public int zan_count ;

        /**
         * Compares only id, so two photos with id 5 but different zan_count are equal. The
         * getClass check makes a subclass instance never equal a Photo.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Photo photo = (Photo) o;

            return id == photo.id;

        }

        @Override
        public int hashCode() {
            // Returning id keeps hashCode consistent with equals, so photos behave correctly as
            // HashSet or HashMap keys.
            return id;
        }
    }
}
