/*
 * Carries a status code and a data object wrapping one list of posts. Each post holds an id,
 * title, author nickname and avatar, time, text and comment count. Reaching a post takes two null
 * checks, first data and then its list.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * One page of another user's posts.
 */
public class UserFBEntity {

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
         * Null when absent, so callers check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Has the same fields as SocialPostListEntity.ListBean minus images and video, but it is a
         * separate type, so the two cannot be passed for each other.
         */
        public static class ListBean {
            private int id;
            private String title;
            private String nickname;
            private String headimg;
            private String createtime;
            private String content;
            /**
             * The comment count as an int, 0 when missing.
             */
            private int comment;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getContent() {
                return content;
            }

            public int getComment() {
                return comment;
            }
        }
    }
}
