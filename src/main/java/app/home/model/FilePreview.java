/*
 * Serializable pair of a file name and its preview URL.
 */
package app.home.model;

import java.io.Serializable;

public class FilePreview implements Serializable {

    public String filename;
    public String preview_url;

}
