/*
 * Carries a status code, a message and a payload that is one plain String rather than an object.
 */
package com.pridario.sports.entity;

public class RegisteredEntity {

    private int code;
    private String message;
    /**
     * 登录时为token
     */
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
