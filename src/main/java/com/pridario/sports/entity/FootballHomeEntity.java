/*
 * Holds a response code and a list of navigation entries, each an int id, a display name cname and
 * a matchevent_id.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Category navigation of a sport (/home/{football|basketball}/special/nav).
 */
public class FootballHomeEntity {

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
        /**
         * matchevent_id is a String, so it can go into a request path as is.
         */
        private String matchevent_id;

        public int getId() {
            return id;
        }

        public String getCname() {
            return cname;
        }

        public String getMatchevent_id() {
            return matchevent_id;
        }
    }
}
