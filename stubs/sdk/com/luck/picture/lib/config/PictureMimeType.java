// Stand-in for the PictureSelector v2 picker API (not served by any registry): kinds of media and picture formats.
package com.luck.picture.lib.config;

public class PictureMimeType {

    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }

    /** The system picker's type for a kind of media. */
    public static String intentType(int mimeType) {
        return "image/*";
    }
}
