package com.pridario.sports.entity;

/**
 * Generic response with data of type T, for bodies parsed by hand with Gson and a
 * TypeToken (the team roster lists).
 */
public class BaseResponses<T> {

    private T data;

    public T getData() {
        return data;
    }
}
