/*
 * Carries a status code and one post object holding the author, title, text, media strings and a
 * like count. The fields are read-only and keep their defaults until filled from outside.
 */
package com.pridario.sports.entity;

/**
 * One post (community or home article). content holds one {...} marker per picture, images the
 * picture URLs joined by commas in the same order.
 */
public class PostDetailsEntity {

    private int code;
    /**
     * A single object, null when the response has none, so callers check it before reading any
     * field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int uid;
        private String title;
        private String headimg;
        private String nickname;
        private String createtime;
        private String content;
        /**
         * A single String. Callers split it themselves and must handle null or an empty value when
         * a post has no pictures.
         */
        private String images;
        /**
         * A separate String from images. It is null when the post has no video key.
         */
        private String video;
        /**
         * An int that reads 0 both when the post has no likes and when the key is missing.
         */
        private int likecount;

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public String getImages() {
            return images;
        }

        public String getVideo() {
            return video;
        }

        public int getLikecount() {
            return likecount;
        }
    }
}
