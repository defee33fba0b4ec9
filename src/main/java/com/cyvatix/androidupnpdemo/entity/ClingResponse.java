/*
 * Records a Cling action call that carries no typed result. It stores the invocation and, on
 * failure, the UPnP response and a message, all in private fields.
 */
package com.cyvatix.androidupnpdemo.entity;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public class ClingResponse implements IResponse<ActionInvocation> {
    private ActionInvocation mActionInvocation;
    private UpnpResponse operation;
    private String defaultMsg;

    @Override
    public ActionInvocation getResponse() {
        // Returns null in every case, even after setResponse or a constructor has stored an
        // invocation.
        return null;
    }

    @Override
    public void setResponse(ActionInvocation actionInvocation) {
        // Replaces the invocation passed to the constructor; operation and defaultMsg are left
        // unchanged.
        this.mActionInvocation = actionInvocation;
    }

    public ClingResponse(ActionInvocation mActionInvocation) {
        this.mActionInvocation = mActionInvocation;
    }

    public ClingResponse(ActionInvocation mActionInvocation, UpnpResponse operation, String defaultMsg) {
        this.mActionInvocation = mActionInvocation;
        this.operation = operation;
        this.defaultMsg = defaultMsg;
    }
}
