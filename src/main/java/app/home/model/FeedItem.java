/*
 * Feed entry extending MultiItemEntity, with ws, create_time, item_style and content fields.
 */
package app.home.model;

import java.io.Serializable;

import org.lorsanex.footstone.adapter.entity.MultiItemEntity;

public class FeedItem extends MultiItemEntity implements Serializable {
    public String ws;
    public int create_time;
    public int item_style;
    public String content;
}
