// Stand-in for Cling's UpnpServiceImpl: a registry of the devices added to it and a control point
// that runs actions on the configuration's executor. There is no network discovery.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class UpnpServiceImpl implements UpnpService {

    protected final UpnpServiceConfiguration configuration;
    protected final Registry registry;
    protected final ControlPoint controlPoint;

    public UpnpServiceImpl(UpnpServiceConfiguration configuration) {
        this.configuration = configuration;
        registry = new Registry(this);
        controlPoint = new ControlPoint(configuration, registry);
    }

    @Override
    public UpnpServiceConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public void shutdown() {
        registry.removeAllDevices();
        configuration.shutdown();
    }
}
