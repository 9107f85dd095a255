/*
 * Carries a status code and one object with home and away player lists. Both lists share the same
 * element fields because AwayBean extends HomeBean. Every field is read-only and keeps its default
 * until filled from outside.
 */
package com.pridario.sports.entity;

import java.util.List;

public class ZengrongEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each list is null when its key is missing, so callers check both before iterating.
         */
        private List<HomeBean> home;
        private List<AwayBean> away;

        public List<HomeBean> getHome() {
            return home;
        }

        public List<AwayBean> getAway() {
            return away;
        }

        /**
         * One player: an int id and shirt number, plus name, position, rating and two coordinate
         * Strings.
         */
        public static class HomeBean {

            private int id;
            private String name;
            private int shirt_number;
            private String position;
            /**
             * rating, x and y are Strings. A caller that needs numbers must parse them, for
             * example with Float.parseFloat, and handle null or non-numeric text.
             */
            private String rating;
            private String x;
            private String y;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getShirt_number() {
                return shirt_number;
            }

            public String getPosition() {
                return position;
            }

            public String getRating() {
                return rating;
            }

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }
        }

        /**
         * Adds no fields. Because it extends HomeBean, every AwayBean is also a HomeBean, and code
         * written for HomeBean handles both lists.
         */
        public static class AwayBean extends HomeBean {
        }
    }
}
