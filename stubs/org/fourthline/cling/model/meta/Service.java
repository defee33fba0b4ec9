// Stand-in for Cling's Service: one UPnP service of a device (e.g. "urn:schemas-upnp-org:service:AVTransport:1").
package org.fourthline.cling.model.meta;

public class Service {

    private final String serviceType;
    Device<?, ?, ?> device;

    public Service(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    /** The named action of this service; the stand-in service offers any action asked for. */
    public Action getAction(String name) {
        return new Action(name, this);
    }

    /** The device this service belongs to; set when the device is built. */
    public Device<?, ?, ?> getDevice() {
        return device;
    }
}
