/*
 * Carries a status code and a list of wrappers, each holding one String named data.
 */
package com.pridario.sports.entity;

import java.util.List;

public class ZBJBean {

    private int code;
    /**
     * Null when absent, so callers check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each element's only content is this String, null when missing.
         */
        private String data;

        public String getData() {
            return data;
        }
    }
}
