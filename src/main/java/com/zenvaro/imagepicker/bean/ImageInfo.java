/*
 * Carries an image's path and optional content uri across intents as a Parcelable.
 */
package com.zenvaro.imagepicker.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked image: its file path or url, and its content uri when it is a local file.
 */
public class ImageInfo implements Parcelable {
    public String path;
    public Uri uri;

    public ImageInfo(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    protected ImageInfo(Parcel in) {
        path = in.readString();
        // Reads in the order writeToParcel writes: path, then uri. Either value may be null.
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
