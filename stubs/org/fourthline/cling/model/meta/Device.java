// Stand-in for Cling's Device: a UPnP device with its identity, details and services.
package org.fourthline.cling.model.meta;

import java.util.ArrayList;
import java.util.List;

public class Device<DI extends DeviceIdentity, D extends Device, S extends Service> {

    private final DI identity;
    private final DeviceDetails details;
    private final List<S> services;

    public Device(DI identity, DeviceDetails details, List<S> services) {
        this.identity = identity;
        this.details = details;
        this.services = new ArrayList<>(services);
        for (S service : services) {
            service.device = this;
        }
    }

    public DI getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public List<S> getServices() {
        return services;
    }

    /** The service of the given type, or null when the device has none. */
    public S findService(String serviceType) {
        for (S service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
