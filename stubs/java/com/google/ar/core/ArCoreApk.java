/**
 * Stand-in for Google ARCore's ArCoreApk (no ARCore service on this host). Like ARCore it answers
 * from the device: one without the AR camera feature is not compatible; otherwise ARCore counts
 * as installed when its package (com.google.ar.core) is, and an install is requested when not.
 */
package com.google.ar.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;

public class ArCoreApk {

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public enum InstallStatus { INSTALLED, INSTALL_REQUESTED }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException {
        PackageManager pm = activity.getPackageManager();
        if (!pm.hasSystemFeature("android.hardware.camera.ar")) {
            throw new UnavailableDeviceNotCompatibleException();
        }
        try {
            pm.getPackageInfo("com.google.ar.core", 0);
            return InstallStatus.INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            return InstallStatus.INSTALL_REQUESTED;
        }
    }
}
