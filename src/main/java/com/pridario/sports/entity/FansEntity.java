/*
 * Models a response whose data object wraps one list of users, each with uid, nickname, headimg,
 * city and an int fanscount.
 */
package com.pridario.sports.entity;

import java.util.List;

public class FansEntity {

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
         * Rows are reached through getData().getList(); either step is null if the response left
         * it out, so both need checking.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int uid;
            private String nickname;
            private String headimg;
            private String city;
            private int fanscount;

            public int getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getCity() {
                return city;
            }

            public int getFanscount() {
                return fanscount;
            }
        }
    }
}
