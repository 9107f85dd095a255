/*
 * The outer class and DataBean have no fields. Only RongyunEntity is a mapped shape, one per
 * element of each list.
 */
package com.pridario.sports.entity;

/**
 * Player honours: GET /home/{sport}/player/honor/info/{player}. data is an object
 * {honour title: [RongyunEntity]}, read by StringUtils.GETjson.
 */
public class RongyuBean {

    public static class DataBean {
        /**
         * One honour entry made of four Strings, each null when its key is absent.
         */
        public static class RongyunEntity {
            private String logo;
            private String name_zh;
            private String season;
            private String match_name;

            public String getLogo() {
                return logo;
            }

            public String getName_zh() {
                return name_zh;
            }

            public String getSeason() {
                return season;
            }

            public String getMatch_name() {
                return match_name;
            }
        }
    }
}
