package com.pridario.sports.entity;

import java.util.List;

/**
 * Banner slides of the home page (/home/banner/list/{sport}).
 */
public class HomeBannerEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cover;
        private String title;
        /**
         * true: the slide opens url in a browser; false: it opens the article aid.
         */
        private boolean av;
        private String url;
        private int aid;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public boolean isAv() {
            return av;
        }

        public String getUrl() {
            return url;
        }

        public int getAid() {
            return aid;
        }
    }
}
