/*
 * Carries one player's profile as a response code plus a data object of plain fields. The fields
 * are the images, name and name_en, height, weight, city, age, team name, shirt number, position,
 * salary, league_career_age and birthday. Nothing is computed or checked between fields, and each
 * getter returns what was stored.
 */
package com.pridario.sports.entity;

/**
 * Basketball player base info: GET /home/basketball/player/base/info/{player}.
 */
public class LQqiuyuanBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
        private String team_logo;
        private String name;
        private String name_en;
        private int height;
        private int weight;
        private String city;
        private int age;
        private String team_name;
        private int shirt_number;
        /**
         * Position is a String as sent, unlike the roster row in LQqiuduiQYllistBean, whose
         * position is swapped for a number before parsing.
         */
        private String position;
        private int salary;
        private int league_career_age;
        /**
         * The birthday stays text and age is a separate int, so this class does not keep the two
         * in step.
         */
        private String playerBirthday;

        public String getLogo() {
            return logo;
        }

        public String getTeam_logo() {
            return team_logo;
        }

        public String getName() {
            return name;
        }

        public String getName_en() {
            return name_en;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getCity() {
            return city;
        }

        public int getAge() {
            return age;
        }

        public String getTeam_name() {
            return team_name;
        }

        public int getShirt_number() {
            return shirt_number;
        }

        public String getPosition() {
            return position;
        }

        public int getSalary() {
            return salary;
        }

        public int getLeague_career_age() {
            return league_career_age;
        }

        public String getPlayerBirthday() {
            return playerBirthday;
        }
    }
}
