/*
 * Serializable like record: the users who liked, the liked item and its type, status, creation
 * time, video, image and like count.
 */
package app.home.model;

import java.io.Serializable;
import java.util.List;

public class ThumbInfo implements Serializable {
    public List<UserSummary> from_user;
    public int item_id;
    public String item_type;
    public int status;
    public long create_time;
    public int video_id;
    public String thumb_img;
    public int thumb_count;//点赞数量
    public int idthumb_id;
}
