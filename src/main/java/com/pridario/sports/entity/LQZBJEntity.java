/*
 * Holds a response code and data as a list of lists; each inner item wraps a single string, which
 * is also named data.
 */
package com.pridario.sports.entity;

import java.util.List;

public class LQZBJEntity {

    private int code;
    private List<List<DataBean>> data;

    public int getCode() {
        return code;
    }

    public List<List<DataBean>> getData() {
        return data;
    }

    public static class DataBean {

        private String data;

        public String getData() {
            return data;
        }
    }
}
