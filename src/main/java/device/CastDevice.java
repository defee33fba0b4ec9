package device;

import org.fourthline.cling.model.meta.Device;

/** A DLNA renderer found by the cast search: the Cling device, its UDN as id and its friendly name. */
public class CastDevice {

  private final Device<?, ?, ?> device;

  public CastDevice(Device<?, ?, ?> device) {
    this.device = device;
  }

  public Device<?, ?, ?> getDevice() {
    return device;
  }

  public String getId() {
    return device.getIdentity().getUdn().getIdentifierString();
  }

  public String getName() {
    return device.getDetails().getFriendlyName();
  }

  public String name() {
    return getName();
  }
}
