/*
 * Carries a status code and a list of injury rows. Each row has a reason, start and end strings,
 * and the team it happened at, given by id, name and logo.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Football player injuries: GET /home/football/player/injury/info/{player}.
 */
public class PlayerShangbingEntity {

    private int code;
    /**
     * Null when absent, so callers check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String reason;
        /**
         * start and end are plain Strings. Nothing here parses them, checks that end comes after
         * start, or requires end to be present.
         */
        private String start;
        private String end;
        private int team_id;
        private String team_name;
        private String team_logo;

        public String getReason() {
            return reason;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public int getTeam_id() {
            return team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getTeam_logo() {
            return team_logo;
        }
    }
}
