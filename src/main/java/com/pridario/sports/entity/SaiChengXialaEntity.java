/*
 * Carries a status code and a list of round entries. Each entry has an int stage id, an int round
 * number and a text label.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Football schedule rounds: GET /home/football/season/stages/{season}.
 */
public class SaiChengXialaEntity {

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
        private int stage_id;
        private int round_num;
        /**
         * Label text, null when the key is missing.
         */
        private String desc;

        public int getStage_id() {
            return stage_id;
        }

        public int getRound_num() {
            return round_num;
        }

        public String getDesc() {
            return desc;
        }
    }
}
