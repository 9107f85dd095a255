package com.pridario.sports.entity;

import java.util.List;
import java.util.Map;

public class ZQbisaiBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int prev;
        private int next;
        /**
         * Date key to the matches of that day.
         */
        private Map<String, List<ListBean>> map;

        public int getPrev() {
            return prev;
        }

        public int getNext() {
            return next;
        }

        public Map<String, List<ListBean>> getMap() {
            return map;
        }

        public static class ListBean {

            private int id;
            private String mtime;
            private int status_id;
            private String home_team_name;
            private String home_team_logo;
            private String away_team_name;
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
