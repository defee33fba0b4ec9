// Stand-in for Cling's RouterException: a failure of the network router under a UpnpService.
package org.fourthline.cling.transport;

public class RouterException extends Exception {

    public RouterException(String message) {
        super(message);
    }

    public RouterException(String message, Throwable cause) {
        super(message, cause);
    }
}
