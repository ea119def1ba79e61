/*
 * Serializable record of one file: id, names, type, length, raw and scaled width and height, plus
 * a string-keyed map.
 */
package org.lorsanex.footstone.bean;

import java.io.Serializable;
import java.util.Map;

public class FileInfo implements Serializable{

    public long fileId;
    public String fileName;
    public String fileRawName;
    public String fileType;
    public long fileLength;
    public int rawWidth;
    public int rawHeight;
    public int scaleWidth;
    public int scaleHeight;

    public Map<String, Object> result;

}
