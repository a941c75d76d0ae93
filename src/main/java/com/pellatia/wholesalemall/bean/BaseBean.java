/*
 * Generic envelope Gson fills from each server answer; only status 0 counts as success, and data
 * holds the payload.
 */
package com.pellatia.wholesalemall.bean;

/**
 * 服务器返回的统一格式
"data": {...},
"message": "成功",
"status": 0
 */
public class BaseBean<T> {
    private int status;
    private String message;
    private T data;

    public boolean isSuccess() {
        return status == 0;
    }

    public T getData() {
        return data;
    }
}
