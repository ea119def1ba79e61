/*
 * Serializable set of seven integer switches for notification and playback options, such as
 * auto_play, new_fans and comment_reply; the sample shows each as 1.
 */
package app.home.model;

import java.io.Serializable;

public class PushSettings implements Serializable {

    /**
     * auto_play : 1
     * is_uncomment : 1
     * new_fans : 1
     * receive_push : 1
     * comment : 1
     * friends_news : 1
     * comment_reply : 1
     */

    public int auto_play;
    public int is_uncomment;
    public int new_fans;
    public int receive_push;
    public int comment;
    public int friends_news;
    public int comment_reply;
}
