/*
 * Models a player's statistics table: a response code plus rows. Each row is keyed by season text,
 * competition and team name, followed by int counts and double accuracies. The counts cover
 * matches, court, first, minutes_played and points, then the rebound split and the other per-event
 * totals. After those come field goals, threes, twos and free throws, each as scored, total and
 * accuracy. Values are stored and returned as given, and no field is derived from another.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Basketball player statistics per season: GET /home/basketball/player/data/info/{player}.
 */
public class LQqiuyuanDataBean {

    private int code;
    /**
     * Rows keep the order of the response; nothing here sorts them by season.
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
         * The season is kept as the response text and is never parsed here.
         */
        private String season;
        private String match_name;
        private String team_name;
        private int matches;
        private int court;
        private int first;
        private int minutes_played;
        private int points;
        private int rebounds;
        /**
         * Offensive and defensive rebounds sit beside the rebounds total, and their sum is not
         * checked against it.
         */
        private int offensive_rebounds;
        private int defensive_rebounds;
        private int assists;
        private int steals;
        private int blocks;
        private int turnovers;
        private int field_goals_scored;
        private int field_goals_total;
        /**
         * Each accuracy is a double read straight from the response, not recomputed from scored
         * and total. A row whose total is 0 therefore carries whatever was sent, instead of
         * failing on a division.
         */
        private double field_goals_accuracy;
        /**
         * Three-pointers, two-pointers and free throws repeat the field-goal layout: scored, total
         * and accuracy.
         */
        private int three_points_scored;
        private int three_points_total;
        private double three_points_accuracy;
        private int two_points_scored;
        private int two_points_total;
        private double two_points_accuracy;
        private int free_throws_scored;
        private int free_throws_total;
        private double free_throws_accuracy;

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

        public int getCourt() {
            return court;
        }

        public int getFirst() {
            return first;
        }

        public int getMinutes_played() {
            return minutes_played;
        }

        public int getPoints() {
            return points;
        }

        public int getRebounds() {
            return rebounds;
        }

        public int getOffensive_rebounds() {
            return offensive_rebounds;
        }

        public int getDefensive_rebounds() {
            return defensive_rebounds;
        }

        public int getAssists() {
            return assists;
        }

        public int getSteals() {
            return steals;
        }

        public int getBlocks() {
            return blocks;
        }

        public int getTurnovers() {
            return turnovers;
        }

        public int getField_goals_scored() {
            return field_goals_scored;
        }

        public int getField_goals_total() {
            return field_goals_total;
        }

        public double getField_goals_accuracy() {
            return field_goals_accuracy;
        }

        public int getThree_points_scored() {
            return three_points_scored;
        }

        public int getThree_points_total() {
            return three_points_total;
        }

        public double getThree_points_accuracy() {
            return three_points_accuracy;
        }

        public int getTwo_points_scored() {
            return two_points_scored;
        }

        public int getTwo_points_total() {
            return two_points_total;
        }

        public double getTwo_points_accuracy() {
            return two_points_accuracy;
        }

        public int getFree_throws_scored() {
            return free_throws_scored;
        }

        public int getFree_throws_total() {
            return free_throws_total;
        }

        public double getFree_throws_accuracy() {
            return free_throws_accuracy;
        }
    }
}
