/*
 * Java entry points to a native MP3 encoder library that is loaded when the class is first used.
 * The expected order is init, then encode calls, then flush, then close.
 */
package com.zenvaro.lametomp3;

public class LameMp3 {
    static {
        // Runs once when the class is first used, before any native method can be called.
        System.loadLibrary("LameMp3");
    }

    //初始化Lame的编码器
    public  static  native void lameInit(int inSampleRate,int outChannel,int outSampleRate,int outBitrate,int quality);

    public static native int lameEncode(short[] bufferLeft, short[] bufferRight, int samples,
    byte[] mp3buf);

    //利用byte来编码
    public static native int lameEncodeByByte(byte[] bufferLeft, byte[] bufferRight, int samples,
                                              byte[] mp3buf);

    //结束编码
    public static native int lameFlush(byte[] mp3buf);

    public static native void lameClose();


}
