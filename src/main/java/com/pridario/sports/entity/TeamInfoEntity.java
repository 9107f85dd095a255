/*
 * Carries a status code and one team object holding logo, name, market value with currency, an int
 * position and result counts.
 */
package com.pridario.sports.entity;

/**
 * Team base info: GET /home/football/team/base/info/{team} (won, draw, loss) and
 * /home/basketball/team/base/info/{team} (won, lost).
 */
public class TeamInfoEntity {

    private int code;
    /**
     * Null when the response has none, so callers check it before reading.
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
        private String team_name;
        /**
         * A long, unlike PlayerInfoEntity's int field of the same name, so values above 2147483647
         * fit.
         */
        private long market_value;
        private String market_value_currency;
        /**
         * An int that reads 0 when missing. Callers cannot tell that apart from a sent 0.
         */
        private int position;
        private int won;
        private int draw;
        /**
         * loss and lost are separate fields. Per the class comment, one response kind fills loss
         * and the other fills lost, so the unused one stays 0 and callers pick the getter by
         * sport.
         */
        private int loss;
        private int lost;

        public String getLogo() {
            return logo;
        }

        public String getTeam_name() {
            return team_name;
        }

        public long getMarket_value() {
            return market_value;
        }

        public String getMarket_value_currency() {
            return market_value_currency;
        }

        public int getPosition() {
            return position;
        }

        public int getWon() {
            return won;
        }

        public int getDraw() {
            return draw;
        }

        public int getLoss() {
            return loss;
        }

        public int getLost() {
            return lost;
        }
    }
}
