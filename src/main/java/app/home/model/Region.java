/*
 * Serializable region tree node holding a name and codes, with child regions kept in the
 * insertion-ordered cell map.
 */
package app.home.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class Region implements Serializable {
    public String name;

    public String code;
    public String zip;
    public String callcode;

    public LinkedHashMap<String, Region> cell;
}
