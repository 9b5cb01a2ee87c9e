/** Stand-in for Google ARCore's ArCoreApk: this host has no ARCore service, so every device is reported as not compatible. */
package com.google.ar.core;

import android.app.Activity;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;

public class ArCoreApk {

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public enum InstallStatus { INSTALLED, INSTALL_REQUESTED }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException {
        throw new UnavailableDeviceNotCompatibleException();
    }
}
