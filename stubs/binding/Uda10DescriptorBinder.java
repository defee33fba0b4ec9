// Stand-in for Cling's UDA 1.0 service descriptor binder (a renamed class): reads and writes UPnP
// service descriptors. The stand-in stack fetches no descriptors, so it carries no members.
package binding;

import org.fourthline.cling.binding.xml.ServiceDescriptorBinder;

public class Uda10DescriptorBinder implements ServiceDescriptorBinder {
}
