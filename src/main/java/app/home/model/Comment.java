/*
 * Serializable comment entry carrying its author summary, nested replies and counters, with
 * helpers that turn the reply and thumb counts into display strings. Counts of ten thousand or
 * more are shown as one-decimal multiples of 万. replyPage is paging state held on the client.
 */
package app.home.model;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 评论
 */
public class Comment implements Serializable {

    /**
     * comment_id : 评论id
     * content : 评论内容
     * date_time : 评论时间
     * from_user : {"uid":"用户id","nickname":"用户昵称","avatar_s":"用户头像"}
     * reply_list : [{"reply_id":"回复id","content":"回复内容","date_time":"回复时间","from_uid":"回复的人的uid","reply_obj":"回复对象ID","to_uid":"回复谁的","from_user":{"uid":"用户id","nickname":"用户昵称","avatar_s":"用户头像"}}]
     */

    public int comment_id;
    public int date_time;
    public String content;
    public UserSummary from_user;
    public List<Reply> reply_list;
    public int reply_count;
    public int thumb_count;
    public boolean is_thumb;
    public int from_uid;

    public String getReplyCountString() {
        if (reply_count > 0) {
            String number;
            if (reply_count >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                // E.g. 12345 gives 1.2345, which #.0 formats as 1.2万, and 10000 gives 1.0万.
                number = decimalFormat.format(reply_count / 10000.0) + "万";
            } else {
                number = String.valueOf(reply_count);
            }
            return String.format("%s回复", number);
        } else {
            // Zero or negative counts show the bare label without a number.
            return "回复";
        }
    }

    public String getThumbCountString() {
        if (thumb_count > 0) {
            String number;
            if (thumb_count >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                number = decimalFormat.format(thumb_count / 10000.0) + "万";
            } else {
                number = String.valueOf(thumb_count);
            }
            return number;
        } else {
            // Unlike the reply label, an empty thumb count still shows 0.
            return "0";
        }
    }

    public int replyPage = 0;
}
