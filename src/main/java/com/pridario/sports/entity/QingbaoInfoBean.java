/*
 * Declares no fields of its own and only groups nested types. HistoryBean holds won, drawn and
 * lost counts with a rate. RecentBean pairs a home bean and an away bean, and both inherit those
 * four fields through HistoryBean. OddsBean only groups SimilarBean, which holds its own counts of
 * matches and results.
 */
package com.pridario.sports.entity;

public class QingbaoInfoBean {

    /**
     * DataBean has no fields or getters, so an instance carries nothing. Only its nested types
     * hold data.
     */
    public static class DataBean {

        public static class HistoryBean {

            private int won_count;
            private int drawn_count;
            private int lost_count;
            /**
             * rate is read as sent. It is not computed here from the three counts, so it need not
             * agree with them.
             */
            private double rate;

            public int getWon_count() {
                return won_count;
            }

            public int getDrawn_count() {
                return drawn_count;
            }

            public int getLost_count() {
                return lost_count;
            }

            public double getRate() {
                return rate;
            }
        }

        public static class RecentBean {

            private HomeBean home;
            private AwayBean away;

            public HomeBean getHome() {
                return home;
            }

            public AwayBean getAway() {
                return away;
            }

            /**
             * Adds nothing to HistoryBean. It exists only as a named type for the home side.
             */
            public static class HomeBean extends HistoryBean {
            }

            /**
             * Extends HomeBean, so an AwayBean is also a HomeBean and a HistoryBean. A check such
             * as instanceof HomeBean is true for both sides.
             */
            public static class AwayBean extends HomeBean {
            }
        }

        /**
         * OddsBean declares no fields, so SimilarBean is its only content.
         */
        public static class OddsBean {

            public static class SimilarBean {

                /**
                 * The seven ints are independent. None is derived from another here, so won +
                 * drawn + lost need not equal match_count.
                 */
                private int match_count;
                private int model_count;
                private int change_count;
                private int league_count;
                private int won;
                private int drawn;
                private int lost;

                public int getMatch_count() {
                    return match_count;
                }

                public int getModel_count() {
                    return model_count;
                }

                public int getChange_count() {
                    return change_count;
                }

                public int getLeague_count() {
                    return league_count;
                }

                public int getWon() {
                    return won;
                }

                public int getDrawn() {
                    return drawn;
                }

                public int getLost() {
                    return lost;
                }
            }
        }
    }
}
