/*
 * One row type serves both lists, so each entry has an id, a cname, a title and an image;
 * whichever of cname or title a response omits stays null.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Channel list (cname) and section lists (title) of the community.
 */
public class MainClassificationEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String cname;
        private String title;
        private String image;

        public int getId() {
            return id;
        }

        public String getCname() {
            return cname;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
