/*
 * Serializable share text with per-platform titles, a generic title and an item type.
 */
package app.home.model;

import java.io.Serializable;

public class ShareContent implements Serializable{

    public String ios_title, android_title, title, item_type;

}
