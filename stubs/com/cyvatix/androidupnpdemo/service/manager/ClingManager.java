// Stand-in for androidupnpdemo's ClingManager: the single holder of the bound ClingUpnpService;
// gives its registry and starts device searches on its control point.
package com.cyvatix.androidupnpdemo.service.manager;

import com.cyvatix.androidupnpdemo.service.ClingUpnpService;

import org.fourthline.cling.registry.Registry;

public class ClingManager {

    private static ClingManager instance;

    private ClingUpnpService upnpService;
    private DeviceManager deviceManager;

    public static synchronized ClingManager getInstance() {
        if (instance == null) {
            instance = new ClingManager();
        }
        return instance;
    }

    public void setUpnpService(ClingUpnpService upnpService) {
        this.upnpService = upnpService;
    }

    public void setDeviceManager(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    public Registry getRegistry() {
        return upnpService.getRegistry();
    }

    public void searchDevices() {
        upnpService.getControlPoint().search();
    }
}
