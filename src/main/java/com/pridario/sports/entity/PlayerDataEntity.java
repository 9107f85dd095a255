/*
 * Wraps a status code and a list of rows. In each row, raw tallies are ints and averages or rates
 * are doubles. The class has only getters and computes nothing. A key missing from the response
 * leaves its int or double at 0, which looks the same as a real zero.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Football player statistics per season: GET /home/football/player/data/info/{player}.
 */
public class PlayerDataEntity {

    private int code;
    /**
     * Null when unset, so callers check it before iterating. Each element is read on its own, and
     * nothing orders or groups the rows by season.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One element of data. The String fields (season, match_name, team_name) are null when absent,
     * while the number fields fall back to 0.
     */
    public static class DataBean {
        private String season;
        private String match_name;
        private String team_name;
        private int matches;
        private int first;
        private int minutes_played;
        private int goals;
        private int assists;
        private int key_passes;
        private int passes;
        private int shots;
        private int fouls;
        private int was_fouled;
        private int yellow_cards;
        private int red_cards;
        /**
         * The doubles from here down are read exactly as sent. None is derived from goals, matches
         * or minutes_played here, so avgGoals need not equal goals / matches. A rate such as
         * passesSuccessRate may be on whatever scale the source uses, for example 0.85 or 85.
         */
        private double avgGoals;
        private double avgGoalsTakeTime;
        private double avgMinutesPlayed;
        private double avgTackles;
        private double avgInterceptions;
        private double avgClearances;
        private double passesSuccessRate;
        private double shotsTargetRate;

        public String getSeason() {
            return season;
        }

        public String getMatch_name() {
            return match_name;
        }

        public String getTeam_name() {
            return team_name;
        }

        public int getMatches() {
            return matches;
        }

        public int getFirst() {
            return first;
        }

        public int getMinutes_played() {
            return minutes_played;
        }

        public int getGoals() {
            return goals;
        }

        public int getAssists() {
            return assists;
        }

        public int getKey_passes() {
            return key_passes;
        }

        public int getPasses() {
            return passes;
        }

        public int getShots() {
            return shots;
        }

        public int getFouls() {
            return fouls;
        }

        public int getWas_fouled() {
            return was_fouled;
        }

        public int getYellow_cards() {
            return yellow_cards;
        }

        public int getRed_cards() {
            return red_cards;
        }

        public double getAvgGoals() {
            return avgGoals;
        }

        public double getAvgGoalsTakeTime() {
            return avgGoalsTakeTime;
        }

        public double getAvgMinutesPlayed() {
            return avgMinutesPlayed;
        }

        public double getAvgTackles() {
            return avgTackles;
        }

        public double getAvgInterceptions() {
            return avgInterceptions;
        }

        public double getAvgClearances() {
            return avgClearances;
        }

        public double getPassesSuccessRate() {
            return passesSuccessRate;
        }

        public double getShotsTargetRate() {
            return shotsTargetRate;
        }
    }
}
