/*
 * The outer class and DataBean declare no fields. Only ListBean holds data: an id, a start time, a
 * status code, and team names and logos.
 */
package com.pridario.sports.entity;

public class ZQbisaiBean {

    /**
     * DataBean has no fields, so an instance carries nothing by itself.
     */
    public static class DataBean {

        public static class ListBean {

            private int id;
            /**
             * A String here, while SaiChengEntity keeps mtime as an int, so code that moves
             * between the two must convert.
             */
            private String mtime;
            /**
             * An int code whose values are not defined here, 0 when missing.
             */
            private int status_id;
            private String home_team_name;
            private String home_team_logo;
            private String away_team_name;
            /**
             * logo_team_logo is the only logo field besides home_team_logo and is read through
             * getLogo_team_logo.
             */
            private String logo_team_logo;

            public int getId() {
                return id;
            }

            public String getMtime() {
                return mtime;
            }

            public int getStatus_id() {
                return status_id;
            }

            public String getHome_team_name() {
                return home_team_name;
            }

            public String getHome_team_logo() {
                return home_team_logo;
            }

            public String getAway_team_name() {
                return away_team_name;
            }

            public String getLogo_team_logo() {
                return logo_team_logo;
            }
        }
    }
}
