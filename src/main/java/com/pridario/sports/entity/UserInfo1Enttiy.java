/*
 * Carries a status code and one profile object holding display strings, three int counts and a
 * boolean follow flag.
 */
package com.pridario.sports.entity;

/**
 * Another user's profile header, with whether the current user follows them.
 */
public class UserInfo1Enttiy {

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
        private String nickname;
        private String headimg;
        private String city;
        /**
         * article, follow and fans are int counts that read 0 when missing.
         */
        private int article;
        /**
         * follow is an int count, distinct from the boolean followed below. getFollow and
         * isFollowed answer different questions.
         */
        private int follow;
        private int fans;
        /**
         * A primitive boolean, so a missing key reads as false, the same as not following.
         */
        private boolean followed;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getCity() {
            return city;
        }

        public int getArticle() {
            return article;
        }

        public int getFollow() {
            return follow;
        }

        public int getFans() {
            return fans;
        }

        public boolean isFollowed() {
            return followed;
        }
    }
}
