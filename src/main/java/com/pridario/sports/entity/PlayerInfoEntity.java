/*
 * Carries a status code and one player object. The object mixes display strings (names, logos,
 * team, position, contract) with int measures and codes. Every field is read-only here and keeps
 * its default until filled from outside.
 */
package com.pridario.sports.entity;

/**
 * Football player base info: GET /home/football/player/base/info/{player}.
 */
public class PlayerInfoEntity {

    private int code;
    /**
     * A single object, not a list. It is null when the response has no data, so check it before
     * calling any getter.
     */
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
        private String country_logo;
        private String name_zh;
        private String name_en;
        private int height;
        private int weight;
        private String nationality;
        private int age;
        private String team_name;
        private int shirt_number;
        private String position;
        /**
         * preferred_foot is an int code, not text. This class does not define what each value
         * means, and 0 is also the result when the key is missing.
         */
        private int preferred_foot;
        /**
         * Held as an int, so this field can only carry values up to Integer.MAX_VALUE
         * (2147483647). TeamInfoEntity keeps its market_value as a long.
         */
        private int market_value;
        /**
         * The currency travels apart from the amount, so displaying a value needs both getters.
         */
        private String market_value_currency;
        private String contract;
        /**
         * Kept as a String in whatever form it arrives, and never parsed into a date here.
         */
        private String playerBirthday;

        public String getLogo() {
            return logo;
        }

        public String getTeam_logo() {
            return team_logo;
        }

        public String getCountry_logo() {
            return country_logo;
        }

        public String getName_zh() {
            return name_zh;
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

        public String getNationality() {
            return nationality;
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

        public int getPreferred_foot() {
            return preferred_foot;
        }

        public int getMarket_value() {
            return market_value;
        }

        public String getMarket_value_currency() {
            return market_value_currency;
        }

        public String getContract() {
            return contract;
        }

        public String getPlayerBirthday() {
            return playerBirthday;
        }
    }
}
