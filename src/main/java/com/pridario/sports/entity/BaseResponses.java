package com.pridario.sports.entity;

/**
 * Generic response: code, message and data of type T, for bodies parsed by hand with Gson and a
 * TypeToken (the team roster lists).
 */
public class BaseResponses<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
