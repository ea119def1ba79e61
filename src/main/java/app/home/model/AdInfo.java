package app.home.model;

import java.io.Serializable;

/**
 * 广告资讯
 */

public class AdInfo implements Serializable {
    /**
     * visitors and investment are Strings and are shown as received.
     */
    public int type;
    public String ad_cover;// "广告封面",
    public String ad_title;//"标题",
    public String ad_desc;// "内容",
    public String visitors;// "访问量",
    public String investment;// "广告投入"
}
