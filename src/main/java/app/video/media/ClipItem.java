package app.video.media;

/**
 * One picture or video of the device's media store, and, once picked, one clip of the video being
 * made: its file, where it starts and how long it lasts (ms).
 */
public class ClipItem {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public int id;
    public int type;
    public int duration;
    public String filePath;
    public String mimeType;
    public long startTime;
    public String thumbnailPath;
    public String title;
    public long addTime;
    public boolean isSquare;
}
