package com.pridario.sports.entity;

/**
 * Answer to a like toggle: data is true when the item is now liked, false when the like was taken
 * back.
 */
public class ZanEntity {

    private int code;
    private String message;
    private boolean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }
}
