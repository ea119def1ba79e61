/*
 * Serializable upload outcome: a success flag, a message, and the FileInfo targets.
 */
package org.lorsanex.footstone.bean;

import java.io.Serializable;
import java.util.List;

public class UploadInfo implements Serializable {

    public List<FileInfo> returnTargets;
    public boolean success;
    public String message;

}
