// Stand-in for the BaijiaYun live-class SDK (com.baijiayun), which no registry serves. No live
// service is reached here: entering a room only says that live classes are not available.
// LiveSDKWithUI: opens the SDK's live-room screen.
package com.baijiayun.live.ui;

import android.content.Context;
import android.widget.Toast;

import com.baijiayun.livecore.models.LPSignEnterRoomModel;

public final class LiveSDKWithUI {
    private LiveSDKWithUI() {
    }

    public static void enterRoom(Context context, LPSignEnterRoomModel model) {
        Toast.makeText(context, "live room " + model.roomId + " not available", Toast.LENGTH_SHORT).show();
    }
}
