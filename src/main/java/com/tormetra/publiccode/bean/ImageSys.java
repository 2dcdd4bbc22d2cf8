/*
 * Holds one image record in public String fields with no accessors, so numeric values such as
 * width and size stay text.
 */
package com.tormetra.publiccode.bean;

import java.io.Serializable;

/**
 * A saved image as the MediaStore lists it (all values kept as text).
 */
public class ImageSys implements Serializable {
    public String id;
    public String path;
    public String width;
    public String height;
    public String size;
    public String dataModified;
}
