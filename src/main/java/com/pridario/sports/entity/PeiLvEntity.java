/*
 * Holds a response whose data is a list of per-company entries. Each entry pairs a first set and a
 * live set of won, draw and loss values, all kept as Strings. Nothing here writes the private
 * fields, so each one stays null or 0 until it is filled from outside by reflection.
 */
package com.pridario.sports.entity;

import java.util.List;

public class PeiLvEntity {

    private int code;
    /**
     * Null when the response carries no data, so callers check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String company;
        private FirstBean first;
        private LiveBean live;

        public String getCompany() {
            return company;
        }

        public FirstBean getFirst() {
            return first;
        }

        public LiveBean getLive() {
            return live;
        }

        public static class FirstBean {

            private String won;
            private String draw;
            private String loss;

            public String getWon() {
                return won;
            }

            public String getDraw() {
                return draw;
            }

            public String getLoss() {
                return loss;
            }
        }

        /**
         * Has the same three String fields as FirstBean but is a separate type, so the typing
         * keeps a first set and a live set from being swapped.
         */
        public static class LiveBean {

            private String won;
            private String draw;
            private String loss;

            public String getWon() {
                return won;
            }

            public String getDraw() {
                return draw;
            }

            public String getLoss() {
                return loss;
            }
        }
    }
}
