/*
 * Models one ranking table: a response code plus rows. Each row has player and team ids, a rank,
 * name_zh, a logo, the team name and two int figures, total and other.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Player or team ranking of one category:
 * GET /home/{sport}/season/{player|team}/analysis/data/{season}/{category}.
 */
public class DuiyuanListEntity {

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
         * Each row carries both ids, and this class does not say which one is set for a given
         * request.
         */
        private int player_id;
        private int team_id;
        /**
         * The rank is stored as sent, not derived from list position, so ties or gaps pass through
         * unchanged.
         */
        private int rank;
        private String name_zh;
        private String logo;
        private String team_name;
        private int total;
        private int other;

        public int getPlayer_id() {
            return player_id;
        }

        public int getTeam_id() {
            return team_id;
        }

        public int getRank() {
            return rank;
        }

        public String getName_zh() {
            return name_zh;
        }

        public String getLogo() {
            return logo;
        }

        public String getTeam_name() {
            return team_name;
        }

        public int getTotal() {
            return total;
        }

        public int getOther() {
            return other;
        }
    }
}
