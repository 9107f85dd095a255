/*
 * Models one team's statistics as a response code plus a single data object. The data covers
 * matches, points and points_against, rebounds with their offensive and defensive split, and
 * assists, steals, blocks, turnovers and total_fouls. It then lists field goals, three-pointers,
 * two-pointers and free throws, each as scored, total and accuracy. Every value is stored and
 * returned as given, and nothing is derived or cross-checked.
 */
package com.pridario.sports.entity;

/**
 * Basketball team statistics: GET /home/basketball/team/data/info/{team}.
 */
public class LanqiuTeamDataBean {

    private int code;
    /**
     * This is a single object, not a list, unlike the per-season rows of the player statistics.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int matches;
        private int points;
        /**
         * points_against has no counterpart in the player statistics, and no margin is stored; for
         * example, 9000 points and 8500 against would give 500.
         */
        private int points_against;
        private int rebounds;
        private int offensive_rebounds;
        private int defensive_rebounds;
        private int assists;
        private int steals;
        private int blocks;
        private int turnovers;
        private int total_fouls;
        private int field_goals_scored;
        private int field_goals_total;
        /**
         * Accuracy arrives as a double and is not recomputed from scored and total, so a total of
         * 0 needs no guard here.
         */
        private double field_goals_accuracy;
        /**
         * These keys say three_pointers and two_pointers, not three_points and two_points as in
         * the player statistics, so the two classes cannot share these fields by name.
         */
        private int three_pointers_scored;
        private int three_pointers_total;
        private double three_pointers_accuracy;
        private int two_pointers_scored;
        private int two_pointers_total;
        private double two_pointers_accuracy;
        private int free_throws_scored;
        private int free_throws_total;
        private double free_throws_accuracy;

        public int getMatches() {
            return matches;
        }

        public int getPoints() {
            return points;
        }

        public int getPoints_against() {
            return points_against;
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

        public int getTotal_fouls() {
            return total_fouls;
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

        public int getThree_pointers_scored() {
            return three_pointers_scored;
        }

        public int getThree_pointers_total() {
            return three_pointers_total;
        }

        public double getThree_pointers_accuracy() {
            return three_pointers_accuracy;
        }

        public int getTwo_pointers_scored() {
            return two_pointers_scored;
        }

        public int getTwo_pointers_total() {
            return two_pointers_total;
        }

        public double getTwo_pointers_accuracy() {
            return two_pointers_accuracy;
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
