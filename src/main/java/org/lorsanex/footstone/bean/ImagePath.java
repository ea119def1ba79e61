/*
 * Serializable record of one image: prefix, suffix, id, path, an empty flag, width, height and a
 * local path.
 */
package org.lorsanex.footstone.bean;

import java.io.Serializable;

public class ImagePath implements Serializable {

    public String imagePrefix;
    public String imageSuffix;
    public long imageId;
    public String imagePath;
    public boolean imageEmpty;
    public int imageWidth;
    public int imageHeight;
    public String imageLocalPath;

}
