/*
 * Carries a status code and one section object with a follow flag and four display strings.
 */
package com.pridario.sports.entity;

/**
 * Header of one community section, with whether the current user follows it.
 */
public class SocialDetailsEntity {

    private int code;
    /**
     * Null when the response has no data, so callers check it before reading the flag.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A primitive boolean, so a missing key reads as false, the same as not following.
         */
        private boolean follow;
        private String title;
        private String synopsis;
        /**
         * image and background are separate URLs or strings, each null when absent.
         */
        private String image;
        private String background;

        public boolean isFollow() {
            return follow;
        }

        public String getTitle() {
            return title;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public String getImage() {
            return image;
        }

        public String getBackground() {
            return background;
        }
    }
}
