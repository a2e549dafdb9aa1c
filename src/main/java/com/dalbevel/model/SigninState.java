/*
 * Mutable holder for one user's token string, point counts, default-address number, user id,
 * nickname and check-in flag. Every field is read and written through plain getters and setters.
 * Nothing is validated, and a new instance starts with Java's defaults of null, zero and false.
 */
package com.dalbevel.model;

public class SigninState {

    private String tmpToken;
    private int totalPoint;
    private int alreadyObtained;
    private int defaultAddr;
    private String usrid;
    private String nickName;
    private boolean isCheckIn;

    public int getAlreadyObtained() {
        return alreadyObtained;
    }

    public int getDefaultAddr() {
        return defaultAddr;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTmpToken() {
        return tmpToken;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public String getUsrid() {
        return usrid;
    }

    /**
     * The field and the getter share the name isCheckIn. The JavaBean property this getter exposes
     * is checkIn, which matches setCheckIn.
     */
    public boolean isCheckIn() {
        return isCheckIn;
    }

    public void setAlreadyObtained(int alreadyObtained) {
        this.alreadyObtained = alreadyObtained;
    }

    public void setCheckIn(boolean checkIn) {
        isCheckIn = checkIn;
    }

    public void setDefaultAddr(int defaultAddr) {
        this.defaultAddr = defaultAddr;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTmpToken(String tmpToken) {
        this.tmpToken = tmpToken;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setUsrid(String usrid) {
        this.usrid = usrid;
    }
}
