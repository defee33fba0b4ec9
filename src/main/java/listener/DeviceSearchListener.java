package listener;

import java.util.List;

/** Told of the renderers a search has found so far (a list of device.CastDevice). */
public interface DeviceSearchListener {
    void onDevicesFound(List list);
}
