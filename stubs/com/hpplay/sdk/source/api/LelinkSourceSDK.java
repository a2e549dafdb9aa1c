// Stand-in for the Lelink (hpplay) screen-casting SDK (com.hpplay.sdk.source), which no registry
// serves. No casting service is reached here: binding succeeds and a browse finds no device.
// LelinkSourceSDK: the SDK's entry point.
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Collections;

public class LelinkSourceSDK {
    /** Result code of a finished browse. */
    static final int BROWSE_SUCCESS = 1;

    private static LelinkSourceSDK instance;
    private IBrowseListener browseListener;

    private LelinkSourceSDK() {
    }

    public static synchronized LelinkSourceSDK getInstance() {
        if (instance == null) {
            instance = new LelinkSourceSDK();
        }
        return instance;
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener listener) {
        this.browseListener = listener;
        return this;
    }

    public LelinkSourceSDK setPlayListener(ILelinkPlayerListener listener) {
        return this;
    }

    public void bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        if (listener != null) {
            listener.onBindCallback(true);
        }
    }

    /** Reports a finished browse that found no device. */
    public void startBrowse() {
        if (browseListener != null) {
            browseListener.onBrowse(BROWSE_SUCCESS, Collections.<LelinkServiceInfo>emptyList());
        }
    }

    public void stopBrowse() {
    }

    public void startMirror(LelinkPlayerInfo info) {
    }

    public void stopPlay() {
    }

    public void unBindSdk() {
        browseListener = null;
    }
}
