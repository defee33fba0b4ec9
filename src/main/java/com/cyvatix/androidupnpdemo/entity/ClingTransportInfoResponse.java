/*
 * Specializes the base response for a transport-info query. A success carries a TransportInfo, and
 * a failure carries the UPnP response and a message.
 */
package com.cyvatix.androidupnpdemo.entity;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.support.model.TransportInfo;

public class ClingTransportInfoResponse extends BaseClingResponse<TransportInfo> {


    /**
     * Set only by the two-argument constructor; getTransportInfo reads the inherited info,
     * which setResponse changes.
     */
    private TransportInfo info;

    /**
     * After this constructor, both the inherited info and the private info stay null, so
     * getTransportInfo returns null.
     */
    public ClingTransportInfoResponse(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
        super(actionInvocation, operation, defaultMsg);
    }

    public ClingTransportInfoResponse(ActionInvocation mActionInvocation, TransportInfo model) {
        super(mActionInvocation, model);
        // Also fills the private field, which shadows the base field; the two match until
        // setResponse changes the base one.
        info = model;
    }

    /**
     * Goes through getResponse, so it returns the inherited info rather than the private field.
     */
    public TransportInfo getTransportInfo() {
        return getResponse();
    }

}
