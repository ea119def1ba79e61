/*
 * Serializable wrapper around a single url string.
 */
package app.home.model;

import java.io.Serializable;

public class Link implements Serializable {
    public String url;
}
