package com.zenvaro.imagepicker.bean;

import java.util.ArrayList;

/**
 * A folder of images on the device, by name, with its images.
 */
public class ImageFolder {
    public String name;
    public ArrayList<ImageInfo> images = new ArrayList<>();
}
