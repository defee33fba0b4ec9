// Stand-in for Cling's Registry: holds the devices added to it (one per UDN) and tells its
// listeners, on the calling thread, when a device is added or removed.
package org.fourthline.cling.registry;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {

    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final UpnpService upnpService;

    public Registry(UpnpService upnpService) {
        this.upnpService = upnpService;
    }

    /** The UPnP stack this registry belongs to. */
    public UpnpService getUpnpService() {
        return upnpService;
    }

    public void addListener(RegistryListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public Collection<RegistryListener> getListeners() {
        return listeners;
    }

    /** Adds the device unless one with the same UDN is already held; returns whether it was added. */
    public boolean addDevice(Device device) {
        String udn = device.getIdentity().getUdn().getIdentifierString();
        synchronized (devices) {
            if (devices.containsKey(udn)) {
                return false;
            }
            devices.put(udn, device);
        }
        for (RegistryListener listener : listeners) {
            listener.deviceAdded(this, device);
        }
        return true;
    }

    /** Removes the device with this device's UDN; returns whether one was held. */
    public boolean removeDevice(Device device) {
        Device removed;
        synchronized (devices) {
            removed = devices.remove(device.getIdentity().getUdn().getIdentifierString());
        }
        if (removed == null) {
            return false;
        }
        for (RegistryListener listener : listeners) {
            listener.deviceRemoved(this, removed);
        }
        return true;
    }

    public void removeAllDevices() {
        for (Device device : getDevices()) {
            removeDevice(device);
        }
    }

    public Collection<Device> getDevices() {
        synchronized (devices) {
            return new ArrayList<>(devices.values());
        }
    }
}
