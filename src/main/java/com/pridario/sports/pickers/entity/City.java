/*
 * A city entry whose counties form the third picker level.
 */
package com.pridario.sports.pickers.entity;

import java.util.List;

public class City extends Area {

    private List<County> counties;

    public List<County> getCounties() {
        return counties;
    }
}
