/*
 * Holds a response code and one data object with three int counts, home, draw and away, readable
 * only through getters.
 */
package com.pridario.sports.entity;

public class CaiShengFuEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int home;
        private int draw;
        private int away;

        public int getHome() {
            return home;
        }

        public int getDraw() {
            return draw;
        }

        public int getAway() {
            return away;
        }
    }
}
