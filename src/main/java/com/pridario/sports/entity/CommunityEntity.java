/*
 * Models a comment list response: a code plus top-level comments. Each comment and each reply
 * carries the same author, time, text, like count and reply fields, plus a further list of
 * replies. Only likecount has a setter at either level, so that count can change in place on the
 * object; every other field is only read.
 */
package com.pridario.sports.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Comments of a post, each with its replies in childs (replies nest the same way).
 */
public class CommunityEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int uid;
        private String headimg;
        private String nickname;
        private String createtime;
        private String content;
        private int likecount;
        private int comment;
        private List<ChildsBean> childs;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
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

        public int getLikecount() {
            return likecount;
        }

        /**
         * This is the one mutator on a comment; for example, a caller can move the count from 4 to
         * 5 directly.
         */
        public void setLikecount(int likecount) {
            this.likecount = likecount;
        }

        public int getComment() {
            return comment;
        }

        /**
         * Returns the held list itself, not a copy, or null when no replies were set.
         */
        public List<ChildsBean> getChilds() {
            return childs;
        }

        /**
         * Travels to UserCommActivity inside the "childs" extra.
         */
        public static class ChildsBean implements Serializable {
            /**
             * Serializing a reply also serializes its childs list, so that list's concrete type
             * must be serializable as well.
             */
            private int id;
            private int uid;
            private String headimg;
            private String nickname;
            private String createtime;
            private String content;
            private int likecount;
            private int comment;
            private List<ChildsBean> childs;

            /**
             * A reply just written by the user (uid), shown before the list is loaded again.
             */
            public ChildsBean(int uid, String nickname, String headimg, String content, String createtime) {
                // The constructor sets only these five fields: id, likecount and comment stay 0
                // and childs stays null, so code that reads such a reply must allow for that.
                this.uid = uid;
                this.nickname = nickname;
                this.headimg = headimg;
                this.content = content;
                this.createtime = createtime;
            }

            public int getId() {
                return id;
            }

            public int getUid() {
                return uid;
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

            public int getLikecount() {
                return likecount;
            }

            /**
             * As at the top level, this is the only field of a reply that can change after
             * creation.
             */
            public void setLikecount(int likecount) {
                this.likecount = likecount;
            }

            public int getComment() {
                return comment;
            }

            public List<ChildsBean> getChilds() {
                return childs;
            }
        }
    }
}
