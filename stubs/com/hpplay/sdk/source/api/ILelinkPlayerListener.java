// Stand-in for the Lelink (hpplay) screen-casting SDK (com.hpplay.sdk.source), which no registry
// serves. No casting service is reached here: binding succeeds and a browse finds no device.
// ILelinkPlayerListener: what a cast or mirror session reports.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onSeekComplete(int position);

    void onInfo(int what, int extra);

    void onInfo(int what, String data);

    void onError(int what, int extra);

    void onVolumeChanged(float percent);

    void onPositionUpdate(long duration, long position);
}
