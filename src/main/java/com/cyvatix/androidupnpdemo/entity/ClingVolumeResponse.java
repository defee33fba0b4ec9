/*
 * Carries a volume query result. The volume is stored both as the inherited Integer and as a
 * separate int.
 */
package com.cyvatix.androidupnpdemo.entity;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public class ClingVolumeResponse extends BaseClingResponse<Integer> {

    private int currentVolume;

    public ClingVolumeResponse(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) {
        super(actionInvocation, operation, defaultMsg);
    }

    /**
     * Unboxing a null currentVolume throws a NullPointerException. After the failure constructor,
     * currentVolume stays 0.
     */
    public ClingVolumeResponse(ActionInvocation actionInvocation, Integer currentVolume) {
        super(actionInvocation, currentVolume);
        this.currentVolume = currentVolume;
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    /**
     * Updates only the int: after construction with 30 and then setCurrentVolume(50),
     * getCurrentVolume returns 50 while getResponse still returns 30.
     */
    public void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
    }
}
