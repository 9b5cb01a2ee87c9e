/** Stand-in for ARCore's exception thrown when the device cannot run ARCore. */
package com.google.ar.core.exceptions;

public class UnavailableDeviceNotCompatibleException extends Exception {
    public UnavailableDeviceNotCompatibleException() {
        super("ARCore is not available on this device");
    }
}
