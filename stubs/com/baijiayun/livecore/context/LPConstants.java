// Stand-in for the BaijiaYun live-class SDK (com.baijiayun), which no registry serves. No live
// service is reached here: entering a room only says that live classes are not available.
// LPConstants: the SDK's constants.
package com.baijiayun.livecore.context;

public final class LPConstants {
    private LPConstants() {
    }

    public enum LPDeployType {
        Product
    }

    public enum LPUserType {
        Student
    }
}
