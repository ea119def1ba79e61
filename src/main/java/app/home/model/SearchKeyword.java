/*
 * Serializable pair of a search keyword and a video string, with no behaviour.
 */
package app.home.model;

import java.io.Serializable;

public class SearchKeyword implements Serializable {
    public String keyword;
    public String video;
}
