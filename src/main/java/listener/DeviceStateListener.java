package listener;

import device.CastDevice;

/** Told of a renderer's connection state and of the renderer chosen for casting. */
public interface DeviceStateListener {
    void onDeviceStatus(CastDevice device, int type, int errorCode);

    void onDeviceSelected(CastDevice device, int pid);
}
