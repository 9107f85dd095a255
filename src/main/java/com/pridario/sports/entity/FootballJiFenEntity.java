/*
 * Holds a response code and a list of team rows. Each row has a team id, name and logo, then
 * total, won, draw, loss, goals, goals_against and points as ints.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Football standings in rank order: GET /home/football/season/score/{season}.
 */
public class FootballJiFenEntity {

    private int code;
    /**
     * There is no rank field, so a row's place in this list is its rank.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int team_id;
        private String team_name;
        private String logo;
        private int total;
        private int won;
        private int draw;
        private int loss;
        private int goals;
        /**
         * No goal difference is stored; it is goals minus goals_against, for example 30 − 12 = 18.
         */
        private int goals_against;
        /**
         * Points are stored as sent, not computed here from won and draw.
         */
        private int points;

        public int getTeam_id() {
            return team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getLogo() {
            return logo;
        }

        public int getTotal() {
            return total;
        }

        public int getWon() {
            return won;
        }

        public int getDraw() {
            return draw;
        }

        public int getLoss() {
            return loss;
        }

        public int getGoals() {
            return goals;
        }

        public int getGoals_against() {
            return goals_against;
        }

        public int getPoints() {
            return points;
        }
    }
}
