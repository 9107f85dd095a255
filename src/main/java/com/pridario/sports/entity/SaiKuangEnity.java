/*
 * Carries a status code and a list of rows. Each row holds an int type code with int home and away
 * values for that type.
 */
package com.pridario.sports.entity;

import java.util.List;

public class SaiKuangEnity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Which statistic each type value stands for is not defined in this class, so callers map
         * it.
         */
        private int type;
        private int home;
        private int away;

        public int getType() {
            return type;
        }

        public int getHome() {
            return home;
        }

        public int getAway() {
            return away;
        }
    }
}
