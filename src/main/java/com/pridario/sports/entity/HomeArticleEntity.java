/*
 * Models a response whose data object wraps one list of articles, each with an id, a title, an int
 * comment, the cover string and videoimg.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * One page of home articles (/home/article/list/{sport}).
 */
public class HomeArticleEntity {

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
         * Null if the response left it out.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String title;
            private int comment;
            /**
             * Comma separated image urls.
             */
            private String cover;
            private String videoimg;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getComment() {
                return comment;
            }

            /**
             * Returns the raw string and leaves splitting to the caller; for example, splitting
             * "a.jpg,b.jpg" on commas gives two urls.
             */
            public String getCover() {
                return cover;
            }

            public String getVideoimg() {
                return videoimg;
            }
        }
    }
}
