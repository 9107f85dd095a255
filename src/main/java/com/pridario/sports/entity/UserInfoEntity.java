/*
 * Carries a status code, a message and one user object holding an id, nickname, avatar, a gender
 * code and a city. All fields are read-only here.
 */
package com.pridario.sports.entity;

public class UserInfoEntity {

    private int code;
    private String message;
    /**
     * Null when the response has no user, so callers check it first.
     */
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
        /**
         * An int id that reads 0 when missing.
         */
        private int id;
        private String nickname;
        private String headimg;
        /**
         * 1为男
         */
        private int gender;
        private String city;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        /**
         * Returns the raw int. A missing key also yields 0, so 0 does not prove a value was sent.
         */
        public int getGender() {
            return gender;
        }

        public String getCity() {
            return city;
        }
    }
}
