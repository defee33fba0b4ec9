package com.cyvatix.androidupnpdemo.entity;

/** The answer of a UPnP action, carried as type T. */
public interface IResponse<T> {

    T getResponse();

    void setResponse(T t);
}
