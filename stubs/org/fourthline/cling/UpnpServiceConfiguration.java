// Stand-in for Cling's UpnpServiceConfiguration: settings of a UpnpService; here only the executor
// that runs control point actions.
package org.fourthline.cling;

import java.util.concurrent.Executor;

public interface UpnpServiceConfiguration {

    Executor getAsyncProtocolExecutor();

    void shutdown();
}
