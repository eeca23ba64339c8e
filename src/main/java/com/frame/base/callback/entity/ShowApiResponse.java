/*
 * Read-only holder for a response envelope with a typed payload. Its fields are private and it has
 * no setters or constructor, so values can only be set by reflection.
 */
package com.frame.base.callback.entity;

/**
 * 接口返回的统一结构 {status, code, message, data}, status 为 1 表示成功
 */
public class ShowApiResponse<T> {

    private int status;
    private String code;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
