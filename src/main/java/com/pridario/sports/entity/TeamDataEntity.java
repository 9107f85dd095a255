/*
 * Carries a status code and one object of team totals. Most totals are ints and two are doubles.
 * Every value is read-only here and defaults to 0 when missing.
 */
package com.pridario.sports.entity;

/**
 * Football team statistics: GET /home/football/team/data/info/{team}.
 */
public class TeamDataEntity {

    private int code;
    /**
     * A single object, null when the response has none, so callers check it first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int goals;
        private int penalty;
        /**
         * svg_shots and svg_shots_on_target are doubles while every other total here is an int, so
         * these two may carry fractions such as 12.4.
         */
        private double svg_shots;
        private double svg_shots_on_target;
        /**
         * The int totals from here down are read as sent and not summed or checked against each
         * other.
         */
        private int key_passes;
        private int tackles;
        private int clearances;
        private int fouls;
        private int red_cards;
        private int yellow_cards;

        public int getGoals() {
            return goals;
        }

        public int getPenalty() {
            return penalty;
        }

        public double getSvg_shots() {
            return svg_shots;
        }

        public double getSvg_shots_on_target() {
            return svg_shots_on_target;
        }

        public int getKey_passes() {
            return key_passes;
        }

        public int getTackles() {
            return tackles;
        }

        public int getClearances() {
            return clearances;
        }

        public int getFouls() {
            return fouls;
        }

        public int getRed_cards() {
            return red_cards;
        }

        public int getYellow_cards() {
            return yellow_cards;
        }
    }
}
