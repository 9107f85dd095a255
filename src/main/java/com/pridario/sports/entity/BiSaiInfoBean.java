/*
 * Holds one match's header as a response code plus a single data object: both team names and
 * logos, a status number and each side's score, all read through getters only.
 */
package com.pridario.sports.entity;

public class BiSaiInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String home_team_name;
        private String away_team_name;
        private String home_team_logo;
        private String away_team_logo;
        /**
         * Kept as a bare int that this class maps to no label; its key is statusid, not status_id.
         */
        private int statusid;
        private int home;
        private int away;

        public String getHome_team_name() {
            return home_team_name;
        }

        public String getAway_team_name() {
            return away_team_name;
        }

        public String getHome_team_logo() {
            return home_team_logo;
        }

        public String getAway_team_logo() {
            return away_team_logo;
        }

        public int getStatusid() {
            return statusid;
        }

        public int getHome() {
            return home;
        }

        public int getAway() {
            return away;
        }
    }
}
