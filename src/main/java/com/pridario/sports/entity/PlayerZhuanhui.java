/*
 * Carries a status code and a list of transfer rows. Each row pairs a source team and a
 * destination team, each given as an int id, a name and a logo, with a time String and an int fee.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Football player transfers: GET /home/football/player/transfer/info/{player}.
 */
public class PlayerZhuanhui {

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
        private String time;
        /**
         * An int: a missing fee and a fee of 0 both read as 0, and values above 2147483647 cannot
         * be held.
         */
        private int transfer_fee;
        /**
         * from_id and to_id default to 0 when absent. The names and logos next to them are null in
         * that case.
         */
        private int from_id;
        private String from_name;
        private String from_logo;
        private int to_id;
        private String to_name;
        private String to_logo;

        public String getTime() {
            return time;
        }

        public int getTransfer_fee() {
            return transfer_fee;
        }

        public int getFrom_id() {
            return from_id;
        }

        public String getFrom_name() {
            return from_name;
        }

        public String getFrom_logo() {
            return from_logo;
        }

        public int getTo_id() {
            return to_id;
        }

        public String getTo_name() {
            return to_name;
        }

        public String getTo_logo() {
            return to_logo;
        }
    }
}
