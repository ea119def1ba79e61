/*
 * Serializable video album record with owner uid, cover, state fields and timestamps as longs.
 * video_list is kept as a single string, and getVideoNumString formats video_num.
 */
package app.home.model;

import java.io.Serializable;
import java.text.DecimalFormat;

public class VideoAlbum implements Serializable {
    public int item_id;// 专辑ID
    public String name;// 专辑名称
    public String des;// 专辑简介
    public String cover;// 专辑封面
    public int is_recommend;// 是否推荐
    public int uid;// 用户ID
    public int source;// 注册来源
    public long create_time;// 创建时间
    public long update_time;// 修改时间
    public int state;// 状态
    public String state_show;// 状态中文说明
    public String item_type;// 类型
    public String video_list;// 视频列表
    public int video_num;// 视频数量

    public String getVideoNumString() {
        if (video_num > 0) {
            String number;
            if (video_num >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                // E.g. 12000 videos show as 1.2万; zero or negative counts show 0.
                number = decimalFormat.format(video_num / 10000.0) + "万";
            } else {
                number = String.valueOf(video_num);
            }
            return number;
        } else {
            return "0";
        }
    }
}
