/*
 * Serializable category entry with an id, full and short names, and a selection flag.
 */
package app.home.model;

import java.io.Serializable;

public class CategoryTag implements Serializable {
    public boolean isSelected;
    public int id;
    public String name, short_name;
}
