/*
 * Provides only the row type for basketball standings. The outer class and DataBean declare no
 * fields, so QuYuBean, one team inside a group, is the only part that holds data.
 */
package com.pridario.sports.entity;

/**
 * Basketball standings: GET /home/basketball/season/score/{season}. data is an object
 * {group name: [QuYuBean]}, read by StringUtils.GETLANQUYjson.
 */
public class LanqiuJifenEntyty {

    public static class DataBean {
        public static class QuYuBean {
            private int team_id;
            private String team_name;
            private String logo;
            private int position;
            private int won;
            private int lost;
            /**
             * Returned as stored, not derived from won and lost; for 30 won and 10 lost, the ratio
             * would be 30 / 40 = 0.75.
             */
            private double won_rate;
            /**
             * A double, so half-game values such as 2.5 fit.
             */
            private double game_back;

            public int getTeam_id() {
                return team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getLogo() {
                return logo;
            }

            public int getPosition() {
                return position;
            }

            public int getWon() {
                return won;
            }

            public int getLost() {
                return lost;
            }

            public double getWon_rate() {
                return won_rate;
            }

            public double getGame_back() {
                return game_back;
            }
        }
    }
}
