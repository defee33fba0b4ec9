// Stand-in for Cling's UDA 1.0 service descriptor binder: reads and writes UPnP service
// descriptors. The stand-in stack fetches no descriptors, so it carries no members.
package org.fourthline.cling.binding.xml;

public class UDA10ServiceDescriptorBinderImpl implements ServiceDescriptorBinder {
}
