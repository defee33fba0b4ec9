// Stand-in for Cling's AndroidUpnpServiceConfiguration: the configuration an AndroidUpnpServiceImpl
// starts with. Subclasses may swap the executor and the UDA 1.0 service descriptor binder (the
// stand-in reads no descriptors, so the binder is only created on request).
package org.fourthline.cling.android;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AndroidUpnpServiceConfiguration implements UpnpServiceConfiguration {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    protected ServiceDescriptorBinder createServiceDescriptorBinderUDA10() {
        return new ServiceDescriptorBinder() {
        };
    }

    @Override
    public Executor getAsyncProtocolExecutor() {
        return executor;
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }
}
