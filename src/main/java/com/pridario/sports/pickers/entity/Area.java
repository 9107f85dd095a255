/*
 * Shared base holding the area name that Gson parsing fills in.
 */
package com.pridario.sports.pickers.entity;

/**
 * 省、市、区县共有的名字
 */
public abstract class Area {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
