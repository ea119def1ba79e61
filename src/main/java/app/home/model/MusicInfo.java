/*
 * Serializable music track with remote and local addresses, metadata, duration and the download
 * progress kept in process.
 */
package app.home.model;

import java.io.Serializable;

public class MusicInfo implements Serializable{
    public String cover_addr, music_addr, local_addr, name, author;
    public int id, duration, process, position;
}
