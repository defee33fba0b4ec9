/*
 * Holds the outcome of a Cling UPnP action call: the ActionInvocation plus either a typed result
 * or failure details. Which constructor is used decides which fields are filled; the rest stay
 * null. getResponse and setResponse read and replace the typed result.
 */
package com.cyvatix.androidupnpdemo.entity;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public class BaseClingResponse<T> implements IResponse<T> {

    /**
     * Typed result; it is null when the failure constructor was used.
     */
    protected T info;

    @Override
    public T getResponse() {
        return info;
    }

    @Override
    public void setResponse(T t) {
        info = t;
    }

    /**
     * These fields have no getters here, so only subclasses or same-package code can read them.
     */
    protected ActionInvocation mActionInvocation;
    protected UpnpResponse operation;
    protected String defaultMsg;

    public BaseClingResponse(ActionInvocation mActionInvocation) {
        this.mActionInvocation = mActionInvocation;
    }

    /**
     * Failure form: it keeps the UPnP response and the message, and leaves info null.
     */
    public BaseClingResponse(ActionInvocation mActionInvocation, UpnpResponse operation, String defaultMsg) {
        this.mActionInvocation = mActionInvocation;
        this.operation = operation;
        this.defaultMsg = defaultMsg;
    }

    /**
     * Success form: it stores the parsed result directly into info.
     */
    public BaseClingResponse(ActionInvocation mActionInvocation, T instance) {
        this.mActionInvocation = mActionInvocation;

        info = instance;
    }
}
