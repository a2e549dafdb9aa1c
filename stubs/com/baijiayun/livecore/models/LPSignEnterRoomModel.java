// Stand-in for the BaijiaYun live-class SDK (com.baijiayun), which no registry serves. No live
// service is reached here: entering a room only says that live classes are not available.
// LPSignEnterRoomModel: the signed request to enter a live room.
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPSignEnterRoomModel {
    public final long roomId;

    public LPSignEnterRoomModel(long roomId, String userName, String userNumber, String userAvatar, int groupId,
                                LPConstants.LPUserType userType, String sign) {
        this.roomId = roomId;
    }
}
