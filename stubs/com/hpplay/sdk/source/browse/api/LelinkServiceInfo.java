// Stand-in for the Lelink (hpplay) screen-casting SDK (com.hpplay.sdk.source), which no registry
// serves. No casting service is reached here: binding succeeds and a browse finds no device.
// LelinkServiceInfo: one device a browse found.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private String name;

    /** The device's name as the screen announces it. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
