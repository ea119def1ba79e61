/*
 * Serializable reply to a comment, tied to it through comment_id. It carries the sender and target
 * uids, the sender's summary and thumb data, and getThumbCountString formats thumb_count for
 * display.
 */
package app.home.model;

import java.io.Serializable;
import java.text.DecimalFormat;

public class Reply implements Serializable {
    /**
     * reply_id : 回复id
     * content : 回复内容
     * date_time : 回复时间
     * from_uid : 回复的人的uid
     * reply_obj : 回复对象ID
     * to_uid : 回复谁的
     * from_user : {"uid":"用户id","nickname":"用户昵称","avatar_s":"用户头像"}
     */

    public int reply_id;
    public String content;
    public int date_time;
    public int from_uid;
    public String reply_obj;
    public int thumb_count;
    public boolean is_thumb;
    /**
     * 评论
     */
    public int comment_id;
    public int to_uid;
    public UserSummary from_user;

    public String getThumbCountString() {
        if (thumb_count > 0) {
            String number;
            if (thumb_count >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                // E.g. 25600 becomes 2.56, which prints as 2.6万 under the #.0 pattern.
                number = decimalFormat.format(thumb_count / 10000.0) + "万";
            } else {
                number = String.valueOf(thumb_count);
            }
            return number;
        } else {
            // Zero or negative counts print 0.
            return "0";
        }
    }

}
