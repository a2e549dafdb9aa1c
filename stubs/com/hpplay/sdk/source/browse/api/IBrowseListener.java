// Stand-in for the Lelink (hpplay) screen-casting SDK (com.hpplay.sdk.source), which no registry
// serves. No casting service is reached here: binding succeeds and a browse finds no device.
// IBrowseListener: the result of a device browse.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int resultCode, List<LelinkServiceInfo> services);
}
