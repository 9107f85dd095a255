/*
 * Holds a response code and a list of entries, one per season, each pairing an int id with a text
 * value, read through getters only.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Seasons of one competition: GET /home/{sport}/season/select/{matchevent_id}.
 */
public class JifenyearEntity {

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
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
