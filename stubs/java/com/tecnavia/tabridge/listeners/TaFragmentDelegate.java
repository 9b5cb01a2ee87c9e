/** Stand-in for the Tecnavia e-edition SDK's TaFragmentDelegate: the host's callbacks for the SDK's e-paper fragment. */
package com.tecnavia.tabridge.listeners;

public interface TaFragmentDelegate {
    void recreate();

    boolean handleTokenExpired();
}
