/*
 * The outer class carries a status code and a list. Each element holds team logo and name, a
 * seasons String and three int totals.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Basketball player career, one entry per team: GET /home/basketball/player/career/info/{player}.
 */
public class ShengyaBean {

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
        private String team_logo;
        private String team_name;
        /**
         * One String, not a list, so any range or separator format is left to the caller.
         */
        private String seasons;
        /**
         * courts, points and assists are ints that read 0 when their keys are missing.
         */
        private int courts;
        private int points;
        private int assists;

        public String getTeam_logo() {
            return team_logo;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getSeasons() {
            return seasons;
        }

        public int getCourts() {
            return courts;
        }

        public int getPoints() {
            return points;
        }

        public int getAssists() {
            return assists;
        }
    }
}
