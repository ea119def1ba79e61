/*
 * Serializable user profile mapped to table UserInfo, with uid as the primary key assigned by the
 * caller. The profile fields carry @Column annotations. access_token, refresh_token, both expiry
 * longs, token and token_sig carry none. getShowName and getShowAvatar pick display values the
 * same way CachedUser does.
 */
package app.home.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.lorsanex.footstone.db.annotation.Column;
import org.lorsanex.footstone.db.annotation.PrimaryKey;
import org.lorsanex.footstone.db.annotation.Table;
import org.lorsanex.footstone.db.enums.AssignType;

/**
 * Description:　用户信息
 */
@Table("UserInfo")
public class UserInfo implements Serializable {
    /**
     * "access_token": "访问token",
     * "refresh_token": "刷新token",
     * "expires_in": "有效期",
     */
    public String access_token;
    public String refresh_token;
    /**
     * expires_in and expires_time are separate longs; nothing in this class derives one from the
     * other.
     */
    public long expires_in;

    public long expires_time;
    /**
     * "用户id",
     */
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

    /**
     * int "实名认证"
     */
    @Column("realname_verify")
    public int realname_verify;

    /**
     * company	string	"公司字段"
     */
    @Column("company")
    public String company;

    /**
     * int "手机绑定"
     */
    @Column("mobile_verify")
    public int mobile_verify;

    // int "邮箱绑定"
    @Column("email_verify")
    public int email_verify;

    // int "开启资讯"
    @Column("push_advertise")
    public int push_advertise;

    /**
     * token and token_sig start as empty strings, so reads before assignment see empty text, not
     * null.
     */
    public String token = "";
    public String token_sig = "";

    /**
     * Nickname wins over username; if both are null or empty the result is an empty string, never
     * null.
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

    /**
     * Returns the large avatar as it is; avatar_s and avatar_hd are not used as fallbacks, so this
     * may be null.
     */
    public String getShowAvatar() {
        return avatar_l;
    }
}
