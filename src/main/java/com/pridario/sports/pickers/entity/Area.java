package com.pridario.sports.pickers.entity;

/**
 * 省、市、区县共有的编号和名字
 */
public abstract class Area {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
