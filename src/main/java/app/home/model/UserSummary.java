/*
 * Serializable user summary with display helpers: the follower total as text, the large avatar as
 * the shown avatar, and a name that falls back from nickname to username.
 */
package app.home.model;

import android.text.TextUtils;

import java.io.Serializable;

public class UserSummary implements Serializable {

    public int uid;
    public String nickname;
    public String avatar_s;
    public String avatar_l;
    public String avatar_hd;
    public String username;
    public String brief_intro;
    public int follow_total;
    public int user_type;
    public int is_follow;

    public String getFormatFollowTotal() {
        return String.valueOf(follow_total);
    }

    public String getShowAvatar(){
        return avatar_l;
    }

    /**
     * A null or empty nickname falls through to username. If both are empty the result is "", so
     * the result is never null.
     */
    public String getShowName(){
        if(!TextUtils.isEmpty(nickname)) return nickname;
        if(!TextUtils.isEmpty(username)) return username;
        return "";
    }
}
