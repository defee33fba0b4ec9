/*
 * Pairs a CastDevice with a boolean selection flag that starts false until setSelected changes it;
 * the accessors only return or replace the stored values.
 */
package cc.pelrimex.tool.model.bean;

import device.CastDevice;

/**
 * 装封设备信息.
 */

public class DeviceBean {

    public CastDevice getDeviceInfo() {
        return this.mDeviceInfo;
    }

    public void setDeviceInfo(CastDevice deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    private boolean isSelected = false;

    private CastDevice mDeviceInfo;

    private String networkId;

    private boolean hasConnected;

}
