/*
 * Persisted user profile mapped to table UserIndex through the column annotations and keyed by a
 * uid that the caller assigns. The raw total string holds counter data as JSON. getCountInfo
 * parses it lazily into a UserCounts and caches the result in countInfo. getShowName and
 * getShowAvatar pick the values to display. Nothing resets countInfo, so a later change to total
 * is not seen once the counts have been read.
 */
package app.home.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import org.lorsanex.footstone.db.annotation.Column;
import org.lorsanex.footstone.db.annotation.PrimaryKey;
import org.lorsanex.footstone.db.annotation.Table;
import org.lorsanex.footstone.db.enums.AssignType;

/**
 * Description:　缓存用戶信息
 */
@Table("UserIndex")
public class CachedUser implements Serializable {
    @Column("uid")
    @PrimaryKey(AssignType.BY_MYSELF)
    public int uid;

    /**
     * "用户名",
     */
    @Column("username")
    public String username;
    /**
     * nickname	string	"昵称",
     */
    @Column("nickname")
    public String nickname;

    /**
     * "用户类型"
     */
    @Column("user_type")
    public int user_type;

    /**
     * "性别"
     */
    @Column("gender")
    public int gender;
    @Column("mobile")
    public String mobile;
    @Column("mobile_no")
    public String mobile_no;
    @Column("email")
    public String email;
    @Column("brief_intro")
    public String brief_intro;

    @Column("avatar_s")
    public String avatar_s;
    @Column("avatar_l")
    public String avatar_l;
    @Column("avatar_hd")
    public String avatar_hd;

    @Column("live_area_id")
    public int live_area_id;
    @Column("live_address")
    public String live_address;

    @Column("company")
    public String company;

    @Column("company_intro")
    public String company_intro;

    @Column("is_follow")
    public int is_follow;

    @Column("is_black")
    public int is_black;

    @Column("total")
    public String total;

    // "用户统计数据"，由 total 解析得到
    public UserCounts countInfo;

    public UserCounts getCountInfo() {
        if (countInfo == null) {
            // Only non-empty JSON is parsed; a null or empty total goes straight to the default
            // below.
            if (!TextUtils.isEmpty(total)) {
                countInfo = JSON.parseObject(total, UserCounts.class);
            }
            // Covers both an empty total and JSON that parsed to null, so a normal return is never
            // null.
            if (countInfo == null) {
                countInfo = new UserCounts();
            }
        }
        return countInfo;
    }

    /**
     * Prefers nickname, then username, and falls back to an empty string rather than null.
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        if (!TextUtils.isEmpty(username)) {
            return username;
        }
        return "";
    }

    public String getShowAvatar() {
        return avatar_l;
    }
}
