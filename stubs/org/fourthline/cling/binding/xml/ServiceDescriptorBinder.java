// Stand-in for Cling's ServiceDescriptorBinder: reads and writes UPnP service descriptors. The
// stand-in stack fetches no descriptors, so the type carries no members.
package org.fourthline.cling.binding.xml;

public interface ServiceDescriptorBinder {
}
