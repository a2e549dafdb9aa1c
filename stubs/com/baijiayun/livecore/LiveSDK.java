// Stand-in for the BaijiaYun live-class SDK (com.baijiayun), which no registry serves. No live
// service is reached here: entering a room only says that live classes are not available.
// LiveSDK: the SDK's settings.
package com.baijiayun.livecore;

import com.baijiayun.livecore.context.LPConstants;

public final class LiveSDK {
    public static LPConstants.LPDeployType deployType = LPConstants.LPDeployType.Product;

    private LiveSDK() {
    }
}
