/*
 * Wraps a response code and a list of entries, each pairing a numeric id with its display text
 * value, both read through getters only.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Player or team ranking categories: GET /home/{sport}/season/{player|team}/analysis/select.
 */
public class DuiYuanRightListEntity {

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
