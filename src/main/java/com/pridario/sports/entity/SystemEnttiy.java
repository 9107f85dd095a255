/*
 * Carries a status code and four boolean settings.
 */
package com.pridario.sports.entity;

public class SystemEnttiy {

    private int code;
    /**
     * Null when absent, so callers check it before reading any flag.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All four flags are primitive booleans, so a missing key reads as false, the same as a
         * switched-off setting.
         */
        private boolean push;
        private boolean basketball;
        private boolean football;
        private boolean msg;

        public boolean isPush() {
            return push;
        }

        public boolean isBasketball() {
            return basketball;
        }

        public boolean isFootball() {
            return football;
        }

        public boolean isMsg() {
            return msg;
        }
    }
}
