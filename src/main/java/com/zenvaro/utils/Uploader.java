/*
 * Sends one report under an id and reports the outcome through UploadCallback.
 */
package com.zenvaro.utils;

public interface Uploader {
    void upload(String id, String report, UploadCallback callback);

    interface UploadCallback {
        void onSuccess();
        void onFailure(Throwable throwable);
    }
}
