/*
 * Generic server reply: a success flag, an error message and a payload of type T, all read-only
 * here.
 */
package com.milelia.crius.base;

public class BaseResultBean<T> {
    private boolean status;
    private String error;
    private T data;

    public boolean isStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public T getData() {
        return data;
    }
}
