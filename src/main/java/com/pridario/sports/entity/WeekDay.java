/*
 * Pairs two public, mutable strings; toString prints them as WeekDay{week='x', day='y'}, a null
 * field printing as null.
 */
package com.pridario.sports.entity;

public class WeekDay {

    public String week;
    public String day;

    public WeekDay(String week, String day) {
        this.week = week;
        this.day = day;
    }

    @Override
    public String toString() {
        return "WeekDay{" +
                "week='" + week + '\'' +
                ", day='" + day + '\'' +
                '}';
    }
}
