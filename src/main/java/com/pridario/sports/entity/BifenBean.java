/*
 * Plain serializable data holder: an outer object carries an int code, a message and a list of
 * DataBean records, and each DataBean carries one match's ids, team names, paired home/away int
 * counters and a few int flags. There is no logic beyond getters and setters, so every value is
 * exactly what was last set, and nothing is validated or copied. Both classes implement
 * Serializable, so a whole BifenBean, list included, can pass through Java serialization; the
 * nested class needs it too, since serializing the outer object serializes each list element.
 */
package com.pridario.sports.entity;

import java.io.Serializable;
import java.util.List;

public class BifenBean implements Serializable {

    /**
     * Starts at 0, as do all int fields here, so an unset value cannot be told apart from a real
     * 0.
     */
    private int code;
    private String message;
    /**
     * Null until setData is called; getData hands back this same list reference, so changes made
     * through it change this bean.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances are created on their own without an enclosing BifenBean;
     * it must stay Serializable or serializing a BifenBean with a non-empty data list fails with
     * NotSerializableException.
     */
    public static class DataBean  implements Serializable{

        /**
         * Each accessor name repeats its field name with the underscores (getMatchevent_id,
         * setHome_team_id), so the JavaBeans property names are matchevent_id, home_team_id and so
         * on; renaming a field without its getter and setter splits the two apart.
         */
        private int id;
        private int matchevent_id;
        /**
         * The three String fields (match, home_team_name, away_team_name) are null until set; the
         * rest are primitive ints.
         */
        private String match;
        private int mtime;
        private int stime;
        private int status_id;
        private int home_team_id;
        private String home_team_name;
        private int away_team_id;
        private String away_team_name;
        /**
         * From here the fields come in home/away pairs; each pair is set and read independently,
         * and no total or difference is kept.
         */
        private int home;
        private int away;
        private int home_half;
        private int away_half;
        private int home_corner;
        private int away_corner;
        private int home_yellow;
        private int away_yellow;
        private int home_red;
        private int away_red;
        /**
         * The last four ints are stored as given; the code places no range on them.
         */
        private int cartoon;
        private int intelligence;
        private int lineup;
        private int video;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMatchevent_id() {
            return matchevent_id;
        }

        public void setMatchevent_id(int matchevent_id) {
            this.matchevent_id = matchevent_id;
        }

        public String getMatch() {
            return match;
        }

        public void setMatch(String match) {
            this.match = match;
        }

        public int getMtime() {
            return mtime;
        }

        public void setMtime(int mtime) {
            this.mtime = mtime;
        }

        public int getStime() {
            return stime;
        }

        public void setStime(int stime) {
            this.stime = stime;
        }

        public int getStatus_id() {
            return status_id;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public int getHome_team_id() {
            return home_team_id;
        }

        public void setHome_team_id(int home_team_id) {
            this.home_team_id = home_team_id;
        }

        public String getHome_team_name() {
            return home_team_name;
        }

        public void setHome_team_name(String home_team_name) {
            this.home_team_name = home_team_name;
        }

        public int getAway_team_id() {
            return away_team_id;
        }

        public void setAway_team_id(int away_team_id) {
            this.away_team_id = away_team_id;
        }

        public String getAway_team_name() {
            return away_team_name;
        }

        public void setAway_team_name(String away_team_name) {
            this.away_team_name = away_team_name;
        }

        public int getHome() {
            return home;
        }

        public void setHome(int home) {
            this.home = home;
        }

        public int getAway() {
            return away;
        }

        public void setAway(int away) {
            this.away = away;
        }

        public int getHome_half() {
            return home_half;
        }

        public void setHome_half(int home_half) {
            this.home_half = home_half;
        }

        public int getAway_half() {
            return away_half;
        }

        public void setAway_half(int away_half) {
            this.away_half = away_half;
        }

        public int getHome_corner() {
            return home_corner;
        }

        public void setHome_corner(int home_corner) {
            this.home_corner = home_corner;
        }

        public int getAway_corner() {
            return away_corner;
        }

        public void setAway_corner(int away_corner) {
            this.away_corner = away_corner;
        }

        public int getHome_yellow() {
            return home_yellow;
        }

        public void setHome_yellow(int home_yellow) {
            this.home_yellow = home_yellow;
        }

        public int getAway_yellow() {
            return away_yellow;
        }

        public void setAway_yellow(int away_yellow) {
            this.away_yellow = away_yellow;
        }

        public int getHome_red() {
            return home_red;
        }

        public void setHome_red(int home_red) {
            this.home_red = home_red;
        }

        public int getAway_red() {
            return away_red;
        }

        public void setAway_red(int away_red) {
            this.away_red = away_red;
        }

        public int getCartoon() {
            return cartoon;
        }

        public void setCartoon(int cartoon) {
            this.cartoon = cartoon;
        }

        public int getIntelligence() {
            return intelligence;
        }

        public void setIntelligence(int intelligence) {
            this.intelligence = intelligence;
        }

        public int getLineup() {
            return lineup;
        }

        public void setLineup(int lineup) {
            this.lineup = lineup;
        }

        public int getVideo() {
            return video;
        }

        public void setVideo(int video) {
            this.video = video;
        }
    }
}
