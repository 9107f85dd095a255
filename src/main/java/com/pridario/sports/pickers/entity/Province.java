/*
 * A province entry whose cities form the second picker level.
 */
package com.pridario.sports.pickers.entity;

import java.util.List;

public class Province extends Area {

    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
