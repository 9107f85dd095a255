/*
 * Carries a status code and a list of match rows. Each row holds a start time, an int status code,
 * both team names and both scores.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Schedule: GET /home/football/season/game/matchs/{season}/{stage}/{round} and
 * /home/basketball/season/game/matchs/{season}. mtime is in epoch seconds; home and away are the
 * scores.
 */
public class SaiChengEntity {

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
         * Epoch seconds in an int. Converting to milliseconds needs long arithmetic (mtime *
         * 1000L), because int arithmetic overflows: 1,600,000,000 × 1000 is far above
         * 2,147,483,647.
         */
        private int mtime;
        /**
         * An int code whose values are not defined in this class.
         */
        private int status_id;
        private String home_team_name;
        private String away_team_name;
        /**
         * Scores are ints, so a missing score and a real 0 read the same.
         */
        private int home;
        private int away;

        public int getMtime() {
            return mtime;
        }

        public int getStatus_id() {
            return status_id;
        }

        public String getHome_team_name() {
            return home_team_name;
        }

        public String getAway_team_name() {
            return away_team_name;
        }

        public int getHome() {
            return home;
        }

        public int getAway() {
            return away;
        }
    }
}
