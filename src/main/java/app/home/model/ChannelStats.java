/*
 * Serializable channel statistics. For fans, videos, thumbs, topics and adverts it carries a raw
 * integer total, a preformatted total string and a display name.
 */
package app.home.model;

import java.io.Serializable;

public class ChannelStats implements Serializable {
    public String fans_total_format;
    public String fans_name;
    public String video_total_format;
    public String video_name;
    public String advertise_name;
    public String advertise_total_format;
    public String topic_total_format;
    public String thumb_total_format;
    public String thumb_name;
    public String topic_name;
    public int video_total;
    public int fans_total;
    public int thumb_total;
    public int topic_total;
    public int advertise_total;

}
