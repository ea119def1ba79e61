// Stand-in for the PictureSelector v2 picker API (not served by any registry): selection modes and the result extra.
package com.luck.picture.lib.config;

public class PictureConfig {

    public static final int SINGLE = 1;

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
