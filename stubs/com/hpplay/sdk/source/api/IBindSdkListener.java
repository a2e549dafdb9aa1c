// Stand-in for the Lelink (hpplay) screen-casting SDK (com.hpplay.sdk.source), which no registry
// serves. No casting service is reached here: binding succeeds and a browse finds no device.
// IBindSdkListener: the answer to binding the SDK.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
