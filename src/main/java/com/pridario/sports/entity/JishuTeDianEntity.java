/*
 * Wraps a response code and one data object holding two lists of plain strings, superiority and
 * inferiority.
 */
package com.pridario.sports.entity;

import java.util.List;

/**
 * Football player strengths and weaknesses:
 * GET /home/football/player/characteristics/info/{player}.
 */
public class JishuTeDianEntity {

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
         * Each list holds free text items, and either one is null if the response omits it.
         */
        private List<String> superiority;
        private List<String> inferiority;

        public List<String> getSuperiority() {
            return superiority;
        }

        public List<String> getInferiority() {
            return inferiority;
        }
    }
}
