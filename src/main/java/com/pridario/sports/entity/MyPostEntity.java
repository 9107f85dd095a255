/*
 * Models a response whose data object wraps one list of posts. Each post has an id, a title, the
 * author's nickname and headimg, createtime as text, an int comment and the body content.
 */
package com.pridario.sports.entity;

import java.util.List;

public class MyPostEntity {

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
         * Null if the response omits it, so getData().getList() needs a check at each step.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String title;
            private String nickname;
            private String headimg;
            private String createtime;
            private int comment;
            /**
             * 正文，图片位置以{...}标出
             */
            private String content;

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

            public int getComment() {
                return comment;
            }

            /**
             * Returns the body with its {...} markers still in place; turning them into images is
             * up to the caller.
             */
            public String getContent() {
                return content;
            }
        }
    }
}
