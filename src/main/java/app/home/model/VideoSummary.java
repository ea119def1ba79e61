package app.home.model;

import java.io.Serializable;

/**
 * The counts and create_time are Strings, so no number formatting applies.
 */
public class VideoSummary implements Serializable {

    public int id;
    public String title;
    public String desc;
    public String thumb;
    public String actual_num;
    public String total_num;
    public String play_number;
    public String create_time;
    public String cover_addr;

}
