/*
 * A minimal response: an int code, a message text, and data carried as a plain String rather than
 * an object.
 */
package com.pridario.sports.entity;

public class MainEntity {

    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
