package app.video.media;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the media store with the items found in it. The first folder of a scan holds them all.
 */
public class MediaFolder {

    public String dirName;
    public String dirPath;
    public final List<ClipItem> items = new ArrayList<>();
}
