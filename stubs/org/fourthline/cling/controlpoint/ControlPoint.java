// Stand-in for Cling's ControlPoint: runs actions against devices on the configuration's executor.
// There is no network discovery, so search() finds nothing; devices come only from
// Registry.addDevice.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.registry.Registry;

public class ControlPoint {

    private final UpnpServiceConfiguration configuration;
    private final Registry registry;

    public ControlPoint(UpnpServiceConfiguration configuration, Registry registry) {
        this.configuration = configuration;
        this.registry = registry;
    }

    public UpnpServiceConfiguration getConfiguration() {
        return configuration;
    }

    public Registry getRegistry() {
        return registry;
    }

    /** Starts a device search; the stand-in does no network discovery. */
    public void search() {
    }

    /** Runs the action in the background; the outcome arrives through the callback. */
    public void execute(ActionCallback callback) {
        callback.setControlPoint(this);
        configuration.getAsyncProtocolExecutor().execute(callback);
    }
}
