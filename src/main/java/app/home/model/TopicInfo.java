/*
 * Serializable topic record. Its only logic formats the video count for display, shortening counts
 * of ten thousand or more with the 万 unit.
 */
package app.home.model;

import java.io.Serializable;
import java.text.DecimalFormat;

public class TopicInfo implements Serializable {
    public int topic_id;// 话题ID
    public String name, cover, des;
    public String ios_title, android_title;
    public int video_num; //视频数量
    public int position;
    public int is_recommend;

    public TopicInfo(){

    }

    /**
     * Builds a light entry that holds only a name and a position; the id, the counts and the texts
     * keep their defaults.
     */
    public TopicInfo(String name, int position) {
        this.name = name;
        this.position = position;
    }

    /**
     * Returns "0" for zero or negative counts and the plain number below 10000. Otherwise it
     * returns count/10000 with one decimal through "#.0". For example, 123456 gives "12.3万" and
     * 10000 gives "1.0万".
     */
    public String getVideoNumString() {
        if (video_num > 0) {
            if (video_num >= 10000) {
                DecimalFormat df = new DecimalFormat("#.0");
                return df.format(video_num / 10000d) + "万";
            } else {
                return String.valueOf(video_num);
            }
        } else {
            return "0";
        }
    }
}
