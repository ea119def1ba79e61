/*
 * Serializable holder of unread counts per message kind plus total and notify counts, with no
 * logic of its own.
 */
package app.home.model;

import java.io.Serializable;

public class MessageCount implements Serializable {
    public int note_num;
    public int push_num;//推送通知
    public int shop_num;//购物消息
    public int msg_num;//通知消息
    public int comment_num;//评论未读数
    public int wenda_num;
    public int total_num;
    public int notify_num;
}
